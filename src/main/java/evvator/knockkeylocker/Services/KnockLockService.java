/*
 * Shows a full-screen lock overlay as a started Android service and unlocks it when the user taps
 * a stored knock sequence. onCreate reads the stored code and the display preferences, turns off
 * the system keyguard, and inflates the views. It wires the touch and click handlers, then calls
 * goster, which fills the clock, date, weather and wallpaper and adds the overlay to the
 * WindowManager. Knock taps build a digit string that is compared once its tap count reaches the
 * stored count; after five misses a numeric pad takes over and is checked against a second stored
 * value. A match calls gosterme, which may play an exit animation and then stops the service, and
 * onDestroy unregisters both receivers and removes the overlay window.
 */
package evvator.knockkeylocker.Services;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import evvator.knockkeylocker.R;
import evvator.knockkeylocker.Receivers.lockScreenReeiver;
import evvator.knockkeylocker.Utils.ClearTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A service that is only started, never bound. The overlay window stays up from goster in onCreate
 * until onDestroy, so stopping the service is the only way this code removes the lock screen.
 */
public class KnockLockService extends Service {
    private View vdort;
    private View vyort;
    TextView codegirisi;
    private WindowManager wm;
    /**
     * Stored knock code from the "code" preferences, default "null". Knock handlers append only
     * the characters 1, 3, 5 and 7, so only a code made of those digits can ever match.
     */
    String kilit_gelen;
    /**
     * First character of kilit_gelen, taken in onCreate.
     */
    String gel_ilk;
    String icon_name;
    private TextView baterytext;
    private ImageView walpimage;
    private ImageView bulutimage;
    private ViewGroup kilitekrani;
    private ViewGroup kilitekraninewView;
    private WindowManager.LayoutParams params;
    int windowType;
    private Button digitButton0;
    private Button digitButton1;
    private Button digitButton2;
    private Button digitButton3;
    private Button digitButton4;
    private Button digitButton5;
    private Button digitButton6;
    private Button digitButton7;
    private Button digitButton8;
    private Button digitButton9;
    Drawable wallpaperDrawable;
    String batery_string;
    int doubleclick = 0;
    private LayoutInflater inflater;
    private ViewGroup mContainerView;
    private ViewGroup mView;
    private Button knockButton1;
    private Button knockButton3;
    private Button knockButton5;
    private Button knockButton7;
    boolean solasayma = false;
    private FrameLayout mErrorFrame;
    private FrameLayout mSuccessFrame;
    private Button ok;
    private ViewGroup gosterge;
    private ImageView batery;
    private TextView tarih;
    private TextView havaderece;
    private TextView saat;
    private ClearTextView gunText;
    private TextView ayText;
    private Button cancel;
    private Button confirm;
    private Button saund_change;
    private Button play_pause;
    private Button ileri_butonu;
    private Button geri_butonu;
    private Button wifi_state;
    private RelativeLayout rlnumeric;
    private RelativeLayout rlknock;
    private SlidingDrawer music_drawer;
    private LinearLayout wifilayout;
    private LinearLayout seslayout;
    private LinearLayout ayarlayout;
    /**
     * Display height in pixels, read in onCreate and used to place the knock area vertically.
     */
    int height;
    /**
     * Display width in pixels, used for the knock area's horizontal margin.
     */
    int width;
    private RelativeLayout.LayoutParams layoutParams;
    int holeGap;
    private SlidingDrawer accessibility_drawer;
    private Vibrator vibrater;
    WifiManager wifiManager;
    AudioManager audioManager;
    private RelativeLayout main;
    /**
     * Knock area mode from "knockarea": 0 keeps the layout position, 1 and 2 use fixed margins, 3
     * fills the parent, 4 follows the touch. Values above 3 leave the area hidden until a touch.
     */
    int areasec;
    int toptut;
    boolean playmi = false;
    String tarih_string;
    String saat_string;
    /**
     * Digits entered so far. Knock handlers append to it, the screen-off branch clears it, and the
     * numeric pad handlers overwrite it with the pad text, so every writer shares this one string.
     */
    String kilit_int = "";
    String kilit_tut = "";
    String hava_string;
    /**
     * Number of knock taps counted in the current attempt; it is compared with basma_gelen by
     * equality and reset to 0 after each comparison.
     */
    int basma = 0;
    /**
     * Count of wrong knock attempts. At exactly 5 the knock area is replaced by the numeric pad,
     * and the root touch handler stops showing the knock area again.
     */
    int hatali = 0;
    /**
     * Selector for the ok handler's switch. The shown code only ever sets it to 0, so case 0 is
     * the branch that runs.
     */
    int contin = 0;
    /**
     * Drawable resource id shown behind a knock button while it is pressed; it is parsed from
     * "feedgor" or set to transparent.
     */
    int feedint;
    /**
     * Value of "song"; when it is 1, each knock press gives a 50 ms buzz.
     */
    int feedbackint;
    private View indicatorView1;
    private View indicatorView2;
    private View indicatorView3;
    private View indicatorView4;
    private View indicatorView5;
    private View indicatorView6;
    private View indicatorView7;
    private View indicatorView8;
    Context context;
    /**
     * Value stored under "kurtarma", default "null", which the ok button compares with the numeric
     * pad text.
     */
    String kurtarma_gelen;
    /**
     * Number of knock taps an attempt must reach before it is compared; default 0.
     */
    int basma_gelen;
    int kurtarma_sayi;

