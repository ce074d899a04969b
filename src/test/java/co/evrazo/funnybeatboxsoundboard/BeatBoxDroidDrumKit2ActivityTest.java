/*
 * Drives the soundboard activity under Robolectric by clicking its views and reads the results
 * from the shadow sound pool's playback log and from the pads' background colours. Each test gets
 * a fresh activity from launch. Pads play only after the start screen's RelLayout is tapped, and a
 * loop starts only when the mSIO switch is on and a pad gets two taps. Helpers sleep in multiples
 * of TEMPO, so every expected tick count is worked out from those sleeps. Each test stops its
 * loops with mSID or a pause before it reads play counts.
 */
package co.evrazo.funnybeatboxsoundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageButton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The soundboard's jobs through the activity as the app joins them. Loops run on real timers, so
 * counts are read only once every loop is stopped, and carry a margin for a busy machine.
 */
@RunWith(RobolectricTestRunner.class)
public class BeatBoxDroidDrumKit2ActivityTest {
    /** The gap between the two tempo taps, and so the loop's interval, in ms. */
    private static final long TEMPO = 150;

    private ActivityController<BeatBoxDroidDrumKit2Activity> controller;
    private BeatBoxDroidDrumKit2Activity activity;
    private ShadowSoundPool pool;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(BeatBoxDroidDrumKit2Activity.class).setup();
        activity = controller.get();
        // Shadow of the activity's own mSoundPool, so every play the activity makes shows up in
        // plays() and wasResourcePlayed.
        pool = shadowOf(activity.mSoundPool);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private void enterPads() {
        tap(R.id.RelLayout);
    }

    private int plays(int raw) {
        return pool.getResourcePlaybacks(raw).size();
    }

