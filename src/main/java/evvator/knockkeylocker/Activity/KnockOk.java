/*
 * Shows a lock-style screen over the wallpaper, with a clock, date and battery readout, and asks
 * the user to repeat a stored knock code on four pads before doing a follow-up action. Each pad
 * appends its own character to kilit_int and counts presses in basma. When the count reaches the
 * stored length, the attempt is compared with the code kept in the "code" preferences. After five
 * failed rounds the knock pad is replaced by a numeric keypad, whose entry collects in codegirisi
 * and is checked against the stored recovery string when ok is pressed. Either match calls
 * gosterme, which acts on the "change" extra and then finishes the activity.
 */
package evvator.knockkeylocker.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import evvator.knockkeylocker.R;
import evvator.knockkeylocker.Services.KnockService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class KnockOk extends Activity {

    /**
     * The four knock pads append "1", "3", "5" and "7" respectively to the attempt string, so
     * stored knock codes are strings over those four characters.
     */
    private Button knockPadButton1;
    private Button knockPadButton2;
    private Button knockPadButton3;
    private Button knockPadButton4;

    private Button cancel;
    private Button confirm;
    private LinearLayout ayarlayout;
    private LinearLayout wifilayout;
    private LinearLayout seslayout;
    private TextView saat;
    private TextView tarih;
    private TextView havaderece;
    private TextView baterytext;
    /**
     * Serves as both the numeric entry buffer and the place the error message is shown; the digit
     * handlers read their state back from this view instead of keeping a separate string.
     */
    TextView codegirisi;
    private ImageView walpimage;
    private ImageView bulutimage;
    private ImageView batery;
    private ViewGroup gosterge;
    private Vibrator vibrater;
    private RelativeLayout main;
    private RelativeLayout rlknock;
    private RelativeLayout rlnumeric;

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
    private Button ok;

    Drawable wallpaperDrawable;

    /**
     * Holds the current knock attempt and is reset to "" after each compared round; the digit and
     * ok handlers also overwrite it with the text shown in codegirisi.
     */
    String kilit_int="";
    String kilit_tut="";
    /**
     * Loaded once in onCreate; when the key is absent the default is the literal text "null",
     * which no sequence of pad characters can equal.
     */
    String kilit_gelen;
    String kurtarma_gelen;
    int kurtarma_sayi;
    int feedbackint;
    /**
     * Read from the "change" extra: 1 makes gosterme open KnockKeyGiris, 2 makes it clear the
     * stored codes, and any other value, including 0 when no extras arrive, only finishes.
     */
    int change_code;

    /**
     * Counts presses in the current round and is compared with basma_gelen, the stored "codesay".
     * Because it is at least 1 when checked, a stored count of 0 never closes a round.
     */
    int basma=0;
    int basma_gelen;
    /**
     * Counts failed knock rounds and is never reset here; the == 5 test therefore swaps to the
     * numeric keypad exactly once, on the fifth failure.
     */
    int hatali=0;
    /**
     * Selects the branch in the ok handler; only case 0 is handled, and that branch keeps it at 0.
     */
    int contin=0;

    /**
     * Opens the same "code" file that onCreate reads; gosterme uses the editor to overwrite the
     * stored codes.
     */
    SharedPreferences sharewallp;
    SharedPreferences.Editor editorwallp;

    /**
     * Built in onCreate. knock_act targets KnockKeyGiris and is started by gosterme when
     * change_code is 1.
     */
    Intent i;
    Intent knock_act;

    /**
     * Updates the battery icon and percentage text on each battery broadcast, writing into views
     * that addItemGosterge has already looked up.
     */
    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            // A missing extra yields 0, which shows the b1 image and "0%".
            int level=intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int temperature=intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // EXTRA_TEMPERATURE is reported in tenths of a degree Celsius; integer division drops
            // the fraction, so 287 becomes 28.
            temperature=temperature/10;

            // The thresholds are tested from high to low with no else, so the last test that holds
            // decides the image. A level of 45 passes every test down to <=50 and then <=40,
            // ending on b5; a level of 15 ends on b1. A level above 100 matches none and keeps the
            // previous image.
            if(level<=100)
            {
                batery.setImageResource(R.drawable.b0);
            }
            if(level<=90)
            {
                batery.setImageResource(R.drawable.b9);
            }
            if(level<=80)
            {
                batery.setImageResource(R.drawable.b8);
            }
            if(level<=70)
            {
                batery.setImageResource(R.drawable.b6);
            }
            if(level<=60)
            {
                batery.setImageResource(R.drawable.b5);
            }
            if(level<=50)
            {
                batery.setImageResource(R.drawable.b5);
            }
            if(level<=40)
            {
                batery.setImageResource(R.drawable.b5);
            }
            if(level<=30)
            {
                batery.setImageResource(R.drawable.b3);
            }
            if(level<=20)
            {
                batery.setImageResource(R.drawable.b1);
            }

            // Shows the raw level with a percent sign, for example "45%".
            String batlevel=level + "%";
            baterytext.setText(batlevel);


        }
    };

    /**
     * Inflates the cm_design row, passing gosterge only for layout parameters, copies its clock,
     * date, battery and weather views into fields, and then inserts it at index 0 of gosterge.
     * onCreate must call this before it touches saat, tarih, baterytext or batery, or those fields
     * are still null.
     */
    private void addItemGosterge() {
        // Instantiate a new "row" view.
        final ViewGroup newView = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.cm_design, gosterge, false);

        saat=(TextView) newView.findViewById(R.id.saattext);
        tarih=(TextView) newView.findViewById(R.id.tarihtext);
        baterytext=(TextView) newView.findViewById(R.id.bateryyuzde);
        havaderece=(TextView) newView.findViewById(R.id.havaderece);
        bulutimage=(ImageView) newView.findViewById(R.id.bulutimage);
        batery=(ImageView) newView.findViewById(R.id.bateryimage);
        gosterge.addView(newView, 0);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dragdroplayout);

        i=new Intent(this,KnockService.class);
        knock_act=new Intent(this,KnockKeyGiris.class);

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is missing, so a bundle without "change" leaves
        // change_code at 0.
        if (extras != null) {
            change_code = extras.getInt("change");}

        // gosterge has to be found before addItemGosterge runs, because that method inflates into
        // it and adds the row to it.
        gosterge=(ViewGroup) findViewById(R.id.gostergeframeici);
        addItemGosterge();

        sharewallp = getSharedPreferences("code", Context.MODE_PRIVATE);
        editorwallp = sharewallp.edit();


        SharedPreferences sharedknock=getSharedPreferences("code",Context.MODE_PRIVATE);
        // Reads the knock code, its press count, the recovery code and its count from the "code"
        // preferences. The string defaults are the text "null" and the counts default to 0.
        kilit_gelen=sharedknock.getString("knockcode", "null");
        basma_gelen=sharedknock.getInt("codesay", 0);
        kurtarma_gelen=sharedknock.getString("kurtarma", "null");
        kurtarma_sayi=sharedknock.getInt("kursay", 0);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // soon after registering. This must come after addItemGosterge, since the receiver writes
        // to batery and baterytext.
        registerReceiver(batteryInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        codegirisi=(TextView) findViewById(R.id.codegirisitext);

        saat.setTextColor(Color.WHITE);
        tarih.setTextColor(Color.WHITE);
        baterytext.setTextColor(Color.WHITE);
        codegirisi.setTextColor(Color.WHITE);

        walpimage=(ImageView) findViewById(R.id.walpimage);

        knockPadButton1 =(Button)findViewById(R.id.but1);
        knockPadButton2=(Button)findViewById(R.id.but2);
        knockPadButton3=(Button)findViewById(R.id.but3);
        knockPadButton4=(Button)findViewById(R.id.but4);

        digitButton0 =(Button)findViewById(R.id.bu0);
        digitButton1 =(Button)findViewById(R.id.bu1);
        digitButton2=(Button)findViewById(R.id.bu2);
        digitButton3=(Button)findViewById(R.id.bu3);
        digitButton4 =(Button)findViewById(R.id.bu4);
        digitButton5=(Button)findViewById(R.id.bu5);
        digitButton6=(Button)findViewById(R.id.bu6);
        digitButton7 =(Button)findViewById(R.id.bu7);
        digitButton8=(Button)findViewById(R.id.bu8);
        digitButton9=(Button)findViewById(R.id.bu9);
        ok=(Button)findViewById(R.id.ok);

        cancel =(Button)findViewById(R.id.cancelbutt);
        confirm=(Button)findViewById(R.id.confirmbutt);

        SharedPreferences sharedfeedback=getSharedPreferences("walpfile",Context.MODE_PRIVATE);
        // A value of 1 for "song" turns on a 50 ms vibration for each knock press; the numeric
        // keypad vibrates regardless of this value.
        feedbackint=sharedfeedback.getInt("song", 0);

        final SharedPreferences sharedwalp = getSharedPreferences("walpfile", Context.MODE_PRIVATE);


        // This local variable, not the field of the same name, is what walpimage shows later. It
        // starts as the system wallpaper.
        Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();

        vibrater=(Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        final int walpsec=sharedwalp.getInt("walpsecimi",0);


        // Use the custom wallpaper image from external storage when one is selected
        if(walpsec!=0 & (walpsec==2 | walpsec==1))
        {
            // Reached when walpsecimi is 1 or 2; the non-short-circuit & and | give the same
            // result as && and || here. If the image file does not exist, the system wallpaper
            // remains.
            String imageInSD=Environment.getExternalStorageDirectory()+"/Knock_Code_images/"+"Wallp1.jpg";
            File imgFile = new  File(imageInSD);
            if(imgFile.exists()){

                Bitmap b= BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                wallpaperDrawable= new BitmapDrawable(getResources(), b);
            }

        }

        main=(RelativeLayout) findViewById(R.id.rl1);
        rlknock=(RelativeLayout) findViewById(R.id.rlknock);
        rlnumeric=(RelativeLayout) findViewById(R.id.rlnumeric);
        ayarlayout=(LinearLayout) findViewById(R.id.ayarlayout);
        wifilayout=(LinearLayout) findViewById(R.id.wifilayout);
        seslayout=(LinearLayout) findViewById(R.id.seslayout);

        // One Calendar snapshot feeds both the clock and the date, so both reflect the moment
        // onCreate ran; nothing in this activity refreshes them afterwards.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat saatgelam = new SimpleDateFormat("a");

        // "saatformat" defaults to 1, which selects the 12-hour clock with a shrunken AM/PM
        // marker; any other value gives a 24-hour "HH:mm" clock.
        int saat_form=sharedfeedback.getInt("saatformat",1);

        if(saat_form==1)
        {
            SimpleDateFormat saatgel = new SimpleDateFormat("hh:mm");
            String formatsaat = saatgel.format(c.getTime());

            String formatam=" "+saatgelam.format(c.getTime());

            SpannableString text = new SpannableString(formatsaat+formatam);

            // The span covers only the appended marker and its leading space. For "09:41" + " PM",
            // the last three characters are drawn at 30% of the normal size.
            text.setSpan(new RelativeSizeSpan(0.3f), text.length()-formatam.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            saat.setText(text);}
        else
        {
            SimpleDateFormat saatgel = new SimpleDateFormat("HH:mm");
            String formatsaat = saatgel.format(c.getTime());

            saat.setText(formatsaat);
        }

        // Produces text such as "Tue, March 05", using the default locale's day and month names.
        SimpleDateFormat tarihgel = new SimpleDateFormat("EEE, MMMM dd");
        String formatdate = tarihgel.format(c.getTime());

        tarih.setText(formatdate);

        walpimage.setImageDrawable(wallpaperDrawable);

        // Sets the starting state: only the knock pad and the clock row are visible. The keypad,
        // cancel button and entry text stay hidden until the fifth failed round.
        rlknock.setVisibility(View.VISIBLE);
        confirm.setTextColor(Color.BLACK);

        cancel.setVisibility(View.GONE);
        confirm.setVisibility(View.GONE);
        codegirisi.setVisibility(View.GONE);

        ayarlayout.setVisibility(View.GONE);
        seslayout.setVisibility(View.GONE);
        wifilayout.setVisibility(View.GONE);

        bulutimage.setVisibility(View.GONE);
        havaderece.setVisibility(View.GONE);

        rlnumeric.setVisibility(View.GONE);

        knockPadButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pad 1 contributes "1"; the pad handlers differ only in the character they add.
                kilit_int += "1";
                basma++;

                if (feedbackint == 1) {
                    vibrater.vibrate(50);
                } else if (feedbackint == 2) {
                }

                // A round closes when the press count reaches the stored length. With a stored
                // code of "1375" and a count of 4, pressing pads 1, 2, 4 and 3 builds "1375",
                // which matches and calls gosterme.
                if (basma == basma_gelen) {
                    if (kilit_int.equals(kilit_gelen)) {
                        kilit_int = "";
                        basma = 0;
                        gosterme();
                    }
                    else {
                        // The long vibration signals a failed round; clearing the buffer and the
                        // count makes the next press start a fresh attempt.
                        vibrater.vibrate(500);
                        kilit_int = "";
                        basma = 0;
                        hatali++;
                        // After five wrong knock codes switch to the numeric recovery code
                        if (hatali == 5) {
                            rlknock.setVisibility(View.GONE);
                            rlnumeric.setVisibility(View.VISIBLE);
                            cancel.setVisibility(View.VISIBLE);
                            codegirisi.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });
        knockPadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as pad 1 with "3". Here gosterme runs before the reset, which makes no
                // difference because gosterme finishes the activity.
                kilit_int+="3";
                basma++;

                if(feedbackint==1){
                    vibrater.vibrate(50);}

                if(basma==basma_gelen){
                    if(kilit_int.equals(kilit_gelen)){
                        gosterme();
                        kilit_int="";
                        basma=0;
                    }
                    else{
                        vibrater.vibrate(500);
                        kilit_int="";
                        basma=0;
                        hatali++;
                        if(hatali==5){
                            rlknock.setVisibility(View.GONE);
                            rlnumeric.setVisibility(View.VISIBLE);
                            codegirisi.setVisibility(View.VISIBLE);
                            cancel.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        });
        knockPadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Pad 3 contributes "5"; the round check, the reset and the five-failure switch
                // repeat the pad 1 logic.
                kilit_int+="5";
                basma++;
                if(feedbackint==1){
                    vibrater.vibrate(50);}
                if(basma==basma_gelen){
                    if(kilit_int.equals(kilit_gelen)){
                        gosterme();
                        kilit_int="";
                        basma=0;
                    }
                    else{
                        vibrater.vibrate(500);
                        kilit_int="";
                        basma=0;
                        hatali++;
                        if(hatali==5){
                            rlknock.setVisibility(View.GONE);
                            rlnumeric.setVisibility(View.VISIBLE);
                            codegirisi.setVisibility(View.VISIBLE);
                            cancel.setVisibility(View.VISIBLE);
                        }
                    }
                }


            }
        });
        knockPadButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Pad 4 contributes "7"; this is the last of the four handlers sharing the same
                // round logic.
                kilit_int+="7";
                basma++;
                if(feedbackint==1){
                    vibrater.vibrate(50);}

                if(basma==basma_gelen){
                    if(kilit_int.equals(kilit_gelen)){
                        gosterme();
                        kilit_int="";
                        basma=0;
                    }
                    else{
                        vibrater.vibrate(500);
                        kilit_int="";
                        basma=0;
                        hatali++;
                        if(hatali==5){
                            rlknock.setVisibility(View.GONE);
                            rlnumeric.setVisibility(View.VISIBLE);
                            codegirisi.setVisibility(View.VISIBLE);
                            cancel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only reachable after the fifth failure, when the button becomes visible; it
                // closes the screen without calling gosterme, so no follow-up action runs.
                finish();
            }
        });

        digitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keypad vibrates on every digit, whatever the feedback setting.
                vibrater.vibrate(50);

                // The displayed text is copied only to detect the error message. If the message is
                // showing, the view is cleared, so the following read returns "" and the digit
                // starts a new entry.
                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                // The digit is appended to whatever the view now holds, so the entry grows one
                // character per press with no length limit.
                codegirisi.setText(codegirisi.getText().toString()+"1");

            }
        });

        digitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);

                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                codegirisi.setText(codegirisi.getText().toString()+"2");

            }
        });

        digitButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);

                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                codegirisi.setText(codegirisi.getText().toString()+"3");

            }
        });

        digitButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);

                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                codegirisi.setText(codegirisi.getText().toString()+"4");

            }
        });

        digitButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);

                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                codegirisi.setText(codegirisi.getText().toString()+"5");

            }
        });

        digitButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);

                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                codegirisi.setText(codegirisi.getText().toString()+"6");

            }
        });

        digitButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);

                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                codegirisi.setText(codegirisi.getText().toString()+"7");

            }
        });

        digitButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);

                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                codegirisi.setText(codegirisi.getText().toString()+"8");

            }
        });

        digitButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);
                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                codegirisi.setText(codegirisi.getText().toString()+"9");

            }
        });

        digitButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vibrater.vibrate(50);

                kilit_int=codegirisi.getText().toString();
                if(kilit_int.equals("Entered the code wrong")){
                    codegirisi.setText("");
                }

                codegirisi.setText(codegirisi.getText().toString()+"0");


            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Compares the full displayed entry with the stored recovery string. If ok is
                // pressed while the error message is still showing, that message is the text
                // compared.
                switch(contin){
                    case 0:
                        kilit_int=codegirisi.getText().toString();
                        if(kilit_int.equals(kurtarma_gelen)){
                            gosterme();
                        }
                        else
                        {
                            basma=0;
                            contin=0;
                            kilit_int="";
                            kilit_tut="";
                            vibrater.vibrate(500);
                            // The next digit press clears this message before appending its digit,
                            // as the digit handlers above show.
                            codegirisi.setText("Entered the code wrong");
                        }
                        break;

                }

            }
        });

    }

    /**
     * Runs after a correct knock code or recovery code. With change_code 1 it starts
     * KnockKeyGiris. With change_code 2 it blanks the stored codes and zeroes "codesay", "kursay"
     * and "setsay" in the "code" file, committing after each write. In every case it then finishes
     * this activity.
     */
    public void gosterme(){

        if(change_code==1) {
            startActivity(knock_act);
        }

        if(change_code==2){
            // After this clear, knockcode is empty and codesay is 0, so a later knock round on
            // this screen can never reach its length check.
            editorwallp.putString("knockcode","");
            editorwallp.commit();

            editorwallp.putInt("codesay", 0);
            editorwallp.commit();

            editorwallp.putString("kurtarma","");
            editorwallp.commit();

            editorwallp.putInt("kursay", 0);
            editorwallp.commit();

            editorwallp.putInt("setsay",0);
            editorwallp.commit();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; without it the receiver would stay
        // registered and keep writing to this activity's views after it is destroyed.
        unregisterReceiver(batteryInfoReceiver);
        super.onDestroy();
    }

    public void connectivityMessage(String message) {
        // Builds a long toast with empty text, centres it, and sets the message before showing it.
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(message);
        toast.show();
    }

}