    /**
     * Keeps the battery icon and percentage text current from ACTION_BATTERY_CHANGED broadcasts.
     */
    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context0, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            // The extra is in tenths of a degree, so integer division truncates it to whole
            // degrees, e.g. 312 becomes 31.
            temperature = temperature / 10;

            if (batery != null) {

                // Each test that holds overwrites the previous icon, so the last matching
                // threshold wins. For example, level 45 passes the tests down to 50, fails at 40,
                // and ends on b3, while level 15 passes all of them and ends on b1.
                if (level <= 100) {
                    batery.setImageResource(R.drawable.b0);
                }
                if (level <= 90) {
                    batery.setImageResource(R.drawable.b9);
                }
                if (level <= 80) {
                    batery.setImageResource(R.drawable.b8);
                }
                if (level <= 70) {
                    batery.setImageResource(R.drawable.b6);
                }
                if (level <= 60) {
                    batery.setImageResource(R.drawable.b5);
                }
                if (level <= 50) {
                    batery.setImageResource(R.drawable.b3);
                }
                if (level <= 40) {
                    batery.setImageResource(R.drawable.b3);
                }
                if (level <= 30) {
                    batery.setImageResource(R.drawable.b1);
                }
                if (level <= 20) {
                    batery.setImageResource(R.drawable.b1);
                }
            }
            // Text such as "87%". It is set only if the text view was found in the inflated row.
            String batlevel = level + "%";
            if (baterytext != null) {
                baterytext.setText(batlevel);
            }
        }

    };


    /**
     * Refreshes the clock and date every minute and on time zone changes, and clears a partial
     * knock entry when the screen turns off.
     */
    private BroadcastReceiver DateTimeChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK) ||
                    intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                Calendar c = Calendar.getInstance();
                // Pattern "a" yields only the AM/PM marker, which is appended to the 12-hour time.
                SimpleDateFormat saatgelam = new SimpleDateFormat("a");
                SharedPreferences sharedfeedback = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
                // The 12-hour format is the default when "saatformat" is unset (1). Any other
                // value uses 24-hour "HH:mm" with no marker.
                int saat_format = sharedfeedback.getInt("saatformat", 1);
                if (saat_format == 1) {
                    SimpleDateFormat saatgel = new SimpleDateFormat("hh:mm");
                    String formatsaat = saatgel.format(c.getTime());
                    String formatam = " " + saatgelam.format(c.getTime());
                    SpannableString text = new SpannableString(formatsaat + formatam);
                    // Shrinks just the marker to 30% size. For "09:05" plus " PM" the text is 8
                    // characters long and the span covers indexes 5 to 8, i.e. the space and the
                    // marker.
                    text.setSpan(new RelativeSizeSpan(0.3f), text.length() - formatam.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // saat is not null-checked, so the trstyle row inflated by addItemGosterge
                    // must contain saattext.
                    saat.setText(text);
                } else {
                    SimpleDateFormat saatgel = new SimpleDateFormat("HH:mm");
                    String formatsaat = saatgel.format(c.getTime());
                    saat.setText(formatsaat);
                }
                SimpleDateFormat tarihgel = new SimpleDateFormat("EEE, MMMM dd");
                String formatdate = tarihgel.format(c.getTime());
                if (tarih != null) {
                    tarih.setText(formatdate);
                }
                if (gunText != null) {
                    SimpleDateFormat gungel = new SimpleDateFormat("dd");
                    String gun = gungel.format(c.getTime());
                    gunText.setText(gun);
                }

                if (ayText != null) {
                    SimpleDateFormat aygel = new SimpleDateFormat("MMMM");
                    String aystr = aygel.format(c.getTime());
                    ayText.setText(aystr);
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // reset a partially entered knock code when the screen turns off
                kilit_int = "";
                basma=0;
            }


        }
    };




    /**
     * Returns no binder, so clients cannot bind to this service; it runs only while started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        // onCreate does all setup in one pass. The preferences are read first, the views are
        // inflated and looked up next, then listeners are attached, and goster adds the window
        // last, once every field it uses is set.
        super.onCreate();
        SharedPreferences sharedknock = this.getSharedPreferences("code", Context.MODE_PRIVATE);
        // Missing preferences fall back to the string "null" and a count of 0; with a count of 0
        // no knock tap ever triggers a comparison.
        kilit_gelen = sharedknock.getString("knockcode", "null");
        basma_gelen = sharedknock.getInt("codesay", 0);
        kurtarma_gelen = sharedknock.getString("kurtarma", "null");
        kurtarma_sayi = sharedknock.getInt("kursay", 0);
        // Requires the stored code to be non-empty, because subSequence(0, 1) throws
        // StringIndexOutOfBoundsException on an empty string.
        gel_ilk = (String) kilit_gelen.subSequence(0, 1);
        // Battery-changed broadcasts are sticky, so the receiver gets the current level shortly
        // after it is registered rather than waiting for the next change.
        registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        wifiManager = (WifiManager) getBaseContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        // Disables the system keyguard through the keyguard lock so that this overlay stands in
        // for it.
        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("IN");
        keyguardLock.disableKeyguard();
        // One receiver handles the minute tick, time zone changes and screen off; onReceive tells
        // them apart by action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(DateTimeChangeReceiver, intentFilter);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // kilitekrani is the view added to and removed from the WindowManager, and mView, the
        // drag-drop layout, is placed inside its cont_kilit group.
        kilitekrani = (ViewGroup) inflater.inflate(R.layout.kilitekrani, null);
        kilitekraninewView = (ViewGroup) kilitekrani.findViewById(R.id.cont_kilit);
        // Inflating with the parent but attachToRoot false gives mView layout params that match
        // cont_kilit; it is attached explicitly with addView below.
        mView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.dragdroplayout, kilitekraninewView, false);
        SharedPreferences sharedfeedback = this.getSharedPreferences("walpfile", Context.MODE_PRIVATE);
        feedbackint = sharedfeedback.getInt("song", 0);
        String feedgor = sharedfeedback.getString("feedgor", "0");
        // "0" means no press highlight (transparent). Any other value is parsed as a resource id,
        // so a non-numeric string would throw NumberFormatException.
        if (feedgor.equals("0")) {
            feedint = android.R.color.transparent;
        } else {
            feedint = Integer.valueOf(feedgor);
        }
        Resources res = getResources();
        // Captured by the four knock handlers and set as a pressed button's background on
        // ACTION_DOWN.
        Drawable drawablefeed = res.getDrawable(feedint);
        wifilayout = (LinearLayout) mView.findViewById(R.id.wifilayout);
        seslayout = (LinearLayout) mView.findViewById(R.id.seslayout);
        ayarlayout = (LinearLayout) mView.findViewById(R.id.ayarlayout);
        gosterge = (ViewGroup) mView.findViewById(R.id.gostergeframeici);
        rlnumeric = (RelativeLayout) mView.findViewById(R.id.rlnumeric);
        rlknock = (RelativeLayout) mView.findViewById(R.id.rlknock);
        batery = (ImageView) mView.findViewById(R.id.bateryimage);
        walpimage = (ImageView) mView.findViewById(R.id.walpimage);
        bulutimage = (ImageView) mView.findViewById(R.id.bulutimage);
        main = (RelativeLayout) mView.findViewById(R.id.rl1);
        codegirisi = (TextView) mView.findViewById(R.id.codegirisitext);
        // Runs after the lookups above and reassigns batery and bulutimage from the trstyle row,
        // so those fields end up pointing at views in that row. It also sets saat, tarih and the
        // other clock fields that goster needs.
        addItemGosterge();
        mContainerView = (ViewGroup) mView.findViewById(R.id.container);
        accessibility_drawer = (SlidingDrawer) mView.findViewById(R.id.accessibility_drawer);
        music_drawer = (SlidingDrawer) mView.findViewById(R.id.music_drawer);
        // The music controls drawer is made visible only when "music_control" is 1; otherwise it
        // keeps its layout visibility.
        int mus_cont = sharedfeedback.getInt("music_control", 0);
        if (mus_cont == 1) {
            music_drawer.setVisibility(View.VISIBLE);
        }
        digitButton0 = (Button) mView.findViewById(R.id.bu0);
        digitButton1 = (Button) mView.findViewById(R.id.bu1);
        digitButton2 = (Button) mView.findViewById(R.id.bu2);
        digitButton3 = (Button) mView.findViewById(R.id.bu3);
        digitButton4 = (Button) mView.findViewById(R.id.bu4);
        digitButton5 = (Button) mView.findViewById(R.id.bu5);
        digitButton6 = (Button) mView.findViewById(R.id.bu6);
        digitButton7 = (Button) mView.findViewById(R.id.bu7);
        digitButton8 = (Button) mView.findViewById(R.id.bu8);
        digitButton9 = (Button) mView.findViewById(R.id.bu9);
        ok = (Button) mView.findViewById(R.id.ok);
        knockButton1 = (Button) mView.findViewById(R.id.but1);
        knockButton3 = (Button) mView.findViewById(R.id.but2);
        knockButton5 = (Button) mView.findViewById(R.id.but3);
        knockButton7 = (Button) mView.findViewById(R.id.but4);
        cancel = (Button) mView.findViewById(R.id.cancelbutt);
        confirm = (Button) mView.findViewById(R.id.confirmbutt);
        saund_change = (Button) mView.findViewById(R.id.saund_change);
        wifi_state = (Button) mView.findViewById(R.id.wifi_state);
        play_pause = (Button) mView.findViewById(R.id.play_pause);
        ileri_butonu = (Button) mView.findViewById(R.id.ileri);
        geri_butonu = (Button) mView.findViewById(R.id.geri);
        vdort = mView.findViewById(R.id.vivedikeyort);
        vyort = mView.findViewById(R.id.viveyatayort);

        indicatorView1 = mView.findViewById(R.id.vive1);
        indicatorView2 = mView.findViewById(R.id.vive2);
        indicatorView3 = mView.findViewById(R.id.vive3);
        indicatorView4 = mView.findViewById(R.id.vive4);
        indicatorView5 = mView.findViewById(R.id.vive5);
        indicatorView6 = mView.findViewById(R.id.vive6);
        indicatorView7 = mView.findViewById(R.id.vive7);
        indicatorView8 = mView.findViewById(R.id.vive8);
        // Index 0 puts mView beneath any other children already in cont_kilit.
        kilitekraninewView.addView(mView, 0);
        // "kvisibilty" defaults to 1, which shows the eight indicator views and paints the two
        // centre dividers white. Any other value hides them and makes the dividers transparent.
        int viewvisibity = sharedfeedback.getInt("kvisibilty", 1);
        if (viewvisibity == 1) {
            indicatorView1.setVisibility(View.VISIBLE);
            indicatorView2.setVisibility(View.VISIBLE);
            indicatorView3.setVisibility(View.VISIBLE);
            indicatorView4.setVisibility(View.VISIBLE);
            indicatorView5.setVisibility(View.VISIBLE);
            indicatorView6.setVisibility(View.VISIBLE);
            indicatorView7.setVisibility(View.VISIBLE);
            indicatorView8.setVisibility(View.VISIBLE);
            vyort.setBackgroundColor(Color.WHITE);
            vdort.setBackgroundColor(Color.WHITE);
        } else {
            indicatorView1.setVisibility(View.GONE);
            indicatorView2.setVisibility(View.GONE);
            indicatorView3.setVisibility(View.GONE);
            indicatorView4.setVisibility(View.GONE);
            indicatorView5.setVisibility(View.GONE);
            indicatorView6.setVisibility(View.GONE);
            indicatorView7.setVisibility(View.GONE);
            indicatorView8.setVisibility(View.GONE);
            vyort.setBackgroundColor(Color.TRANSPARENT);
            vdort.setBackgroundColor(Color.TRANSPARENT);
        }

        // Starting state: the numeric pad, its text, the confirm and cancel buttons, and the three
        // quick-setting rows are hidden, so only the knock area takes input until five wrong
        // attempts.
        confirm.setTextColor(Color.BLACK);
        cancel.setVisibility(View.GONE);
        confirm.setVisibility(View.GONE);
        codegirisi.setVisibility(View.GONE);
        ayarlayout.setVisibility(View.GONE);
        seslayout.setVisibility(View.GONE);
        wifilayout.setVisibility(View.GONE);
        rlnumeric.setVisibility(View.GONE);
        // Read before the touch handlers and the placement block at the end of onCreate, both of
        // which branch on it.
        areasec = sharedfeedback.getInt("knockarea", 0);
        context = getApplicationContext();
        SharedPreferences sharedweather = context.getSharedPreferences("weatfile", Context.MODE_PRIVATE);
        int setweather = sharedweather.getInt("weatherdrm", 0);
        // With weather enabled ("weatherdrm" 1) the icon and temperature text are shown. Otherwise
        // both are hidden and the battery text is centred in its parent.
        if (setweather == 1) {
            bulutimage.setVisibility(View.VISIBLE);
            havaderece.setVisibility(View.VISIBLE);
        } else {
            if (bulutimage != null) {
                bulutimage.setVisibility(View.GONE);
                havaderece.setVisibility(View.GONE);
            }
            // This local params shadows the window params field only inside this else block.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            if (baterytext != null) {
                baterytext.setLayoutParams(params);
            }
        }

        Animation animationDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        SharedPreferences sharedstatus = context.getSharedPreferences("walpfile", Context.MODE_PRIVATE);
        int setstatus = sharedstatus.getInt("statusvsbly", 0);
        // "statusvsbly" 1 builds a TYPE_SYSTEM_ALERT window with FLAG_LAYOUT_IN_SCREEN only. Any
        // other value builds TYPE_SYSTEM_ERROR and adds the not-touch-modal and not-focusable
        // flags. Either way, this three-argument constructor makes the window match the parent in
        // both directions.
        if (setstatus == 1) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Whole-display pixel size. The knock area margins below are computed from it, so width
        // and height must be set before any placement runs.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        height = outMetrics.heightPixels;
        width = outMetrics.widthPixels;
        // get_walp must come before get_saund_but and before any knock or digit handler fires,
        // because it is where vibrater is assigned and those paths call vibrater.vibrate.
        get_walp();
        get_saund_but();
        registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Cycles the ringer mode normal to silent to vibrate and back to normal. The icon changes
        // with the mode, and there is a short 50 ms buzz when entering vibrate.
        saund_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int mod = audioManager.getRingerMode();
                if (mod == AudioManager.RINGER_MODE_NORMAL) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    saund_change.setBackgroundResource(R.drawable.ringsilent);
                } else if (mod == AudioManager.RINGER_MODE_SILENT) {
                    vibrater.vibrate(50);
                    saund_change.setBackgroundResource(R.drawable.vibrate);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else if (mod == AudioManager.RINGER_MODE_VIBRATE) {
                    saund_change.setBackgroundResource(R.drawable.ring);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                }
            }
        });
        // Repositions the knock area on each ACTION_DOWN anywhere on the root layout. Returning
        // true consumes every event, so the root's own click listener never receives a click.
        main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                layoutParams = (RelativeLayout.LayoutParams) rlknock
                        .getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // With knockarea 0 a touch does not show the area; it was shown in its
                        // layout position at startup. After the fifth wrong knock it stays hidden.
                        if (areasec >= 1 && hatali < 5) {
                            rlknock.setVisibility(View.VISIBLE);
                        }
                        // Raw coordinates are relative to the screen, not to main. Mode 4 uses
                        // them directly as margins.
                        int m_oldy = (int) event.getRawY();
                        int m_oldx = (int) event.getRawX();
                        final ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                                rlknock
                                        .getLayoutParams());
                        if (areasec == 1) {
                            // Margins use integer division before multiplying. On a 1080 x 1920
                            // display, mode 1 gives left (1080/100)*5 = 10*5 = 50 and top
                            // (1920/30)*19 = 64*19 = 1216, and mode 2 gives left 10*45 = 450 with
                            // the same top.
                            marginParams.setMargins((width / 100) * 5,
                                    (height / 30) * 19, 0, 0);
                            layoutParams = new RelativeLayout.LayoutParams(marginParams);
                            rlknock.setLayoutParams(layoutParams);
                        } else if (areasec == 2) {
                            marginParams.setMargins((width / 100) * 45,
                                    (height / 30) * 19, 0, 0);
                            layoutParams = new RelativeLayout.LayoutParams(marginParams);
                            rlknock.setLayoutParams(layoutParams);
                        } else if (areasec == 3) {
                            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                            rlknock.setLayoutParams(layoutParams);
                        }else if (areasec == 4) {
                            // knock area follows the touch position
                            marginParams.setMargins(m_oldx, m_oldy,0, 0);
                            layoutParams = new RelativeLayout.LayoutParams(marginParams);
                            rlknock.setLayoutParams(layoutParams);
                        }

                }
                // Consuming the event also stops it from reaching views under main that are not
                // its children.
                return true;
            }
        });

        // Knock key "1". ACTION_DOWN shows the press highlight and an optional buzz. ACTION_UP
        // appends the digit and, when the tap count reaches the stored count, compares the whole
        // entry.
        knockButton1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // drawablefeed is the resource chosen from "feedgor" in onCreate.
                        v.setBackground(drawablefeed);
                        if (feedbackint == 1) {
                            vibrater.vibrate(50);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(android.R.color.transparent);
                        // Only ACTION_UP records a tap, so a press that ends in ACTION_CANCEL adds
                        // nothing but keeps the highlight.
                        kilit_int = kilit_int + "1";
                        basma++;
                            // Equality means the comparison happens only on the tap that brings
                            // basma exactly to basma_gelen. With a stored "1357" and count 4, taps
                            // 1, 3, 5, 7 build "1357" on the fourth release and unlock; any other
                            // four taps cost one attempt.
                            if (basma == basma_gelen){
                            if (kilit_int.equals(kilit_gelen)) {
                                kilit_int = "";
                                basma = 0;
                                gosterme();
                            } else {
                                // A wrong attempt gives a 500 ms buzz, clears the entry and adds
                                // one to hatali.
                                vibrater.vibrate(500);
                                kilit_int = "";
                                basma = 0;
                                hatali++;
                                // On the fifth miss the knock area is hidden and the numeric pad
                                // and its text are shown, which moves unlocking to the ok button.
                                if (hatali == 5) {
                                    rlknock.setVisibility(View.GONE);
                                    codegirisi.setVisibility(View.VISIBLE);
                                    rlnumeric.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        break;
                }

                return true;
            }
        });
        // Knock key "3" follows the same steps as key "1", except that on a match it calls
        // gosterme before clearing the entry.
        knockButton3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackground(drawablefeed);
                        if (feedbackint == 1) {
                            vibrater.vibrate(50);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(android.R.color.transparent);
                        kilit_int = kilit_int + "3";
                        basma++;
                            if (basma == basma_gelen){
                            if (kilit_int.equals(kilit_gelen)) {
                                gosterme();
                                kilit_int = "";
                                basma = 0;
                            } else {
                                vibrater.vibrate(500);
                                kilit_int = "";
                                basma = 0;
                                hatali++;
                                if (hatali == 5) {
                                    rlknock.setVisibility(View.GONE);
                                    codegirisi.setVisibility(View.VISIBLE);
                                    rlnumeric.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                        break;
                }

                return true;
            }
        });

        // Knock key "5". It follows the same steps as key "3" but appends "5".
        knockButton5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackground(drawablefeed);
                        if (feedbackint == 1) {
                            vibrater.vibrate(50);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(android.R.color.transparent);
                        kilit_int = kilit_int + "5";
                        basma++;
                            if (basma == basma_gelen){
                            if (kilit_int.equals(kilit_gelen)) {
                                gosterme();
                                kilit_int = "";
                                basma = 0;
                            } else {
                                vibrater.vibrate(500);
                                kilit_int = "";
                                basma = 0;
                                hatali++;
                                if (hatali == 5) {
                                    rlknock.setVisibility(View.GONE);
                                    codegirisi.setVisibility(View.VISIBLE);
                                    rlnumeric.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Knock key "7". It follows the same steps as key "3" but appends "7".
        knockButton7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackground(drawablefeed);
                        if (feedbackint == 1) {
                            vibrater.vibrate(50);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(android.R.color.transparent);
                        kilit_int = kilit_int + "7";
                        basma++;
                            if (basma == basma_gelen){
                            if (kilit_int.equals(kilit_gelen)) {
                                gosterme();
                                kilit_int = "";
                                basma = 0;
                            } else {

                                vibrater.vibrate(500);
                                kilit_int = "";
                                basma = 0;
                                hatali++;
                                if (hatali == 5) {
                                    rlknock.setVisibility(View.GONE);
                                    codegirisi.setVisibility(View.VISIBLE);
                                    rlnumeric.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        break;
                }

                return true;
            }
        });


        // Numeric pad key "1". The pattern is the same for all ten digit keys: buzz, clear the
        // error message if it is showing, then append the digit to codegirisi.
        digitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                // Copies the current pad text into the shared kilit_int, which is only used here
                // to check whether the error message is showing.
                kilit_int = codegirisi.getText().toString();
                // After a wrong entry the text holds the error message, so it is cleared first.
                // Pressing 4 then shows "4" rather than the message followed by 4.
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "1");
            }
        });

        digitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int = codegirisi.getText().toString();
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "2");
            }
        });

        digitButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int = codegirisi.getText().toString();
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "3");
            }
        });

        digitButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int = codegirisi.getText().toString();
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "4");
            }
        });

        digitButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int = codegirisi.getText().toString();
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "5");
            }
        });

        digitButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int = codegirisi.getText().toString();
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "6");
            }
        });

        digitButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int = codegirisi.getText().toString();
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "7");
            }
        });

        digitButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int = codegirisi.getText().toString();
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "8");
            }
        });

        digitButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int = codegirisi.getText().toString();
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "9");
            }
        });

        digitButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int = codegirisi.getText().toString();
                if (kilit_int.equals("Entered the code wrong")) {
                    codegirisi
                            .setText("");
                }
                codegirisi
                        .setText(codegirisi.getText().toString()
                                + "0");
            }
        });

        // Checks the numeric pad text against the "kurtarma" value. A match calls gosterme; a miss
        // resets the knock counters, gives a 500 ms buzz and shows the error message, which the
        // next digit press clears.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (contin) {
                    case 0:
                        kilit_int = codegirisi.getText().toString();
                        // An exact string match is needed, and the default "null" is compared like
                        // any other text.
                        if (kilit_int.equals(kurtarma_gelen)) {
                            gosterme();
                        } else {
                            basma = 0;
                            contin = 0;
                            kilit_int = "";
                            kilit_tut = "";
                            vibrater.vibrate(500);
                            codegirisi
                                    .setText("Entered the code wrong");
                        }
                        break;
                    default:
                        break;
                }

            }
        });

        //mediaplay pause playcontrol
        final AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The play/pause icon starts from whether any music is active when the service starts.
        // After that playmi only follows this button's own presses and does not track playback
        // changes made elsewhere.
        if (am.isMusicActive()) {
            play_pause.setBackgroundResource(R.drawable.play);
            playmi=true;
        } else {
            play_pause.setBackgroundResource(R.drawable.pause);
            playmi = false;
        }

        // Toggles playback according to playmi and then flips playmi and the icon, so a press
        // always switches between the pause and play commands.
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (playmi) {
                    // On API 18 and below a music-service command broadcast is sent. Newer
                    // releases dispatch a media key through AudioManager instead.
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Intent intent = new Intent("com.sec.android.app.music.musicservicecommand.pause");
                        KnockLockService.this.sendBroadcast(intent);
                    }else{
                        // A key press is sent as a down event and then an up event, with the up
                        // event time one millisecond later, both starting just before now.
                        long eventtime = SystemClock.uptimeMillis() - 1;
                        KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                        am.dispatchMediaKeyEvent(downEvent);
                        eventtime++;
                        KeyEvent upEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
                        am.dispatchMediaKeyEvent(upEvent);
                    }
                    play_pause.setBackgroundResource(R.drawable.pause);
                    playmi = false;
                } else {
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Intent intent = new Intent("com.sec.android.app.music.musicservicecommand.play");
                        KnockLockService.this.sendBroadcast(intent);
                    }else{
                        long eventtime = SystemClock.uptimeMillis() - 1;
                        KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
                        am.dispatchMediaKeyEvent(downEvent);
                        eventtime++;
                        KeyEvent upEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY, 0);
                        am.dispatchMediaKeyEvent(upEvent);
                    }
                    play_pause.setBackgroundResource(R.drawable.play);
                    playmi = true;
                }
            }
        });

        // Skips to the next track with the same API split and key-event pair as play/pause, using
        // KEYCODE_MEDIA_NEXT.
        ileri_butonu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Intent intent = new Intent("com.sec.android.app.music.musicservicecommand.next");
                    KnockLockService.this.sendBroadcast(intent);
                }else{
                    long eventtime = SystemClock.uptimeMillis() - 1;
                    KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                    am.dispatchMediaKeyEvent(downEvent);
                    eventtime++;
                    KeyEvent upEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                    am.dispatchMediaKeyEvent(upEvent);
                }
            }
        });
        // Goes to the previous track with the same API split and key-event pair, using
        // KEYCODE_MEDIA_PREVIOUS.
        geri_butonu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Intent intent = new Intent("com.sec.android.app.music.musicservicecommand.previous");
                    KnockLockService.this.sendBroadcast(intent);
                }else{
                    long eventtime = SystemClock.uptimeMillis() - 1;
                    KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
                    am.dispatchMediaKeyEvent(downEvent);
                    eventtime++;
                    KeyEvent upEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
                    am.dispatchMediaKeyEvent(upEvent);
                }

                }

        });
        // Adds the overlay window; everything below only changes knock area layout inside it.
        goster();
        // Modes 0 to 3 show the knock area at once: 0 keeps its layout position, 1 and 2 use the
        // same margin math as the touch handler, and 3 fills the parent. Mode 4 and above start
        // hidden and appear only after a touch on main.
        if (areasec <= 3) {
            rlknock.setVisibility(View.VISIBLE);
            layoutParams = (RelativeLayout.LayoutParams) rlknock
                    .getLayoutParams();
            final ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                    rlknock.getLayoutParams());
            if (areasec == 1) {
                marginParams.setMargins((width / 100) * 5,
                        (height / 30) * 19, 0, 0);
                layoutParams = new RelativeLayout.LayoutParams(marginParams);
                rlknock.setLayoutParams(layoutParams);
            } else if (areasec == 2) {
                marginParams.setMargins((width / 100) * 45,
                        (height / 30) * 19, 0, 0);
                layoutParams = new RelativeLayout.LayoutParams(marginParams);
                rlknock.setLayoutParams(layoutParams);
            } else if (areasec == 3) {
                marginParams.setMargins((width / 100) * 45,
                        (height / 30) * 19, 0, 0);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                rlknock.setLayoutParams(layoutParams);
            }
        } else {
            rlknock.setVisibility(View.GONE);
        }
    }

    /**
     * Slides v vertically from start to end over 500 ms at linear speed. It returns true right
     * after starting, without waiting for the animation to finish.
     */
    public boolean collapse(View v, final int start, final int end) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(v, "translationY", start, end);
        set.play(animator);
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
            }

        });
        set.start();
        return true;
    }

    /**
     * Inserts a row showing gelen_natify at the top of mContainerView. Its delete button removes
     * that same row, which the final newView reference lets the listener capture.
     */
    private void addItem(String gelen_natify) {
        final ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.list_item_example, mContainerView, false);
        ((TextView) newView.findViewById(android.R.id.text1))
                .setText(gelen_natify);
        newView.findViewById(R.id.delete_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContainerView.removeView(newView);
                    }
                });
        mContainerView.addView(newView, 0);
    }

    /**
     * Inflates the trstyle row into gosterge and stores its clock, date, battery and weather views
     * in the fields that the receivers and goster update. It must run before goster, which uses
     * saat without a null check.
     */
    private void addItemGosterge() {
        final ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.trstyle, gosterge, false);
        Typeface mFont = Typeface.createFromAsset(getAssets(), "Antonio-Bold.ttf");
        Typeface tarihFont = Typeface.createFromAsset(getAssets(), "ActoniaHand_PERSONAL.ttf");
        saat = (TextView) newView.findViewById(R.id.saattext);
        tarih = (TextView) newView.findViewById(R.id.tarihtext);
        gunText = (ClearTextView) newView.findViewById(R.id.gunTextView);
        ayText = (TextView) newView.findViewById(R.id.ayTextView);
        baterytext = (TextView) newView.findViewById(R.id.bateryyuzde);
        havaderece = (TextView) newView.findViewById(R.id.havaderece);
        bulutimage = (ImageView) newView.findViewById(R.id.bulutimage);
        batery = (ImageView) newView.findViewById(R.id.bateryimage);
        if (ayText != null) {
            ayText.setTypeface(tarihFont);
        }
        // The bold asset font goes on the clock; the hand-lettered font is applied only to the
        // month text, and only if that view exists.
        saat.setTypeface(mFont);
        gosterge.addView(newView, 0);
    }
    /**
     * Plays the slide-down animation on the container of added rows; it changes no visibility by
     * itself.
     */
    private void hideView() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        mContainerView.startAnimation(animation);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape the superclass call is skipped.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Undoes onCreate: both receivers are unregistered and kilitekrani is taken off the
     * WindowManager. removeView expects that goster's addView has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryInfoReceiver);
        unregisterReceiver(DateTimeChangeReceiver);
        wm.removeView(kilitekrani);
    }

    /**
     * Sets the ringer icon for the current mode, using the same icon per mode as the saund_change
     * handler. For silent mode it also buzzes once, so vibrater must already be assigned.
     */
    public void get_saund_but() {
        int mod = audioManager.getRingerMode();
        if (mod == AudioManager.RINGER_MODE_NORMAL) {
            saund_change.setBackgroundResource(R.drawable.ring);
        } else if (mod == AudioManager.RINGER_MODE_SILENT) {
            vibrater.vibrate(50);
            saund_change.setBackgroundResource(R.drawable.ringsilent);
        } else if (mod == AudioManager.RINGER_MODE_VIBRATE) {
            saund_change.setBackgroundResource(R.drawable.vibrate);
        }
    }

    /**
     * Loads the wallpaper to show and assigns vibrater, which is why the sound icon and the
     * handlers depend on this running first.
     */
    public void get_walp() {
        SharedPreferences sharedwalp = this.getSharedPreferences("walpfile", Context.MODE_PRIVATE);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        wallpaperDrawable = wallpaperManager.getDrawable();
        // vibrater is assigned only here. goster calls get_walp again, which fetches the service a
        // second time.
        vibrater = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // "walpsecimi" 0, or any value other than 1 and 2, keeps the system wallpaper drawable.
        int walpsec = sharedwalp.getInt("walpsecimi", 0);
        if (walpsec == 0) {

        } else if ((walpsec == 1) | (walpsec == 2)) {
            // For values 1 and 2, a JPEG at a fixed external storage path replaces the system
            // wallpaper if the file exists. If it does not, the system wallpaper stays. The
            // non-short-circuit | on the two booleans gives the same result as ||.
            String imageInSD = Environment.getExternalStorageDirectory()
                    + "/Knock_Code_images/Wallp1.jpg";
            File imgFile = new File(imageInSD);
            if (imgFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile
                        .getAbsolutePath());
                wallpaperDrawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
    }

    /**
     * Fills every display field and then shows the overlay. It is called once at the end of
     * onCreate, after the window params, views and display size are ready.
     */
    @SuppressLint("NewApi")
    public void goster() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat saatgelam = new SimpleDateFormat("a");
        SharedPreferences sharedfeedback = this.getSharedPreferences("walpfile", Context.MODE_PRIVATE);
        // Uses the same 12/24-hour rule and AM/PM sizing as the minute-tick receiver, so the first
        // frame matches later updates.
        int saat_form = sharedfeedback.getInt("saatformat", 1);
        if (saat_form == 1) {
            SimpleDateFormat saatgel = new SimpleDateFormat("hh:mm");
            String formatsaat = saatgel.format(c.getTime());
            String formatam = " " + saatgelam.format(c.getTime());
            SpannableString text = new SpannableString(formatsaat + formatam);
            text.setSpan(new RelativeSizeSpan(0.3f), text.length() - formatam.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            saat.setText(text);
        } else {
            SimpleDateFormat saatgel = new SimpleDateFormat("HH:mm");
            String formatsaat = saatgel.format(c.getTime());
            saat.setText(formatsaat);
        }
        SimpleDateFormat tarihgel = new SimpleDateFormat("EEE, MMMM dd");
        String formatdate = tarihgel.format(c.getTime());
        if (tarih != null) {
            tarih.setText(formatdate);
        }

        if (gunText != null) {
            SimpleDateFormat gungel = new SimpleDateFormat("dd");
            String gun = gungel.format(c.getTime());
            gunText.setText(gun);
        }
        if (ayText != null) {
            SimpleDateFormat aygel = new SimpleDateFormat("MMMM");
            String aystr = aygel.format(c.getTime());
            ayText.setText(aystr);
        }

        SharedPreferences shareweaticon = this.getSharedPreferences("weatfile", Context.MODE_PRIVATE);
        // The temperature text is taken as stored; without a saved value it reads "No Set
        // Weather".
        String isimsehir = shareweaticon.getString("wderece", "No Set Weather");
        if (havaderece != null) {
            havaderece.setText(isimsehir);
        }
        // Re-reads the wallpaper choice so that walpimage shows the current preference.
        get_walp();
        walpimage.setImageDrawable(wallpaperDrawable);
        // The icon name is looked up as drawable "r" plus the stored value, default "29".
        // getIdentifier returns 0 when no such drawable exists.
        icon_name = shareweaticon.getString("weathericon", "29");
        int res = getResources().getIdentifier("r" + icon_name, "drawable",  getPackageName());
        if (bulutimage != null) {
            bulutimage.setImageResource(res);
        }
        // The window is added last, so the overlay first appears with its texts and images already
        // set. kilitekrani stays attached until onDestroy removes it.
        wm.addView(kilitekrani, params);
    }

    /**
     * Unlocks: clears the static kilitlimi flag in lockScreenReeiver and stops the service, which
     * leads to onDestroy removing the overlay.
     */
    public void gosterme() {
        lockScreenReeiver.kilitlimi = 0;
        SharedPreferences shareanim = this.getSharedPreferences("walpfile", Context.MODE_PRIVATE);
        int anim_sec_int = shareanim.getInt("anim_sira", 0);
        // "anim_sira" 0 stops at once, while 1 to 3 play an exit animation on mView and stop when
        // it ends. Any other value neither animates nor stops, so the overlay stays up.
        switch (anim_sec_int) {
            case 0:
                stopSelf();
                break;
            case 1:
                Animation center_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
                mView.startAnimation(center_out);
                center_out.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // Stopping only after the animation ends keeps the overlay on screen until
                        // the animation has finished.
                        stopSelf();
                    }
                });
                break;
            case 2:
                Animation slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                mView.startAnimation(slide_up);
                slide_up.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        stopSelf();
                    }
                });
                break;
            case 3:
                Animation fade_out = AnimationUtils.loadAnimation(this, R.anim.fadeout);
                mView.startAnimation(fade_out);
                fade_out.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        stopSelf();
                    }
                });
                break;
        }
    }

}