    private int colour(int id) {
        // Runs pending main-thread work first, so a colour change queued there by a tick is
        // applied before the background is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private int image(ImageButton button) {
        // Compares buttons by the drawable resource they were built from, since the shown image is
        // all that tells the switch states apart.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Two taps TEMPO ms apart on each pad, with smart insert already on. */
    private void startLoops(int... pads) throws InterruptedException {
        // All first taps go in before the single sleep, so every pad in the call gets about the
        // same TEMPO gap between its two taps.
        for (int pad : pads) tap(pad);
        Thread.sleep(TEMPO);
        for (int pad : pads) tap(pad);
    }

    /** From the start screen, starts the pads' loops and lets them tick until the first is coloured. */
    private void loopWhileColoured(int... pads) throws InterruptedException {
        enterPads();
        tap(R.id.mSIO);
        startLoops(pads);
        // Three intervals leave room for at least one tick even on a slow machine, so the first
        // pad must have left white.
        Thread.sleep(3 * TEMPO);
        assertNotEquals(Color.WHITE, colour(pads[0]));
    }

    private void assertAllWhite() {
        for (ImageButton pad : activity.mButtons) {
            assertEquals(Color.WHITE, ((ColorDrawable) pad.getBackground()).getColor());
        }
    }

    /** Waits out a tick that may still be under way after its loop was stopped. */
    private void settle() throws InterruptedException {
        Thread.sleep(2 * TEMPO);
    }

    @Test
    public void tapOnStartScreenShowsWhitePadsWithAllSamples() {
        // Before the start screen is tapped, the pad layout with its controls is not shown.
        assertNull(activity.findViewById(R.id.mSIO));
        enterPads();
        assertNull(activity.findViewById(R.id.RelLayout));
        assertEquals(150, activity.mButtons.length);
        assertAllWhite();
        tap(R.id.mButtonTriangle10);
        assertEquals(1, plays(R.raw.zipperbag));
    }

    @Test
    public void linkButtonsOpenTheirAddressesAsNewDocuments() {
        Object[][] links = {
            {R.id.btn_rateit, "market://details?id=com.example.beatboxdroidfree"},
            {R.id.btn_fblike, "http://www.facebook.com/examplestudio"},
            {R.id.btn_otherbysastudio, "market://search?q=pub:\"Example Studio\""},
            {R.id.btn_followtwitter, "http://twitter.com/#!/examplestudio"},
        };
        for (Object[] link : links) {
            tap((Integer) link[0]);
            // Each call removes the intent it returns, so every pass of the loop checks only the
            // intent from its own tap.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse((String) link[1]), started.getData());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);
        }
    }

    @Test
    public void padPlaysItsOwnSampleOnly() {
        enterPads();
        tap(R.id.mButtonKick1);
        tap(R.id.mButtonBass2);
        assertEquals(1, plays(R.raw.kickdrum1));
        assertEquals(11, pool.getResourcePlaybacks(R.raw.kickdrum1).get(0).soundId);
        assertEquals(1, plays(R.raw.cardoorclose1));
        assertFalse(pool.wasResourcePlayed(R.raw.tomtomdrum1));
        assertFalse(pool.wasResourcePlayed(R.raw.kickdrum2));
        assertFalse(pool.wasResourcePlayed(R.raw.bassdrum1));
    }

    @Test
    public void smartInsertSwitchTogglesAndOffStartsNoLoop() throws InterruptedException {
        enterPads();
        assertEquals(R.drawable.sioff, image(activity.mSIO));
        tap(R.id.mSIO);
        assertEquals(R.drawable.sion, image(activity.mSIO));
        tap(R.id.mSIO);
        assertEquals(R.drawable.sioff, image(activity.mSIO));

        // With the switch back off, the two taps just play twice; after four intervals there is
        // still no third play and the pad stays white.
        startLoops(R.id.mButtonTom1);
        Thread.sleep(4 * TEMPO);
        assertEquals(2, plays(R.raw.tomtomdrum1));
        assertEquals(Color.WHITE, colour(R.id.mButtonTom1));
    }

    @Test
    public void twoTapsSetATempoThatThePadRepeats() throws InterruptedException {
        enterPads();
        tap(R.id.mSIO);
        startLoops(R.id.mButtonTom3);
        // A third tap after the pair must not start another loop; the tick range below checks
        // that.
        tap(R.id.mButtonTom3);
        // 75 ms plus six intervals is 975 ms, about six ticks at 150 ms.
        Thread.sleep(TEMPO / 2 + 6 * TEMPO);
        assertNotEquals(Color.WHITE, colour(R.id.mButtonTom3));
        tap(R.id.mSID);
        settle();
        // Three taps and about six ticks; a second loop from the third tap would double the ticks.
        int ticks = plays(R.raw.tomtomdrum3) - 3;
        assertTrue("ticks: " + ticks, ticks >= 3 && ticks <= 8);
    }

    @Test
    public void resetStopsEveryLoopAndPaintsPadsWhite() throws InterruptedException {
        loopWhileColoured(R.id.mButtonTom1, R.id.mButtonKick2);
        tap(R.id.mSID);
        settle();
        // Counts are taken only after settle, so a tick that was already running when mSID was
        // tapped is included before the two counts are compared.
        int tom = plays(R.raw.tomtomdrum1), kick = plays(R.raw.kickdrum2);
        Thread.sleep(4 * TEMPO);
        assertEquals(tom, plays(R.raw.tomtomdrum1));
        assertEquals(kick, plays(R.raw.kickdrum2));
        assertAllWhite();

        // A pair completed after a reset, before the old loop's next tick, replaces that loop:
        // counted in TEMPO from the old pair's second tap, the new ticks at 6, 9 and 12, and the
        // old would add 4, 8 and 12.
        tap(R.id.mButtonTom4);
        Thread.sleep(4 * TEMPO);
        tap(R.id.mButtonTom4);
        tap(R.id.mSID);
        // Old pair's second tap, reset and first new tap come in one burst; the new pair's gap of
        // three intervals then sets the new loop's tempo.
        tap(R.id.mButtonTom4);
        Thread.sleep(3 * TEMPO);
        tap(R.id.mButtonTom4);
        // 10.5 intervals after the new pair's second tap reaches 13.5 intervals after the old
        // pair, just past the new tick at 12.
        Thread.sleep(21 * TEMPO / 2);
        tap(R.id.mSID);
        settle();
        // Subtracts the four taps; the new loop alone gives three ticks, while a surviving old
        // loop would bring six.
        int ticks = plays(R.raw.tomtomdrum4) - 4;
        assertTrue("ticks: " + ticks, ticks <= 4);
    }

    @Test
    public void deleteModeClearsOnePadOnce() throws InterruptedException {
        loopWhileColoured(R.id.mButtonTom1, R.id.mButtonTom2);
        tap(R.id.mSIT);
        // The deleteselect image shows that delete mode is armed; the next pad tap clears that pad
        // and sets the image back to delete.
        assertEquals(R.drawable.deleteselect, image(activity.mSIT));
        tap(R.id.mButtonTom1);
        assertEquals(R.drawable.delete, image(activity.mSIT));
        Thread.sleep(6 * TEMPO);
        assertEquals(Color.WHITE, colour(R.id.mButtonTom1));
        assertNotEquals(Color.WHITE, colour(R.id.mButtonTom2));

        // Delete mode is armed again; tapping Kick2 only clears it and plays nothing, and that one
        // tap disarms the mode, so Kick1 plays as normal.
        tap(R.id.mSIT);
        tap(R.id.mButtonKick2);
        assertFalse(pool.wasResourcePlayed(R.raw.kickdrum2));
        tap(R.id.mButtonKick1);
        assertEquals(1, plays(R.raw.kickdrum1));

        tap(R.id.mSID);
        settle();
        // Tom2 went on ticking for the six intervals after Tom1 was cleared.
        assertTrue(plays(R.raw.tomtomdrum2) - plays(R.raw.tomtomdrum1) >= 3);
    }

    @Test
    public void everyPauseStopsTheLoops() throws InterruptedException {
        enterPads();
        tap(R.id.mSIO);
        // A second round after resume checks that pausing still stops a loop that was started
        // after the activity came back.
        for (int round = 0; round < 2; round++) {
            startLoops(R.id.mButtonTom1);
            Thread.sleep(2 * TEMPO);
            controller.pause();
            settle();
            int played = plays(R.raw.tomtomdrum1);
            Thread.sleep(4 * TEMPO);
            // No play may happen during the four intervals after pause and settle.
            assertEquals("round " + round, played, plays(R.raw.tomtomdrum1));
            controller.resume();
        }
    }
}
