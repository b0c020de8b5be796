/*
 * Loads the settings preference screen and wires each entry either to a handler that saves the
 * choice as an int or string in the SharedPreferences file named by PREF_WALLP, to a custom
 * dialog, or to another screen. onCreate must run first, because it fills the shared fields that
 * every listener, dialog method and onResume rely on: the preference stores, the editor, the
 * intents, the animations and the alarm manager. The knock-area and closing-animation dialogs
 * share the pos field as scratch for the highlighted option and write it only when their confirm
 * button is pressed. Each time the screen resumes, it re-reads PREF_SETSAY from the PREF_CODE
 * store; when that value is 0, it stops the knock service, cancels its alarm and turns the lock
 * setting off.
 */
package evvator.knockkeylocker.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import evvator.knockkeylocker.AppCompatPreferenceActivity;
import evvator.knockkeylocker.R;
import evvator.knockkeylocker.Services.KnockLockService;
import evvator.knockkeylocker.Services.KnockService;
import evvator.knockkeylocker.Utils.CheckConnectivity;

import java.util.Calendar;

/**
 * Settings screen whose preference-change listeners all return false, so the framework never
 * applies a new value itself; each listener calls setChecked explicitly when it wants the box to
 * change and writes its own integer flag through editorwallp.
 */
public class AyarAct extends AppCompatPreferenceActivity{
    /**
     * sharewallp is the PREF_WALLP store that nearly every setting is read from and written to;
     * sharewallpp is the PREF_CODE store, read here for PREF_SETSAY, PREF_CODE_SAY and
     * PREF_KURTARMA.
     */
    SharedPreferences sharewallp,sharewallpp;
    /**
     * editorwallp is the editor that the handlers write through, and each put is followed by
     * commit, so the value reaches storage before the handler returns.
     */
    SharedPreferences.Editor editorwallp, editorwallpp;
    private Activity activity;
    /**
     * ilk opens KnockKeyGiris, knock_act opens KnockOk, i targets KnockService and is stopped in
     * onResume, and intent11 targets KnockLockService; knock_act and ilk are reused, so each
     * launch overwrites the extra put on them before.
     */
    Intent ilk,intent11,i,knock_act;
    CheckBoxPreference setlock,setvibrate,feedbut,knock_area_visibilty,statusvisibility,saat_format,music_control;
    /**
     * These animations are used only as previews on the sample image in the closing-animation
     * dialog.
     */
    Animation fadein,slide_up,fade_out,center_out;
    private Context context;
    /**
     * pintent wraps the KnockService intent i; onResume passes it to alarm.cancel to drop the
     * alarm registered with a matching PendingIntent.
     */
    PendingIntent pintent,pendingIntent1;
    AlarmManager alarm,alm;
    Calendar cal;
    /**
     * SharedPreferences names: PREF_WALLP and PREF_CODE are used below as file names and the
     * others as keys inside those files, so renaming any string leaves values already saved under
     * the old name unread.
     */
    public static final String PREF_SETSAY = "setsay";
    public static final String PREF_SETMI = "setchect";
    public static final String PREF_SAY = "sayi";
    public static final String PREF_CODE = "code";
    public static final String PREF_CODE_SAY = "codesay";
    public static final String PREF_REP = "werp";
    public static final String PREF_FEEDBACK = "song";
    public static final String PREF_MUSIC_CONTROL = "music_control";
    public static final String PREF_ANIM_SIRA = "anim_sira";
    public static final String PREF_SAAT_FORMAT = "saatformat";
    public static final String PREF_STATUS_VSBL = "statusvsbly";
    public static final String PREF_FEEDGOR = "feedgor";
    public static final String PREF_KURTARMA = "kurtarma";
    public static final String PREF_KURSAY = "kursay";
    public static final String PREF_WALLP = "walpfile";
    public static final String PREF_WALLP_GALL = "walpgall";
    public static final String PREF_KNOCK = "knockcode";
    public static final String PREF_KNOCKAREA = "knockarea";
    public static final String PREF_KNOCK_DELAY = "kdelay";
    public static final String PREF_KNOCK_VISIBILTY = "kvisibilty";
    public static final String PREF_WEATHER = "weatfile";
    public static final String PREF_WEATHER_SEHIR = "wsehir";
    public static final String PREF_WEATHER_UNIT = "wdereceunit";
    public static final String PREF_WEATHER_DERECE = "wderece";
    public static final String PREF_WEATER_ICON = "weathericon";
    public static final String PREF_WEATER_DRM = "weatherdrm";
    public static final String PREF_KISAYOL = "kisayol";
    Intent intwet;
    Bitmap bmp;
    private static final int PERMISSION_REQUEST_CODE = 2;
    Integer[] web1 = {R.drawable.wallpaper01,
            R.drawable.wallpaper02,
            R.drawable.wallpaper03,
            R.drawable.wallpaper04,
            R.drawable.wallpaper05,
            R.drawable.wallpaper06 };
    Integer[]walpsecimi={
            R.string.setsystemwallp,
            R.string.setinwallp,
            R.string.onlinewallp,
            R.string.gallerywallp,
    };
    Integer[] web = {R.drawable.w01,
            R.drawable.w02,
            R.drawable.w03,
            R.drawable.w04,
            R.drawable.w05,
            R.drawable.w06 };
    Integer[] areares ={
            R.drawable.k0,
            R.drawable.k1,
            R.drawable.k2,
            R.drawable.k4,
            R.drawable.k3,
    };
    Integer[] feedgor = {R.drawable.ef0,
            R.drawable.ef1,
            R.drawable.ef2,
            R.drawable.ef3,
            R.drawable.ef4,};
    /**
     * Scratch selection shared by the knock-area and animation dialogs; each dialog reloads it
     * from its own key when opened, and only that dialog's confirm button saves it.
     */
    int pos;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings XML must be loaded before the findPreference calls below, which look up
        // entries by the keys that this resource defines.
        addPreferencesFromResource(R.xml.settings);
        sharewallp=getSharedPreferences(PREF_WALLP, Context.MODE_PRIVATE);
        editorwallp=sharewallp.edit();
        // The PREF_CODE store holds the knock-code state that the lock switch and onResume
        // consult.
        sharewallpp=getSharedPreferences(PREF_CODE, Context.MODE_PRIVATE);
        editorwallpp=sharewallp.edit();
        intent11=new Intent(this,KnockLockService.class);
        i=new Intent(this, KnockService.class);
        knock_act= new Intent(this, KnockOk.class);
        slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        fade_out = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        center_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
        fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
        cal = Calendar.getInstance();
        // Built with request code 0 and no flags, so alarm.cancel in onResume matches any alarm
        // set with an equal KnockService intent under the same request code.
        pintent  = PendingIntent.getService(this, 0, i, 0);
        alarm    = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        ilk=new Intent(this,KnockKeyGiris.class);
        setlock = (CheckBoxPreference) findPreference("setlock");
        setvibrate = (CheckBoxPreference) findPreference("setfeedbackvibrate");
        knock_area_visibilty = (CheckBoxPreference)  findPreference("knockareavisibilty");
        statusvisibility= (CheckBoxPreference)  findPreference("statusvisibility");
        music_control= (CheckBoxPreference)  findPreference("music_control");
        saat_format= (CheckBoxPreference)  findPreference("saatsec");
        CheckConnectivity check=new CheckConnectivity();
        // A missing network only produces a centered toast; the rest of the screen is still set
        // up.
        if(!check.checkNow(getApplicationContext())){
            connectivityMessage(getString(R.string.checknetwork));
        }
        // Restores the lock switch from PREF_SETMI in the PREF_WALLP store: 0 unchecks it, 1
        // checks it, and any other value leaves whatever state the preference already had.
        int ch = sharewallp.getInt(PREF_SETMI,0);
        if (ch==0){
            setlock.setChecked(false);
         }else if (ch==1){
            setlock.setChecked(true);
        }
        setlock.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
               // A CheckBoxPreference reports its proposed state as a Boolean; the instanceof
               // check makes the handler ignore anything else.
               if (newValue instanceof Boolean){
                   Boolean boolVal=(Boolean) newValue;
                   // Turning the lock on checks the box at once; when PREF_CODE_SAY in the
                   // PREF_CODE store is 0, including when it is absent, KnockKeyGiris is opened
                   // with change=2 before the lock is used.
                   if (boolVal){
                       setlock.setChecked(true);
                       SharedPreferences song_kontrol = AyarAct.this.getSharedPreferences(PREF_CODE, Context.MODE_PRIVATE);
                       int basma_gelen = song_kontrol.getInt(PREF_CODE_SAY, 0);
                       if (basma_gelen == 0) {
                           ilk.putExtra("change", 2);
                           AyarAct.this.startActivity(ilk);
                       }
                   }else{
                       // Turning the lock off does not uncheck the box here; it opens KnockOk with
                       // change=2, and the box is cleared later by onResume once PREF_SETSAY in
                       // the PREF_CODE store reads 0.
                       knock_act.putExtra("change",2);
                       startActivity(knock_act);

                   }
               }
                // Returning false stops the framework from storing newValue, so the setChecked
                // call above is the only thing that changes the switch.
                return false;
            }

        });

        knock_area_visibilty.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                if (newValue instanceof Boolean){
                    Boolean boolVal=(Boolean) newValue;
                    if (boolVal){
                        knock_area_visibilty.setChecked(true);
                        // Knock-area visibility is stored as 1 for checked and 0 for unchecked
                        // under PREF_KNOCK_VISIBILTY.
                        editorwallp.putInt(PREF_KNOCK_VISIBILTY,1);
                        editorwallp.commit();
                    }else{
                        knock_area_visibilty.setChecked(false);
                        editorwallp.putInt(PREF_KNOCK_VISIBILTY,0);
                        editorwallp.commit();

                    }
                }
                return false;
            }

        });
        // Defaults to 1 when unset, and the mapping is inverted relative to the box: 0 means the
        // "13:00" style and 1 means the "01:00 pm" style.
        int saatformat= sharewallp.getInt(PREF_SAAT_FORMAT, 1);
        if(saatformat==0){
            saat_format.setSummary("13:00");
        }else{
            saat_format.setSummary("01:00 pm");

        }
        saat_format.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                if (newValue instanceof Boolean){
                    Boolean boolVal=(Boolean) newValue;
                    // Example: ticking the box stores 0 under PREF_SAAT_FORMAT and changes the
                    // summary to "13:00"; unticking stores 1 and shows "01:00 pm".
                    if (boolVal){
                        saat_format.setChecked(true);
                        saat_format.setSummary("13:00");
                        editorwallp.putInt(PREF_SAAT_FORMAT,0);
                        editorwallp.commit();
                    }else{
                        saat_format.setChecked(false);
                        saat_format.setSummary("01:00 pm");
                        editorwallp.putInt(PREF_SAAT_FORMAT,1);
                        editorwallp.commit();

                    }
                }
                return false;
            }

        });
        music_control.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                if (newValue instanceof Boolean){
                    Boolean boolVal=(Boolean) newValue;
                    if (boolVal){
                        music_control.setChecked(true);
                        // Music control is stored as 1 for checked and 0 for unchecked under
                        // PREF_MUSIC_CONTROL.
                        editorwallp.putInt(PREF_MUSIC_CONTROL,1);
                        editorwallp.commit();
                    }else{
                        music_control.setChecked(false);
                        editorwallp.putInt(PREF_MUSIC_CONTROL,0);
                        editorwallp.commit();

                    }
                }
                return false;
            }

        });
        statusvisibility.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                if (newValue instanceof Boolean){
                    Boolean boolVal=(Boolean) newValue;
                    if (boolVal){
                        statusvisibility.setChecked(true);
                        // Status visibility is stored as 1 for checked and 0 for unchecked under
                        // PREF_STATUS_VSBL.
                        editorwallp.putInt(PREF_STATUS_VSBL,1);
                        editorwallp.commit();
                    }else{
                        statusvisibility.setChecked(false);
                        editorwallp.putInt(PREF_STATUS_VSBL,0);
                        editorwallp.commit();

                    }
                }
                return false;
            }

        });
        setvibrate.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                if (newValue instanceof Boolean){
                    Boolean boolVal=(Boolean) newValue;
                    if (boolVal){
                        setvibrate.setChecked(true);
                        // The vibrate switch is saved under the PREF_FEEDBACK key as 1 for on and
                        // 0 for off.
                        editorwallp.putInt(PREF_FEEDBACK,1);
                        editorwallp.commit();
                    }else{
                        setvibrate.setChecked(false);
                        editorwallp.putInt(PREF_FEEDBACK,0);
                        editorwallp.commit();

                    }
                }
                return false;
            }

        });
        Preference anakilit=findPreference("anakilit");
        anakilit.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Any exception from launching the system screen that sets the device password or
                // lock, such as no activity handling the action, is dropped, and the click still
                // returns false.
                try {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    startActivity(intent);
                } catch (Exception e) {

                }

                return false;
            }

        });
        Preference izin=findPreference("izin");
        izin.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The overlay check exists only from API 23, so on older versions the click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(AyarAct.this)) {
                        // If the draw over permission is not available open the settings screen
                        // to grant the permission.
                        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivity(myIntent);
                    } else {
                        Toast.makeText(AyarAct.this, "Previously this was allowed.", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }

        });


        Preference send_mail=findPreference("send_mail");
        send_mail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens the dialog that mails the stored PREF_KURTARMA value to an address the
                // user types.
                send_mail_dialog();
                return false;
            }

        });
        Preference change_knock=findPreference("knockcode_change");
        change_knock.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // change=1 tells KnockOk this launch comes from the change-code entry, as opposed
                // to the 2 sent by the lock switch.
                knock_act.putExtra("change", 1);
                startActivity(knock_act);
                return false;
            }

        });

        feedbut=(CheckBoxPreference)findPreference("gorselfeed");
        feedbut.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                // Ticking only checks the box and saves nothing; unticking stores the string "0",
                // not an int like the other flags, under PREF_FEEDGOR and shows a long toast.
                if (newValue instanceof Boolean){
                    Boolean boolVal=(Boolean) newValue;
                    if (boolVal){
                        feedbut.setChecked(true);
                    }else{
                        feedbut.setChecked(false);
                        editorwallp.putString(PREF_FEEDGOR,"0");
                        editorwallp.commit();
                        Toast.makeText(getApplicationContext(),getString(R.string.gorselfeediptal),Toast.LENGTH_LONG).show();
                    }
                }
                return false;
            }

        });
        Preference anim_secme_butonu=findPreference("animasyonsec");
        anim_secme_butonu.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Shows the closing-animation picker, which saves its choice under PREF_ANIM_SIRA.
                material_animasyon_sec_dialog();
                return false;
            }

        });

        Preference areabut=findPreference("knockarea");
        areabut.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Shows the knock-area picker, which saves its choice under PREF_KNOCKAREA.
                materialshowdialogknockarea();
                return false;
            }

        });

        Preference gecikmebut=findPreference("gecikme");
        gecikmebut.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Shows the single-choice list for PREF_KNOCK_DELAY.
                showDialog();
                return false;
            }

        });
        Preference shareap=findPreference("shareapp");
        shareap.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens a share chooser with the app link text.
                getDefaultIntent();
                return false;
            }

        });
        Preference wallpaperprefi=findPreference("walpsec");
        wallpaperprefi.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Shows the wallpaper-source dialog, which saves under the "walpsecimi" key.
                walpmaterialdialog();
                return false;
            }
        });
    }
    /**
     * Asks for an address in an EditText, and on OK sends the PREF_KURTARMA value from the
     * PREF_CODE store to that address through a chooser; Cancel only closes the dialog.
     */
    public void send_mail_dialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.send_mail));
        alert.setMessage(getString(R.string.send_mail_email_dialog));
        final EditText input = new EditText(this);
        alert.setView(input);
            alert.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String srt=input.getEditableText().toString();
                    // When the key is missing, the default is the four-letter text "null", which
                    // then becomes the mail body.
                    String cod=sharewallpp.getString(PREF_KURTARMA, "null");
                    Intent intentEmail = new Intent(Intent.ACTION_SEND);
                    // EXTRA_EMAIL takes an array of recipients; the typed text is passed as-is, so
                    // an empty field gives one empty recipient.
                    intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{srt});
                    intentEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.send_mail_text)); // Set the Email's subject.
                    intentEmail.putExtra(Intent.EXTRA_TEXT, cod); // Eklemeniz gereken parametre artık hazır, ufak bir "chooser" kullanalım ve sonlandıralım kodu :)
                    // The message/rfc822 type limits the chooser to apps that declare they handle
                    // mail messages.
                    intentEmail.setType("message/rfc822");
                    startActivity(Intent.createChooser(intentEmail, getString(R.string.send_mail_provider)));
                }
            });
            alert.setNegativeButton(getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
       }
    /**
     * Sends the shared link as plain text through the system chooser.
     */
    private void getDefaultIntent (){
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareaplink));
        // A null title makes the chooser use the system's default heading.
        Intent mailer = Intent.createChooser(intent, null);
        startActivity(mailer);
    }
    /**
     * Shows five mutually exclusive checkboxes for the knock area (0 to 4), tracks the current
     * pick in pos, and writes pos to PREF_KNOCKAREA only when OK is pressed.
     */
    private void materialshowdialogknockarea() {
        final LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.knockareasecdialog, null);
        final CheckBox ortada_chec =(CheckBox) view.findViewById(R.id.area_ortada_checkBox );
        final CheckBox solda_chec =(CheckBox) view.findViewById(R.id.area_solda_checkBox );
        final CheckBox sagda_chec =(CheckBox) view.findViewById(R.id.area_sagda_checkBox );
        final CheckBox tamekran_chec =(CheckBox) view.findViewById(R.id.area_tam_checkBox );
        final CheckBox serbest_chec =(CheckBox) view.findViewById(R.id.area_serbest_checkBox );
        // Default 0 when unset; a stored value outside 0 to 4 matches no case, so the boxes keep
        // their layout state while pos still holds that value.
        int walpsec= sharewallp.getInt(PREF_KNOCKAREA,0);
        pos=walpsec;
        switch (pos){
            case 0:
                ortada_chec.setChecked(true);
                solda_chec.setChecked(false);
                sagda_chec.setChecked(false);
                tamekran_chec.setChecked(false);
                serbest_chec.setChecked(false);
                break;
            case 1:
                ortada_chec.setChecked(false);
                solda_chec.setChecked(true);
                sagda_chec.setChecked(false);
                tamekran_chec.setChecked(false);
                serbest_chec.setChecked(false);
                break;
            case 2:
                ortada_chec.setChecked(false);
                solda_chec.setChecked(false);
                sagda_chec.setChecked(true);
                tamekran_chec.setChecked(false);
                serbest_chec.setChecked(false);
                break;
            case 3:
                ortada_chec.setChecked(false);
                solda_chec.setChecked(false);
                sagda_chec.setChecked(false);
                tamekran_chec.setChecked(true);
                serbest_chec.setChecked(false);
                break;
            case 4:
                ortada_chec.setChecked(false);
                solda_chec.setChecked(false);
                sagda_chec.setChecked(false);
                tamekran_chec.setChecked(false);
                serbest_chec.setChecked(true);
                break;
        }

        // These listeners make the checkboxes behave like a radio group; setChecked notifies a
        // box's listener only when its state actually changes.
        ortada_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    // The other boxes are cleared before pos is set. Example with the right box
                    // ticked: ticking the left box clears the right one, whose listener sets pos
                    // to 0, and then this listener sets pos to 1, so the last write wins.
                    solda_chec.setChecked(false);
                    sagda_chec.setChecked(false);
                    tamekran_chec.setChecked(false);
                    serbest_chec.setChecked(false);
                    pos=0;
                }else{

                    // Unchecking the ticked box by hand leaves no box checked but sets pos to 0,
                    // so pressing OK then saves 0.
                    pos=0;
                }
            }
        });

        solda_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    ortada_chec.setChecked(false);
                    sagda_chec.setChecked(false);
                    tamekran_chec.setChecked(false);
                    serbest_chec.setChecked(false);
                    pos=1;
                }else{

                    // Any box being cleared, whether by hand or by another box's listener, resets
                    // pos to 0.
                    pos=0;
                }
            }
        });
        sagda_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    solda_chec.setChecked(false);
                    ortada_chec.setChecked(false);
                    tamekran_chec.setChecked(false);
                    serbest_chec.setChecked(false);
                    pos=2;
                }else{

                    pos=0;
                }
            }
        });
        tamekran_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    solda_chec.setChecked(false);
                    sagda_chec.setChecked(false);
                    ortada_chec.setChecked(false);
                    serbest_chec.setChecked(false);
                    pos=3;
                }else{

                    pos=0;
                }
            }
        });
        serbest_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    solda_chec.setChecked(false);
                    sagda_chec.setChecked(false);
                    tamekran_chec.setChecked(false);
                    ortada_chec.setChecked(false);
                    pos=4;
                }else{

                    pos=0;
                }
            }
        });



        Button ok = (Button) view.findViewById(R.id.areaOk);
        Button no = (Button) view.findViewById(R.id.areaNo);
        // A plain Dialog hosting the inflated layout; its OK and No buttons are the layout's own
        // views, not dialog buttons.
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(getString(R.string.knockareatitle));
        dialog.setContentView(view);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only place the area choice is saved; No dismisses without writing, so pos
                // changes made while the dialog was open are discarded.
                editorwallp.putInt(PREF_KNOCKAREA,pos);
                editorwallp.commit();
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        dialog.show();
    }
    /**
     * Shows a single-choice list of six delay labels, preselected from PREF_KNOCK_DELAY, and saves
     * the tapped item's index at once.
     */
    public void showDialog() {
        final CharSequence[] items = {
                getString(R.string.radio_sifir),
                getString(R.string.radio_bessaniye),
                getString(R.string.radio_onsaniye),
                getString(R.string.radio_onbessaniye),
                getString(R.string.radio_otuzsaniye),
                getString(R.string.radio_birdakika)

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.knockdelaydlog));

        // The OK button has no action of its own; it only closes the dialog, since the selection
        // was already committed when tapped.
        builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        });

        // The stored value doubles as the checked index, which works because each label is saved
        // as its own position in items.
        int it=sharewallp.getInt(PREF_KNOCK_DELAY,0);
        builder.setSingleChoiceItems(items,it, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // The tapped label is matched back against its string resource. Example: tapping
                // the third item, radio_onsaniye, stores 2 under PREF_KNOCK_DELAY.
                if (getString(R.string.radio_sifir).equals(items[which])) {
                    editorwallp.putInt(PREF_KNOCK_DELAY, 0);
                    editorwallp.commit();
                }if (getString(R.string.radio_bessaniye).equals(items[which])) {
                    editorwallp.putInt(PREF_KNOCK_DELAY,1);
                    editorwallp.commit();
                }
                else if (getString(R.string.radio_onsaniye).equals(items[which])) {
                    editorwallp.putInt(PREF_KNOCK_DELAY,2);
                    editorwallp.commit();
                }
               else if (getString(R.string.radio_onbessaniye).equals(items[which])) {
                    editorwallp.putInt(PREF_KNOCK_DELAY,3);
                    editorwallp.commit();
                }
                else if (getString(R.string.radio_otuzsaniye).equals(items[which])) {
                    editorwallp.putInt(PREF_KNOCK_DELAY,4);
                    editorwallp.commit();
                }
                else if (getString(R.string.radio_birdakika).equals(items[which])) {
                    editorwallp.putInt(PREF_KNOCK_DELAY,5);
                    editorwallp.commit();
                }

            }

        });

        builder.show();
    }

    /**
     * Shows four mutually exclusive checkboxes for the closing animation (0 to 3), previews the
     * picked animation on a sample image, and writes pos to PREF_ANIM_SIRA only when the continue
     * button is pressed.
     */
    private void material_animasyon_sec_dialog() {
        final LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.kapanis_animasyon_dialog, null);
        final  ImageView anim_example_image=(ImageView)view.findViewById(R.id.animasyon_example_res);
        final CheckBox animyok_chec =(CheckBox) view.findViewById(R.id.animyokcheckBox );
        final CheckBox ortaya_chec =(CheckBox) view.findViewById(R.id.ortaya_checkBox );
        final CheckBox yukari_chec =(CheckBox) view.findViewById(R.id.yukari_checkBox );
        final CheckBox fadeout_chec =(CheckBox) view.findViewById(R.id.fadeout_checkBox );
        // Default 0 when unset; a value outside 0 to 3 matches no case below, leaving the boxes as
        // the layout defines.
        int anim_sec_int= sharewallp.getInt(PREF_ANIM_SIRA,0);
        pos=anim_sec_int;
        switch (pos){
            case 0:
                animyok_chec.setChecked(true);
                ortaya_chec.setChecked(false);
                yukari_chec.setChecked(false);
                fadeout_chec.setChecked(false);
                break;
            case 1:
                animyok_chec.setChecked(false);
                ortaya_chec.setChecked(true);
                yukari_chec.setChecked(false);
                fadeout_chec.setChecked(false);
                break;
            case 2:
                animyok_chec.setChecked(false);
                ortaya_chec.setChecked(false);
                yukari_chec.setChecked(true);
                fadeout_chec.setChecked(false);
                break;
            case 3:
                animyok_chec.setChecked(false);
                ortaya_chec.setChecked(false);
                yukari_chec.setChecked(false);
                fadeout_chec.setChecked(true);
                break;
        }

        animyok_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    ortaya_chec.setChecked(false);
                    yukari_chec.setChecked(false);
                    fadeout_chec.setChecked(false);
                    // Clearing or ticking this box both give pos 0, the value for this first
                    // option.
                    pos=0;
                }else{

                    pos=0;
                }
            }
        });

        ortaya_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    animyok_chec.setChecked(false);
                    yukari_chec.setChecked(false);
                    fadeout_chec.setChecked(false);
                    pos=1;
                    // Preview: center_out plays on the sample image, and when it ends, fadein
                    // brings the image back.
                    anim_example_image.startAnimation(center_out);
                    // The listener is attached to the shared center_out object and replaced each
                    // time this box is ticked.
                    center_out.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            anim_example_image.startAnimation(fadein);
                        }
                        @Override public void onAnimationRepeat(Animation animation) {
                        }
                    });


                }else{

                    pos=0;
                }
            }
        });
        yukari_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    ortaya_chec.setChecked(false);
                    animyok_chec.setChecked(false);
                    fadeout_chec.setChecked(false);
                    pos=2;
                    // Preview: slide_up plays on the sample image, and when it ends, fadein brings
                    // the image back.
                    anim_example_image.startAnimation(slide_up);
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            anim_example_image.startAnimation(fadein);
                        }
                        @Override public void onAnimationRepeat(Animation animation) {
                        }
                    });

                }else{

                    pos=0;
                }
            }
        });
        fadeout_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    ortaya_chec.setChecked(false);
                    yukari_chec.setChecked(false);
                    animyok_chec.setChecked(false);

                    pos=3;
                    // Preview: fade_out plays with no fadein chained after it, unlike the other
                    // two previews.
                    anim_example_image.startAnimation(fade_out);

                }else{

                    pos=0;
                }
            }
        });



        Button devam = (Button) view.findViewById(R.id.kapanis_anim_devamBut);
        Button vazgec = (Button) view.findViewById(R.id.kapanis_animcancelBut);
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(getString(R.string.animasyon_title));
        dialog.setContentView(view);


        devam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only place the animation choice is saved; cancelling dismisses without
                // writing.
                editorwallp.putInt(PREF_ANIM_SIRA,pos);
                editorwallp.commit();
                dialog.dismiss();
            }
        });
        vazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }
    /**
     * Shows two checkboxes for the wallpaper source saved under "walpsecimi" (0 for system, 1 for
     * online), and writes each choice as it is clicked; there is no confirm button.
     */
    public void walpmaterialdialog()
    {
        final LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.walpsecdialog, null);
        final   CheckBox sistem_chec =(CheckBox)view. findViewById(R.id.sistemcheckBox );
        final   CheckBox online_chec =(CheckBox)view. findViewById(R.id.onlinecheckBox );
        // 0 = system wallpaper, 1 = online wallpaper
        int it=sharewallp.getInt("walpsecimi",0);
        // A value of 2 clears both boxes, and any other value outside 0 to 2 matches no case.
        switch (it){
            case 0:
                sistem_chec.setChecked(true);
                online_chec.setChecked(false);
                break;
            case 1:
                sistem_chec.setChecked(false);
                online_chec.setChecked(true);
                break;
            case 2:
                sistem_chec.setChecked(false);
                online_chec.setChecked(false);
                break;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
       sistem_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the system box clears the online box and stores 0 at once.
                if(isChecked) {
                    online_chec.setChecked(false);
                    editorwallp.putInt("walpsecimi",0);
                    editorwallp.commit();
                }else{

                    // The system box cannot be cleared directly; clearing it re-checks it.
                    sistem_chec.setChecked(true);
                }
            }
        });

        online_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the online box stores 1, closes this dialog and opens WallpaperAct.
                if(isChecked) {
                    sistem_chec.setChecked(false);
                    editorwallp.putInt("walpsecimi",1);
                    editorwallp.commit();
                    dialog.dismiss();
                    Intent intent_walp=new Intent(getApplicationContext(),WallpaperAct.class);
                    startActivity(intent_walp);
                }else{

                    // Clearing the online box falls back to the system source and stores 0.
                    sistem_chec.setChecked(true);
                    editorwallp.putInt("walpsecimi",0);
                    editorwallp.commit();
                }
            }
        });

        dialog.show();
    }

    /**
     * Runs on every return to this screen, including after KnockOk or KnockKeyGiris finish.
     */
    @Override
    public void onResume(){
        super.onResume();

        // When PREF_SETSAY in the PREF_CODE store is 0, including when unset, this stops
        // KnockService, cancels its alarm, unchecks the lock switch and saves PREF_SETMI as 0, so
        // the switch stays off on the next onCreate.
        int ch = sharewallpp.getInt(PREF_SETSAY, 0);
        if (ch==0){
            stopService(i);
            alarm.cancel(pintent);
            setlock.setChecked(false);
            editorwallp.putInt(PREF_SETMI,0);
            editorwallp.commit();}
    }
    /**
     * Shows msg as a long toast centered on the screen.
     */
    public void connectivityMessage(String msg) {
        // The toast is made with empty text and the message set afterwards, once the gravity is
        // applied.
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(msg);
        toast.show();

    }

}
