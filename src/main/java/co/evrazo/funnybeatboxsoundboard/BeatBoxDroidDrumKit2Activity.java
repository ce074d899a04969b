/*
 * Runs a two-screen soundboard of 150 pads. The start screen loads the first 80 samples into a
 * shared SoundPool and wires the link buttons; tapping its background loads the remaining 70
 * samples, swaps in the pad layout and wires the pads and three toggles. Tapping pad n plays
 * sample number n+1. With the insert toggle on, two taps on a pad measure an interval, and a
 * per-pad Timer then replays the sample at that interval and recolours the pad through a
 * main-thread Handler. The reset button, the one-shot delete toggle and onPause clear the per-pad
 * flag that each Timer task checks before every tick.
 */
package co.evrazo.funnybeatboxsoundboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BeatBoxDroidDrumKit2Activity extends Activity{
	/**
	 * Root of the start layout; a tap anywhere on it leads to the pad screen through mStartClick.
	 */
	public RelativeLayout mLay;
	/**
	 * mSIO, mSID and mSIT are the insert toggle, reset-all and delete toggle on the pad screen;
	 * the other four are link buttons on the start screen.
	 */
	public ImageButton mSIO,
						mSID,
						mSIT,
						mRateIt,
						mSAApps,
						mFTwitter,
						mFBLike;
	public MediaPlayer mp,mp3;
	/**
	 * mSIOn makes pad taps record loop intervals; mSITouch makes only the next pad tap clear that
	 * pad instead of playing it.
	 */
	public boolean mSIOn = false , mSIDelete = false , mSITouch = false;
	public int mSoundID = 1;
	/**
	 * Shared by both screens and by every Timer thread that replays a pad; released in onDestroy.
	 */
	public SoundPool mSoundPool;
	/**
	 * Keys 1 to 150, filled in order by onCreate (1 to 80) and loadRest (81 to 150), each mapped
	 * to the ID that load returned.
	 */
	public HashMap<Integer, Integer> mSoundPoolMap;
	public AudioManager  audioManager;
	/**
	 * Volume and playback settings, set once in onCreate and passed unchanged to every play call.
	 */
	public float   curVolume;
    public float   maxVolume;
    public float   leftVolume;
    public float   rightVolume;
    public int     priority;
    public int     no_loop;
    public float   normal_playback_rate;
    /**
     * Slot n holds the pad whose tap plays sample n+1; all per-pad arrays below use the same
     * index.
     */
    public ImageButton[] mButtons;
    /**
     * Set only at the end of initButtons, so onPause can tell whether the per-pad arrays exist
     * yet.
     */
    public boolean mRunning = false;
	public ImageButton mKick1,mKick2,mKick3,mKick4,mKick5,mKick6,mKick7,mKick8,mKick9,mKick10,
						mCow1,mCow2,mCow3,mCow4,mCow5,mCow6,mCow7,mCow8,mCow9,mCow10,
						mConga1,mConga2,mConga3,mConga4,mConga5,mConga6,mConga7,mConga8,mConga9,mConga10,
						mSnare1,mSnare2,mSnare3,mSnare4,mSnare5,mSnare6,mSnare7,mSnare8,mSnare9,mSnare10,
						mDKick1,mDKick2,mDKick3,mDKick4,mDKick5,mDKick6,mDKick7,mDKick8,mDKick9,mDKick10,
						mDSnare1,mDSnare2,mDSnare3,mDSnare4,mDSnare5,mDSnare6,mDSnare7,mDSnare8,mDSnare9,mDSnare10,
						mCymbal1,mCymbal2,mCymbal3,mCymbal4,mCymbal5,mCymbal6,mCymbal7,mCymbal8,mCymbal9,mCymbal10,
						mTambourine1,mTambourine2,mTambourine3,mTambourine4,mTambourine5,mTambourine6,mTambourine7,mTambourine8,mTambourine9,mTambourine10,
						mTom1,mTom2,mTom3,mTom4,mTom5,mTom6,mTom7,mTom8,mTom9,mTom10,
						mHat1,mHat2,mHat3,mHat4,mHat5,mHat6,mHat7,mHat8,mHat9,mHat10,
						mRattle1,mRattle2,mRattle3,mRattle4,mRattle5,mRattle6,mRattle7,mRattle8,mRattle9,mRattle10,
						mTriangle1,mTriangle2,mTriangle3,mTriangle4,mTriangle5,mTriangle6,mTriangle7,mTriangle8,mTriangle9,mTriangle10,
						mKettle1,mKettle2,mKettle3,mKettle4,mKettle5,mKettle6,mKettle7,mKettle8,mKettle9,mKettle10,
						mBongo1,mBongo2,mBongo3,mBongo4,mBongo5,mBongo6,mBongo7,mBongo8,mBongo9,mBongo10,
						mBass1,mBass2,mBass3,mBass4,mBass5,mBass6,mBass7,mBass8,mBass9,mBass10;	
	/**
	 * mSecond is true between the first and second tap of a pair; mSmartOn is true while the pad's
	 * loop should keep sounding; mFirst is set true on every reset.
	 */
	public boolean[] mFirst,mSecond,mSmartOn;
	/**
	 * mTimerS holds the time of the first tap of a pair in milliseconds; mTimerR holds the
	 * measured interval between the two taps.
	 */
	public Long[] mTimerR,mTimerS;
	/**
	 * The Timer of each pad's latest loop, null until its first tap pair.
	 */
	public Timer[] mTimers;
	public View mainView;
	public Context mContext;
	public Random mRandom;
	
	/**
	 * Created on the main thread with the activity, so handleMessage runs there, where views may
	 * be changed; Timer threads post to it instead of touching buttons themselves.
	 */
	final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// msg.obj carries the pad index; each channel is drawn from 0 to 255, so every loop
			// tick gives the pad a new random colour.
			mButtons[(Integer) msg.obj].setBackgroundColor(Color.rgb(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256)));
			
		}
	};
	
	
	/**
	 * Runs once, from the start screen; after the layout swap the start layout and its listener
	 * are no longer on screen.
	 */
	public View.OnClickListener mStartClick = new View.OnClickListener(){
		public void onClick(View arg0) {			
			  
				// Loads samples 81 to 150 before the pads that play them are wired.
				loadRest();
				
				// Must come before initButtons, whose findViewById calls only find pads in the
				// main layout.
				BeatBoxDroidDrumKit2Activity.this.setContentView(R.layout.main);			
				
				initButtons();			
		
		}
	};
	
	
	/**
	 * Initialize screen items
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // requestWindowFeature has to run before setContentView, which is why it sits here.
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.setContentView(R.layout.start);
	    
	    // Application context, used for every sample load in both onCreate and loadRest.
	    mContext = getApplication();
	    mRandom = new Random();
		
	   //Set up the Sound Pool
	    mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
	        
	    
	    mSoundPoolMap = new HashMap<Integer, Integer>();
	    mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.tomtomdrum1, 1));
	    mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.tomtomdrum2, 1));
	    mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.tomtomdrum3, 1));
	    mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.tomtomdrum4, 1));
	    mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.tomtomdrum5, 1));
	    mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.tomtomdrum6, 1));
	    mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.tomtomdrum7, 1));
	    mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.tomtomdrum8, 1));
	    mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.tomtomdrum9, 1));
	    mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.tomtomdrum10, 1));
	    
	    mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.kickdrum1, 1));
	    mSoundPoolMap.put(12, mSoundPool.load(mContext, R.raw.kickdrum2, 1));
	    mSoundPoolMap.put(13, mSoundPool.load(mContext, R.raw.kickdrum3, 1));
	    mSoundPoolMap.put(14, mSoundPool.load(mContext, R.raw.kickdrum4, 1));
	    mSoundPoolMap.put(15, mSoundPool.load(mContext, R.raw.kickdrum5, 1));
	    mSoundPoolMap.put(16, mSoundPool.load(mContext, R.raw.kickdrum6, 1));
	    mSoundPoolMap.put(17, mSoundPool.load(mContext, R.raw.kickdrum7, 1));
	    mSoundPoolMap.put(18, mSoundPool.load(mContext, R.raw.kickdrum8, 1));
	    mSoundPoolMap.put(19, mSoundPool.load(mContext, R.raw.kickdrum9, 1));
	    mSoundPoolMap.put(20, mSoundPool.load(mContext, R.raw.kickdrum10, 1));

	    mSoundPoolMap.put(21, mSoundPool.load(mContext, R.raw.hihat1, 1));
	    mSoundPoolMap.put(22, mSoundPool.load(mContext, R.raw.hihat2, 1));
	    mSoundPoolMap.put(23, mSoundPool.load(mContext, R.raw.hihat3, 1));
	    mSoundPoolMap.put(24, mSoundPool.load(mContext, R.raw.hihat4, 1));
	    mSoundPoolMap.put(25, mSoundPool.load(mContext, R.raw.hihat5, 1));
	    mSoundPoolMap.put(26, mSoundPool.load(mContext, R.raw.hihat6, 1));
	    mSoundPoolMap.put(27, mSoundPool.load(mContext, R.raw.hihat7, 1));
	    mSoundPoolMap.put(28, mSoundPool.load(mContext, R.raw.hihat8, 1));
	    mSoundPoolMap.put(29, mSoundPool.load(mContext, R.raw.hihat9, 1));
	    mSoundPoolMap.put(30, mSoundPool.load(mContext, R.raw.hihat10, 1));
	    
	    // From this group on the keys alternate between a drum sample and another effect, so a
	    // pad's sound follows its key and not its group's name: pad 33 (DKick4) plays key 34,
	    // airblower2.
	    mSoundPoolMap.put(31, mSoundPool.load(mContext, R.raw.distortedkick1, 1));
	    mSoundPoolMap.put(32, mSoundPool.load(mContext, R.raw.distortedkick2, 1));
	    mSoundPoolMap.put(33, mSoundPool.load(mContext, R.raw.distortedkick3, 1));
	    mSoundPoolMap.put(34, mSoundPool.load(mContext, R.raw.airblower2, 1));
	    mSoundPoolMap.put(35, mSoundPool.load(mContext, R.raw.distortedkick5, 1));
	    mSoundPoolMap.put(36, mSoundPool.load(mContext, R.raw.bang1, 1));
	    mSoundPoolMap.put(37, mSoundPool.load(mContext, R.raw.distortedkick7, 1));
	    mSoundPoolMap.put(38, mSoundPool.load(mContext, R.raw.bang2, 1));
	    mSoundPoolMap.put(39, mSoundPool.load(mContext, R.raw.distortedkick9, 1));
	    mSoundPoolMap.put(40, mSoundPool.load(mContext, R.raw.bang4, 1));

	    mSoundPoolMap.put(41, mSoundPool.load(mContext, R.raw.distortedsnare1, 1));
	    mSoundPoolMap.put(42, mSoundPool.load(mContext, R.raw.bottlepop1, 1));
	    mSoundPoolMap.put(43, mSoundPool.load(mContext, R.raw.distortedsnare3, 1));
	    mSoundPoolMap.put(44, mSoundPool.load(mContext, R.raw.burp1, 1));
	    mSoundPoolMap.put(45, mSoundPool.load(mContext, R.raw.distortedsnare5, 1));
	    mSoundPoolMap.put(46, mSoundPool.load(mContext, R.raw.canopen1, 1));
	    mSoundPoolMap.put(47, mSoundPool.load(mContext, R.raw.distortedsnare7, 1));
	    mSoundPoolMap.put(48, mSoundPool.load(mContext, R.raw.canopen2, 1));
	    mSoundPoolMap.put(49, mSoundPool.load(mContext, R.raw.distortedsnare9, 1));
	    mSoundPoolMap.put(50, mSoundPool.load(mContext, R.raw.cantotable1, 1));

	    mSoundPoolMap.put(51, mSoundPool.load(mContext, R.raw.bassdrum1, 1));
	    mSoundPoolMap.put(52, mSoundPool.load(mContext, R.raw.cardoorclose1, 1));
	    mSoundPoolMap.put(53, mSoundPool.load(mContext, R.raw.bassdrum3, 1));
	    mSoundPoolMap.put(54, mSoundPool.load(mContext, R.raw.coins3, 1));
	    mSoundPoolMap.put(55, mSoundPool.load(mContext, R.raw.bassdrum5, 1));
	    mSoundPoolMap.put(56, mSoundPool.load(mContext, R.raw.coins5, 1));
	    mSoundPoolMap.put(57, mSoundPool.load(mContext, R.raw.bassdrum7, 1));
	    mSoundPoolMap.put(58, mSoundPool.load(mContext, R.raw.comeon1, 1));
	    mSoundPoolMap.put(59, mSoundPool.load(mContext, R.raw.bassdrum9, 1));
	    mSoundPoolMap.put(60, mSoundPool.load(mContext, R.raw.comeon2, 1));

	    mSoundPoolMap.put(61, mSoundPool.load(mContext, R.raw.tambourine1, 1));
	    mSoundPoolMap.put(62, mSoundPool.load(mContext, R.raw.cuttingpaper2, 1));
	    mSoundPoolMap.put(63, mSoundPool.load(mContext, R.raw.tambourine3, 1));
	    mSoundPoolMap.put(64, mSoundPool.load(mContext, R.raw.djscratch1, 1));
	    mSoundPoolMap.put(65, mSoundPool.load(mContext, R.raw.tambourine5, 1));
	    mSoundPoolMap.put(66, mSoundPool.load(mContext, R.raw.doorclose1, 1));
	    mSoundPoolMap.put(67, mSoundPool.load(mContext, R.raw.tambourine7, 1));
	    mSoundPoolMap.put(68, mSoundPool.load(mContext, R.raw.doorclose2, 1));
	    mSoundPoolMap.put(69, mSoundPool.load(mContext, R.raw.tambourine9, 1));
	    mSoundPoolMap.put(70, mSoundPool.load(mContext, R.raw.doorlock2, 1));

	    mSoundPoolMap.put(71, mSoundPool.load(mContext, R.raw.snaredrum1, 1));
	    mSoundPoolMap.put(72, mSoundPool.load(mContext, R.raw.dooropen1, 1));
	    mSoundPoolMap.put(73, mSoundPool.load(mContext, R.raw.snaredrum3, 1));
	    mSoundPoolMap.put(74, mSoundPool.load(mContext, R.raw.dooropen6, 1));
	    mSoundPoolMap.put(75, mSoundPool.load(mContext, R.raw.snaredrum5, 1));
	    mSoundPoolMap.put(76, mSoundPool.load(mContext, R.raw.doorsqueak3, 1));
	    mSoundPoolMap.put(77, mSoundPool.load(mContext, R.raw.snaredrum7, 1));
	    mSoundPoolMap.put(78, mSoundPool.load(mContext, R.raw.glassbreaking1, 1));
	    mSoundPoolMap.put(79, mSoundPool.load(mContext, R.raw.snaredrum9, 1));
	    mSoundPoolMap.put(80, mSoundPool.load(mContext, R.raw.glassbreaking2, 1));
	    
	        
	    //Set up the audio manager and settings.
	    audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);    
	    
	    //Volumes are taken from the music/media stream.
	    //Get the current stream volume.
	    curVolume   = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    //Get the max volume possible.
	    maxVolume   = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    //Set the right and left volumes (float values between 0 and 1).
	    leftVolume  = curVolume/maxVolume;
	    // With the media stream at 6 of a maximum 15, both sides get 0.4; the ratio is taken once
	    // here and later stream volume changes do not update it.
	    rightVolume = curVolume/maxVolume; 
	    

	    
	    
	    //This is the priority to play the sound if there are multiple sounds being played.
	    priority = 1;
	    
	    //This is the number of times to loop the sound (0 = no loop).
	    no_loop = 0;
	    
	    //This is how fast to play the sound from 0.5 to 2.0 (1 = normal).
	    normal_playback_rate = 1.0f; 
		
	    // The background tap is what moves to the pad screen; the link buttons on top of it take
	    // their own taps.
	    mLay = (RelativeLayout) findViewById(R.id.RelLayout);
	    mLay.setOnClickListener(mStartClick);
	    
	    
	    mRateIt = (ImageButton) findViewById(R.id.btn_rateit);
	    mFBLike = (ImageButton) findViewById(R.id.btn_fblike);
	    mSAApps = (ImageButton) findViewById(R.id.btn_otherbysastudio);
	    mFTwitter= (ImageButton) findViewById(R.id.btn_followtwitter);
	    // Transparent backgrounds let the layout show behind the four link images.
	    mFTwitter.setBackgroundColor(Color.TRANSPARENT);
	    mFBLike.setBackgroundColor(Color.TRANSPARENT);
	    mRateIt.setBackgroundColor(Color.TRANSPARENT);
	    mSAApps.setBackgroundColor(Color.TRANSPARENT);
	    
	    mRateIt.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
			// Opens the app's store listing through an ACTION_VIEW intent.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.beatboxdroidfree"));
			// Opens the target as its own document task in the recent-apps list rather than inside
			// this activity's task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			startActivity(i);	
			}
		});
	    
	    
	    mFTwitter.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
			// Opens the studio's profile page in whatever app handles web links.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/#!/examplestudio"));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			startActivity(i);	
			}
		});
	    
	    
	    mFBLike.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio"));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			startActivity(i);	
			}
		});
	    
	    mSAApps.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
			// Opens a store search for the publisher's other apps.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Studio\""));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			startActivity(i);	
			}
		});
	}

	/**
	 * Second half of the sample loads, keys 81 to 150, following the same interleaved pattern of
	 * drum and effect samples as keys 31 to 80.
	 */
	public void loadRest(){
	    
	    mSoundPoolMap.put(81, mSoundPool.load(mContext, R.raw.cymbal1, 1));
	    mSoundPoolMap.put(82, mSoundPool.load(mContext, R.raw.gogo, 1));
	    mSoundPoolMap.put(83, mSoundPool.load(mContext, R.raw.cymbal3, 1));
	    mSoundPoolMap.put(84, mSoundPool.load(mContext, R.raw.gunreload1, 1));
	    mSoundPoolMap.put(85, mSoundPool.load(mContext, R.raw.cymbal5, 1));
	    mSoundPoolMap.put(86, mSoundPool.load(mContext, R.raw.gunshot, 1));
	    mSoundPoolMap.put(87, mSoundPool.load(mContext, R.raw.cymbal7, 1));
	    mSoundPoolMap.put(88, mSoundPool.load(mContext, R.raw.handbrake2, 1));
	    mSoundPoolMap.put(89, mSoundPool.load(mContext, R.raw.cymbal9, 1));
	    mSoundPoolMap.put(90, mSoundPool.load(mContext, R.raw.handclap1, 1));

	    mSoundPoolMap.put(91, mSoundPool.load(mContext, R.raw.cowbell1, 1));
	    mSoundPoolMap.put(92, mSoundPool.load(mContext, R.raw.handclap2, 1));
	    mSoundPoolMap.put(93, mSoundPool.load(mContext, R.raw.cowbell3, 1));
	    mSoundPoolMap.put(94, mSoundPool.load(mContext, R.raw.hi3, 1));
	    mSoundPoolMap.put(95, mSoundPool.load(mContext, R.raw.cowbell5, 1));
	    mSoundPoolMap.put(96, mSoundPool.load(mContext, R.raw.huh1, 1));
	    mSoundPoolMap.put(97, mSoundPool.load(mContext, R.raw.cowbell7, 1));
	    mSoundPoolMap.put(98, mSoundPool.load(mContext, R.raw.huh2, 1));
	    mSoundPoolMap.put(99, mSoundPool.load(mContext, R.raw.cowbell9, 1));
	    mSoundPoolMap.put(100, mSoundPool.load(mContext, R.raw.huh3, 1));

	    mSoundPoolMap.put(101, mSoundPool.load(mContext, R.raw.bongo1, 1));
	    mSoundPoolMap.put(102, mSoundPool.load(mContext, R.raw.keysdrop1, 1));
	    mSoundPoolMap.put(103, mSoundPool.load(mContext, R.raw.bongo3, 1));
	    mSoundPoolMap.put(104, mSoundPool.load(mContext, R.raw.knocking1, 1));
	    mSoundPoolMap.put(105, mSoundPool.load(mContext, R.raw.bongo5, 1));
	    mSoundPoolMap.put(106, mSoundPool.load(mContext, R.raw.knocking6, 1));
	    mSoundPoolMap.put(107, mSoundPool.load(mContext, R.raw.bongo7, 1));
	    mSoundPoolMap.put(108, mSoundPool.load(mContext, R.raw.laugh6, 1));
	    mSoundPoolMap.put(109, mSoundPool.load(mContext, R.raw.bongo9, 1));
	    mSoundPoolMap.put(110, mSoundPool.load(mContext, R.raw.matchesscratch1, 1));

	    mSoundPoolMap.put(111, mSoundPool.load(mContext, R.raw.conga1, 1));
	    mSoundPoolMap.put(112, mSoundPool.load(mContext, R.raw.phonedial2, 1));
	    mSoundPoolMap.put(113, mSoundPool.load(mContext, R.raw.conga3, 1));
	    mSoundPoolMap.put(114, mSoundPool.load(mContext, R.raw.phonehangup1, 1));
	    mSoundPoolMap.put(115, mSoundPool.load(mContext, R.raw.conga5, 1));
	    mSoundPoolMap.put(116, mSoundPool.load(mContext, R.raw.pickupthephone2, 1));
	    mSoundPoolMap.put(117, mSoundPool.load(mContext, R.raw.conga7, 1));
	    mSoundPoolMap.put(118, mSoundPool.load(mContext, R.raw.pssst1, 1));
	    mSoundPoolMap.put(119, mSoundPool.load(mContext, R.raw.conga9, 1));
	    mSoundPoolMap.put(120, mSoundPool.load(mContext, R.raw.recordscratch1, 1));

	    mSoundPoolMap.put(121, mSoundPool.load(mContext, R.raw.kettledrum1, 1));
	    mSoundPoolMap.put(122, mSoundPool.load(mContext, R.raw.scissors2, 1));
	    mSoundPoolMap.put(123, mSoundPool.load(mContext, R.raw.kettledrum3, 1));
	    mSoundPoolMap.put(124, mSoundPool.load(mContext, R.raw.showercurtain, 1));
	    mSoundPoolMap.put(125, mSoundPool.load(mContext, R.raw.kettledrum5, 1));
	    mSoundPoolMap.put(126, mSoundPool.load(mContext, R.raw.snoring3, 1));
	    mSoundPoolMap.put(127, mSoundPool.load(mContext, R.raw.kettledrum7, 1));
	    mSoundPoolMap.put(128, mSoundPool.load(mContext, R.raw.spinningcoin3, 1));
	    mSoundPoolMap.put(129, mSoundPool.load(mContext, R.raw.kettledrum9, 1));
	    mSoundPoolMap.put(130, mSoundPool.load(mContext, R.raw.stapler1, 1));

	    mSoundPoolMap.put(131, mSoundPool.load(mContext, R.raw.rattle1, 1));
	    mSoundPoolMap.put(132, mSoundPool.load(mContext, R.raw.toaster1, 1));
	    mSoundPoolMap.put(133, mSoundPool.load(mContext, R.raw.rattle3, 1));
	    mSoundPoolMap.put(134, mSoundPool.load(mContext, R.raw.umbrella1, 1));
	    mSoundPoolMap.put(135, mSoundPool.load(mContext, R.raw.rattle5, 1));
	    mSoundPoolMap.put(136, mSoundPool.load(mContext, R.raw.velcrostrap1, 1));
	    mSoundPoolMap.put(137, mSoundPool.load(mContext, R.raw.rattle7, 1));
	    mSoundPoolMap.put(138, mSoundPool.load(mContext, R.raw.waterdrop1, 1));
	    mSoundPoolMap.put(139, mSoundPool.load(mContext, R.raw.rattle9, 1));
	    mSoundPoolMap.put(140, mSoundPool.load(mContext, R.raw.watersplash1, 1));

	    mSoundPoolMap.put(141, mSoundPool.load(mContext, R.raw.triangle1, 1));
	    mSoundPoolMap.put(142, mSoundPool.load(mContext, R.raw.watersplash2, 1));
	    mSoundPoolMap.put(143, mSoundPool.load(mContext, R.raw.triangle3, 1));
	    mSoundPoolMap.put(144, mSoundPool.load(mContext, R.raw.yes1, 1));
	    mSoundPoolMap.put(145, mSoundPool.load(mContext, R.raw.triangle5, 1));
	    mSoundPoolMap.put(146, mSoundPool.load(mContext, R.raw.yes2, 1));
	    mSoundPoolMap.put(147, mSoundPool.load(mContext, R.raw.triangle7, 1));
	    mSoundPoolMap.put(148, mSoundPool.load(mContext, R.raw.yougotit, 1));
	    mSoundPoolMap.put(149, mSoundPool.load(mContext, R.raw.triangle9, 1));
	    mSoundPoolMap.put(150, mSoundPool.load(mContext, R.raw.zipperbag, 1));
	
	}
	
	/**
	 * The number goes straight to SoundPool.play as a sound ID and the map is not consulted, so
	 * the load order in onCreate and loadRest decides which sample each number plays; called from
	 * both the main thread and Timer threads.
	 */
	public void playSound(int s) {
			
			  mSoundPool.play(s, leftVolume, rightVolume,priority,no_loop,normal_playback_rate);
			
	}
	
	/**
	 * Set on every pad, but its handler does nothing.
	 */
	public View.OnFocusChangeListener mFocus = new View.OnFocusChangeListener() {
		
		public void onFocusChange(View arg0, boolean arg1) {
			
		}
	};
	
	
	
	
	public TimerTask mSmartInsertOne = new TimerTask() { 
		  public void run() { 
		   
			  playSound(1);
			  
		  } 
		 };
	

 
 
	/**
	 * Builds the pad screen: allocates the per-pad state, looks up all 150 pads, then wires pads
	 * and toggles; it must run after setContentView(R.layout.main).
	 */
	public void initButtons(){
		
		// Its length of 150 sets the size of every per-pad array below and of every loop over the
		// pads.
		mButtons = new ImageButton[150];
		
		mFirst = new boolean[mButtons.length];
		mSecond = new boolean[mButtons.length];
		mTimerR = new Long[mButtons.length];
		mTimerS = new Long[mButtons.length];
		mSmartOn = new boolean[mButtons.length];
		mTimers = new Timer[mButtons.length];
	    	
		// Every pad starts idle: no half-finished pair, no loop, zero times.
		for(int k = 0;k<mButtons.length;k++){
			mFirst[k]=true;
			mSecond[k]=false;
			mTimerR[k] = 0L;
			mTimerS[k] = 0L;
			mSmartOn[k] = false;
		}
		
		// The slots are filled group by group out of order, yet each of 0 to 149 is assigned
		// exactly once; slot 50 (Bass1) plays key 51, bassdrum1, and slot 0 (Tom1) plays key 1,
		// tomtomdrum1.
		mButtons[50]=(ImageButton) findViewById(R.id.mButtonBass1);
		mButtons[51]=(ImageButton) findViewById(R.id.mButtonBass2);
		mButtons[52]=(ImageButton) findViewById(R.id.mButtonBass3);
		mButtons[53]=(ImageButton) findViewById(R.id.mButtonBass4);
		mButtons[54]=(ImageButton) findViewById(R.id.mButtonBass5);
		mButtons[55]=(ImageButton) findViewById(R.id.mButtonBass6);
		mButtons[56]=(ImageButton) findViewById(R.id.mButtonBass7);
		mButtons[57]=(ImageButton) findViewById(R.id.mButtonBass8);
		mButtons[58]=(ImageButton) findViewById(R.id.mButtonBass9);
		mButtons[59]=(ImageButton) findViewById(R.id.mButtonBass10);
		
		mButtons[0]=(ImageButton) findViewById(R.id.mButtonTom1);
		mButtons[1]=(ImageButton) findViewById(R.id.mButtonTom2);
		mButtons[2]=(ImageButton) findViewById(R.id.mButtonTom3);
		mButtons[3]=(ImageButton) findViewById(R.id.mButtonTom4);
		mButtons[4]=(ImageButton) findViewById(R.id.mButtonTom5);
		mButtons[5]=(ImageButton) findViewById(R.id.mButtonTom6);
		mButtons[6]=(ImageButton) findViewById(R.id.mButtonTom7);
		mButtons[7]=(ImageButton) findViewById(R.id.mButtonTom8);
		mButtons[8]=(ImageButton) findViewById(R.id.mButtonTom9);
		mButtons[9]=(ImageButton) findViewById(R.id.mButtonTom10);
		
		mButtons[20]=(ImageButton) findViewById(R.id.mButtonHat1);
		mButtons[21]=(ImageButton) findViewById(R.id.mButtonHat2);
		mButtons[22]=(ImageButton) findViewById(R.id.mButtonHat3);
		mButtons[23]=(ImageButton) findViewById(R.id.mButtonHat4);
		mButtons[24]=(ImageButton) findViewById(R.id.mButtonHat5);
		mButtons[25]=(ImageButton) findViewById(R.id.mButtonHat6);
		mButtons[26]=(ImageButton) findViewById(R.id.mButtonHat7);
		mButtons[27]=(ImageButton) findViewById(R.id.mButtonHat8);
		mButtons[28]=(ImageButton) findViewById(R.id.mButtonHat9);
		mButtons[29]=(ImageButton) findViewById(R.id.mButtonHat10);
		
		mButtons[10]=(ImageButton) findViewById(R.id.mButtonKick1);
		mButtons[11]=(ImageButton) findViewById(R.id.mButtonKick2);
		mButtons[12]=(ImageButton) findViewById(R.id.mButtonKick3);
		mButtons[13]=(ImageButton) findViewById(R.id.mButtonKick4);
		mButtons[14]=(ImageButton) findViewById(R.id.mButtonKick5);
		mButtons[15]=(ImageButton) findViewById(R.id.mButtonKick6);
		mButtons[16]=(ImageButton) findViewById(R.id.mButtonKick7);
		mButtons[17]=(ImageButton) findViewById(R.id.mButtonKick8);
		mButtons[18]=(ImageButton) findViewById(R.id.mButtonKick9);
		mButtons[19]=(ImageButton) findViewById(R.id.mButtonKick10);
		
		mButtons[30]=(ImageButton) findViewById(R.id.mButtonDKick1);
		mButtons[31]=(ImageButton) findViewById(R.id.mButtonDKick2);		
		mButtons[32]=(ImageButton) findViewById(R.id.mButtonDKick3);
		mButtons[33]=(ImageButton) findViewById(R.id.mButtonDKick4);
		mButtons[34]=(ImageButton) findViewById(R.id.mButtonDKick5);
		mButtons[35]=(ImageButton) findViewById(R.id.mButtonDKick6);		
		mButtons[36]=(ImageButton) findViewById(R.id.mButtonDKick7);
		mButtons[37]=(ImageButton) findViewById(R.id.mButtonDKick8);
		mButtons[38]=(ImageButton) findViewById(R.id.mButtonDKick9);
		mButtons[39]=(ImageButton) findViewById(R.id.mButtonDKick10);
		
		mButtons[70]=(ImageButton) findViewById(R.id.mButtonSnare1);
		mButtons[71]=(ImageButton) findViewById(R.id.mButtonSnare2);
		mButtons[72]=(ImageButton) findViewById(R.id.mButtonSnare3);
		mButtons[73]=(ImageButton) findViewById(R.id.mButtonSnare4);
		mButtons[74]=(ImageButton) findViewById(R.id.mButtonSnare5);
		mButtons[75]=(ImageButton) findViewById(R.id.mButtonSnare6);
		mButtons[76]=(ImageButton) findViewById(R.id.mButtonSnare7);
		mButtons[77]=(ImageButton) findViewById(R.id.mButtonSnare8);
		mButtons[78]=(ImageButton) findViewById(R.id.mButtonSnare9);
		mButtons[79]=(ImageButton) findViewById(R.id.mButtonSnare10);
		
		mButtons[40]=(ImageButton) findViewById(R.id.mButtonDSnare1);
		mButtons[41]=(ImageButton) findViewById(R.id.mButtonDSnare2);
		mButtons[42]=(ImageButton) findViewById(R.id.mButtonDSnare3);
		mButtons[43]=(ImageButton) findViewById(R.id.mButtonDSnare4);
		mButtons[44]=(ImageButton) findViewById(R.id.mButtonDSnare5);
		mButtons[45]=(ImageButton) findViewById(R.id.mButtonDSnare6);
		mButtons[46]=(ImageButton) findViewById(R.id.mButtonDSnare7);
		mButtons[47]=(ImageButton) findViewById(R.id.mButtonDSnare8);
		mButtons[48]=(ImageButton) findViewById(R.id.mButtonDSnare9);
		mButtons[49]=(ImageButton) findViewById(R.id.mButtonDSnare10);
	
		mButtons[60]=(ImageButton) findViewById(R.id.mButtonTambourine1);
		mButtons[61]=(ImageButton) findViewById(R.id.mButtonTambourine2);
		mButtons[62]=(ImageButton) findViewById(R.id.mButtonTambourine3);
		mButtons[63]=(ImageButton) findViewById(R.id.mButtonTambourine4);
		mButtons[64]=(ImageButton) findViewById(R.id.mButtonTambourine5);
		mButtons[65]=(ImageButton) findViewById(R.id.mButtonTambourine6);
		mButtons[66]=(ImageButton) findViewById(R.id.mButtonTambourine7);
		mButtons[67]=(ImageButton) findViewById(R.id.mButtonTambourine8);
		mButtons[68]=(ImageButton) findViewById(R.id.mButtonTambourine9);
		mButtons[69]=(ImageButton) findViewById(R.id.mButtonTambourine10);
		
		mButtons[110]=(ImageButton) findViewById(R.id.mButtonConga1);
		mButtons[111]=(ImageButton) findViewById(R.id.mButtonConga2);
		mButtons[112]=(ImageButton) findViewById(R.id.mButtonConga3);
		mButtons[113]=(ImageButton) findViewById(R.id.mButtonConga4);
		mButtons[114]=(ImageButton) findViewById(R.id.mButtonConga5);
		mButtons[115]=(ImageButton) findViewById(R.id.mButtonConga6);
		mButtons[116]=(ImageButton) findViewById(R.id.mButtonConga7);
		mButtons[117]=(ImageButton) findViewById(R.id.mButtonConga8);
		mButtons[118]=(ImageButton) findViewById(R.id.mButtonConga9);
		mButtons[119]=(ImageButton) findViewById(R.id.mButtonConga10);
		
		mButtons[100]=(ImageButton) findViewById(R.id.mButtonBongo1);
		mButtons[101]=(ImageButton) findViewById(R.id.mButtonBongo2);
		mButtons[102]=(ImageButton) findViewById(R.id.mButtonBongo3);
		mButtons[103]=(ImageButton) findViewById(R.id.mButtonBongo4);
		mButtons[104]=(ImageButton) findViewById(R.id.mButtonBongo5);
		mButtons[105]=(ImageButton) findViewById(R.id.mButtonBongo6);
		mButtons[106]=(ImageButton) findViewById(R.id.mButtonBongo7);
		mButtons[107]=(ImageButton) findViewById(R.id.mButtonBongo8);
		mButtons[108]=(ImageButton) findViewById(R.id.mButtonBongo9);
		mButtons[109]=(ImageButton) findViewById(R.id.mButtonBongo10);
		
		mButtons[90]=(ImageButton) findViewById(R.id.mButtonCow1);
		mButtons[91]=(ImageButton) findViewById(R.id.mButtonCow2);
		mButtons[92]=(ImageButton) findViewById(R.id.mButtonCow3);
		mButtons[93]=(ImageButton) findViewById(R.id.mButtonCow4);
		mButtons[94]=(ImageButton) findViewById(R.id.mButtonCow5);
		mButtons[95]=(ImageButton) findViewById(R.id.mButtonCow6);
		mButtons[96]=(ImageButton) findViewById(R.id.mButtonCow7);
		mButtons[97]=(ImageButton) findViewById(R.id.mButtonCow8);
		mButtons[98]=(ImageButton) findViewById(R.id.mButtonCow9);
		mButtons[99]=(ImageButton) findViewById(R.id.mButtonCow10);
		
		mButtons[130]=(ImageButton) findViewById(R.id.mButtonRattle1);
		mButtons[131]=(ImageButton) findViewById(R.id.mButtonRattle2);
		mButtons[132]=(ImageButton) findViewById(R.id.mButtonRattle3);
		mButtons[133]=(ImageButton) findViewById(R.id.mButtonRattle4);
		mButtons[134]=(ImageButton) findViewById(R.id.mButtonRattle5);
		mButtons[135]=(ImageButton) findViewById(R.id.mButtonRattle6);
		mButtons[136]=(ImageButton) findViewById(R.id.mButtonRattle7);
		mButtons[137]=(ImageButton) findViewById(R.id.mButtonRattle8);
		mButtons[138]=(ImageButton) findViewById(R.id.mButtonRattle9);
		mButtons[139]=(ImageButton) findViewById(R.id.mButtonRattle10);
		
		mButtons[120]=(ImageButton) findViewById(R.id.mButtonKettle1);
		mButtons[121]=(ImageButton) findViewById(R.id.mButtonKettle2);
		mButtons[122]=(ImageButton) findViewById(R.id.mButtonKettle3);
		mButtons[123]=(ImageButton) findViewById(R.id.mButtonKettle4);
		mButtons[124]=(ImageButton) findViewById(R.id.mButtonKettle5);
		mButtons[125]=(ImageButton) findViewById(R.id.mButtonKettle6);
		mButtons[126]=(ImageButton) findViewById(R.id.mButtonKettle7);
		mButtons[127]=(ImageButton) findViewById(R.id.mButtonKettle8);
		mButtons[128]=(ImageButton) findViewById(R.id.mButtonKettle9);
		mButtons[129]=(ImageButton) findViewById(R.id.mButtonKettle10);
		
		mButtons[140]=(ImageButton) findViewById(R.id.mButtonTriangle1);
		mButtons[141]=(ImageButton) findViewById(R.id.mButtonTriangle2);
		mButtons[142]=(ImageButton) findViewById(R.id.mButtonTriangle3);
		mButtons[143]=(ImageButton) findViewById(R.id.mButtonTriangle4);
		mButtons[144]=(ImageButton) findViewById(R.id.mButtonTriangle5);
		mButtons[145]=(ImageButton) findViewById(R.id.mButtonTriangle6);
		mButtons[146]=(ImageButton) findViewById(R.id.mButtonTriangle7);
		mButtons[147]=(ImageButton) findViewById(R.id.mButtonTriangle8);
		mButtons[148]=(ImageButton) findViewById(R.id.mButtonTriangle9);
		mButtons[149]=(ImageButton) findViewById(R.id.mButtonTriangle10);
		
		mButtons[80]=(ImageButton) findViewById(R.id.mButtonCymbal1);
		mButtons[81]=(ImageButton) findViewById(R.id.mButtonCymbal2);
		mButtons[82]=(ImageButton) findViewById(R.id.mButtonCymbal3);
		mButtons[83]=(ImageButton) findViewById(R.id.mButtonCymbal4);
		mButtons[84]=(ImageButton) findViewById(R.id.mButtonCymbal5);
		mButtons[85]=(ImageButton) findViewById(R.id.mButtonCymbal6);
		mButtons[86]=(ImageButton) findViewById(R.id.mButtonCymbal7);
		mButtons[87]=(ImageButton) findViewById(R.id.mButtonCymbal8);
		mButtons[88]=(ImageButton) findViewById(R.id.mButtonCymbal9);
		mButtons[89]=(ImageButton) findViewById(R.id.mButtonCymbal10);
		
			// Needs every slot filled by the lookups above, or setOnClickListener fails on a null
			// slot.
			for(int n = 0;n<mButtons.length;n++)   	
			   	{
					mButtons[n].setOnClickListener(mButtonsListener);
					mButtons[n].setOnFocusChangeListener(mFocus);
					// White marks an idle pad; looping pads get random colours from myHandler.
					mButtons[n].setBackgroundColor(Color.WHITE);
			   	}
	    	
	    
	    mSIO =(ImageButton) findViewById(R.id.mSIO);
	    // Only switches whether new pairs are recorded; loops already running keep going when
	    // insert mode is turned off.
	    mSIO.setOnClickListener(new OnClickListener() {
			
        	public void onClick(View arg0) {
				if(mSIOn==true){
					mSIOn=false;
					mSIO.setImageResource(R.drawable.sioff);
				}
				else{
					mSIOn=true;
					mSIO.setImageResource(R.drawable.sion);
				}
			}
		});
			
        mSID = (ImageButton) findViewById(R.id.mSID);
	    mSID.setOnClickListener(new OnClickListener() {
			
        	public void onClick(View arg0) {
        		// Clears every pad's state; running Timers are not cancelled here but stop
        		// themselves on their next tick because mSmartOn is now false.
        		for(int k = 0;k<mButtons.length;k++){
        			mFirst[k]=true;
        			mSecond[k]=false;
        			mTimerR[k] = 0L;
        			mTimerS[k] = 0L;
        			mSmartOn[k] = false;
        			mButtons[k].setBackgroundColor(Color.WHITE);
        		}
		
			}
		});
	    
	    mSIT = (ImageButton) findViewById(R.id.mSIT);
	    // Arms delete mode; the pad listener disarms it again after one pad tap, so this clears
	    // exactly one pad per press.
	    mSIT.setOnClickListener(new OnClickListener() {
			
        	public void onClick(View arg0) {
        		if(mSITouch==true){
        			mSITouch=false;
        			mSIT.setImageResource(R.drawable.delete);
        		}
        		else{
        			mSITouch=true;
        			mSIT.setImageResource(R.drawable.deleteselect);
        	    }
        	}
		});
    	
	    
        
	    // From here onPause may safely walk the per-pad arrays.
	    mRunning = true;    	
	    
    
	}
	
	/**
	 * Shared by all 150 pads; finds the tapped pad by reference and then plays, records or clears
	 * it.
	 */
	public View.OnClickListener mButtonsListener = new View.OnClickListener() {
		
	    public void onClick(View arg0) {

	    	// The loop does not stop at the match, but only one slot can equal arg0, so at most
	    	// one pad is handled per tap.
	    	for(int n = 0;n<mButtons.length;n++)   	
	    	{			
	    		if(arg0==mButtons[n])
	    		{
	    			// In normal mode a tap always plays; in delete mode it only clears.
	    			if(!mSITouch){
		    			if(mSIOn){
			    			// Reached on the second tap of a pair. With taps at 1000 ms and 1500
			    			// ms, mTimerR becomes 500 and the first repeat sounds 500 ms after the
			    			// second tap, then every 500 ms.
			    			if(mSecond[n]){
			    				mTimerR[n] = System.currentTimeMillis()-mTimerS[n];
			    				// Setting mSmartOn before the check below keeps this same tap from
			    				// opening a new pair.
			    				mSmartOn[n] = true;
			    				mSecond[n]=false;
			    				final int m = n;
			    				// Repeat the sound at the interval measured between the two taps.
			    				// The pad's previous Timer is cancelled, as a reset or delete
			    				// followed by a new pair before its next tick leaves it running.
			    				if(mTimers[n]!=null)
			    					mTimers[n].cancel();
			    				mTimers[n] = new Timer();
			    				// Fixed-rate scheduling keeps repeats tied to the start time
			    				// rather than drifting with each run's delay; run() executes on
			    				// the Timer's own thread.
			    				mTimers[n].scheduleAtFixedRate(new TimerTask() {
				
			    				public void run() {
						
			    				// The loop ends by cancelling itself here, or when the pad's next
			    				// pair cancels its Timer. It cancels itself on the first tick
			    				// after mSmartOn[m] goes false, which the reset button, a delete
			    				// tap and onPause all cause. A cleared flag silences the pad from
			    				// its next tick.
			    				if(mSmartOn[m]){
			    					// The colour change is posted to myHandler because this code
			    					// runs off the main thread; the sound plays directly.
			    					Message msg = myHandler.obtainMessage();
							    	msg.obj=m;
							    	myHandler.sendMessage(msg);
							    	playSound(m+1);
			    					}
			    				else
			    					this.cancel();
							
			    				}
				
			    				}, mTimerR[n], mTimerR[n]);
			    				
			    				
			    			}
			    			// Opens a pair only while the pad is not looping; once looping,
			    			// further taps just play. If insert mode is turned off between the two
			    			// taps, mSecond stays true and the next tap in insert mode closes the
			    			// pair with that longer gap.
			    			if(!mSmartOn[n]){
			    				mTimerS[n] = System.currentTimeMillis();
			    				mSecond[n]=true;
			    			}
			    		}
			    		// Every normal-mode tap sounds at once, whether or not it starts or ends a
			    		// pair.
			    		playSound(n+1);
	    			}
		    		else{
		    			// Delete mode is cleared after one pad, and the toggle icon is switched
		    			// back to match.
		    			mSITouch=false;
	        			mSIT.setImageResource(R.drawable.delete);
		    			// Same reset as the reset button, limited to this pad; its loop, if any,
		    			// ends on its next tick.
		    			mFirst[n]=true;
		    			mSecond[n]=false;
		    			mTimerR[n] = 0L;
		    			mTimerS[n] = 0L;
		    			mSmartOn[n] = false;
		    			mButtons[n].setBackgroundColor(Color.WHITE);
		    		}
	    		
	    		}
	    	
	    		}
	    
			}
		};

		@Override
		protected void onPause() {
			// Before initButtons the per-pad arrays are null, so the loop runs only once the pad
			// screen exists; clearing mSmartOn stops every loop on its next tick.
			if(mRunning){
				for(int k = 0;k<mButtons.length;k++){
					mSmartOn[k] = false;
				}
			}
			super.onPause();
		}

		@Override
		protected void onDestroy() {
			// Frees the decoded samples, as a recreated activity loads its own pool.
			mSoundPool.release();
			super.onDestroy();
		}

}
