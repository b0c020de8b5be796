/*
 * Collects and confirms a recovery code of at least four characters, then saves it together with
 * the knock code and tap count received from KnockKeyGiris and starts the locking service. The
 * confirm button runs a three-stage state machine in contin: first entry, repeated entry, final
 * save. Saving writes the knock code, the recovery code, their lengths and a set flag to the
 * "code" preferences. It then starts KnockService and has AlarmManager fire it again every five
 * seconds. An interstitial ad is requested only when a connection check succeeds at startup, and
 * it is shown after saving if it has finished loading.
 */
package evvator.knockkeylocker.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import evvator.knockkeylocker.R;
import evvator.knockkeylocker.Services.KnockService;
import evvator.knockkeylocker.Utils.CheckConnectivity;

import java.util.Calendar;

public class KnockKeyKurtarma extends AppCompatActivity {
    TextView bilgile;
    int basma = 0;
    EditText codegirisi;
    Button cancel, confirm;
    /**
     * knockcode is the confirmed knock code from the "knock" extra; kilit_int and kilit_tut hold
     * the current and the first recovery-code entries.
     */
    String knockcode, kilit_int = "", kilit_tut = "";
    SharedPreferences.Editor editorwallpp, editsayi, editorwallp ;
    SharedPreferences sharewallpp, sharedsayi,sharewallp;
    /**
     * Tap count of the knock code, read from the "basilan" extra.
     */
    int  basma_sayisi;
    private Vibrator vibrater;
    InterstitialAd mInterstitialAd;


    PendingIntent pintent;

    AlarmManager alarm;
    Calendar cal;
    Intent i;

    int contin = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knock_key_kurtarma);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        CheckConnectivity check = new CheckConnectivity();
        Boolean conn = check.checkNow(getApplicationContext());

        // With a connection, an ad is requested now and another each time one is closed, so a
        // loaded ad can be ready by the time the code is saved.
        if (conn) {

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }

        // Without extras, knockcode stays null and basma_sayisi stays 0, and those are the values
        // stage 2 saves.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            knockcode = extras.getString("knock");
            basma_sayisi = extras.getInt("basilan");
        }
        initUtil();
        initView();


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel here always wipes the stored knock code, recovery code and their
                // counters, whereas KnockKeyGiris does so only in change mode.
                editorwallp.putString("knockcode", "");
                editorwallp.commit();
                editorwallp.putInt("codesay", 0);
                editorwallp.commit();
                editorwallp.putString("kurtarma", "");
                editorwallp.commit();
                editorwallp.putInt("kursay", 0);
                editorwallp.commit();
                editorwallp.putInt("setsay",0);
                editorwallp.commit();
                finish();
            }

        });


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (contin) {

                    case 0:

                        kilit_int = codegirisi.getText().toString();
                        // basma is the recovery code's length in characters. For example, "2580"
                        // gives 4 and passes the minimum, while "258" shows the four-character
                        // message and stays in stage 0.
                        basma = kilit_int.length();

                        if (basma >= 4) {
                            kilit_tut = kilit_int;
                            bilgile.setText(getString(R.string.recocodeagain));
                            kilit_int = "";
                            codegirisi.setText("");
                            contin = 1;
                            vibrater.vibrate(50);
                        } else {
                            bilgile.setText(getString(R.string.recocodedort));

                        }


                        break;

                    case 1:

                        kilit_int = codegirisi.getText().toString();
                        // The repeated entry must equal the first exactly. No length check is
                        // needed here, because the first entry already passed one.
                        if (kilit_int.equals(kilit_tut)) {
                            bilgile.setText(getString(R.string.codeonayla));
                            contin = 2;
                            confirm.setText(getString(R.string.confirm_button));
                        } else {
                            basma = 0;
                            contin = 0;
                            kilit_int = "";
                            kilit_tut = "";
                            vibrater.vibrate(500);
                            // kilit_tut was emptied just above, so this clears the input field for
                            // a fresh first entry.
                            codegirisi.setText(kilit_tut);

                            bilgile.setText(getString(R.string.codegir));
                        }


                        break;

                    case 2:


                        // kilit_int still holds the confirmed recovery code and basma still holds
                        // its length from stage 0; setsay 1 records that a code is set.
                        editorwallp.putString("knockcode", knockcode);
                        editorwallp.commit();
                        editorwallp.putInt("codesay", basma_sayisi);
                        editorwallp.commit();
                        editorwallp.putString("kurtarma", kilit_int);
                        editorwallp.commit();
                        editorwallp.putInt("kursay", basma);
                        editorwallp.commit();
                        editorwallp.putInt("setsay",1);
                        editorwallp.commit();
                        // baslat runs after every commit, so all the saved values are already
                        // written when the service is started.
                        baslat();
                        // The ad is shown only if it has already loaded; otherwise the activity
                        // just closes.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();}
                        finish();

                        break;

                }
            }
        });
    }

    /**
     * Starts KnockService now and registers a repeating wake-up alarm that fires the same service
     * intent every 5000 ms from the time in cal. It then sets setchect to 1 in the "walpfile"
     * preferences.
     */
    public void baslat() {
        startService(i);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 5 * 1000, pintent);
        editorwallpp.putInt("setchect",1);
        editorwallpp.commit();
    }


    /**
     * Builds the service intent and its PendingIntent with request code 0, opens the three
     * preference files, and gets the alarm and vibrator services.
     */
    private void initUtil() {
        i = new Intent(this, KnockService.class);
        sharewallpp = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
        editorwallpp = sharewallpp.edit();


                sharewallp = getSharedPreferences("code", Context.MODE_PRIVATE);
                editorwallp = sharewallp.edit();
                sharedsayi = getSharedPreferences("sayi", Context.MODE_PRIVATE);
                editsayi = sharedsayi.edit();
                // cal is read once here, so the alarm's first trigger is the time this screen was
                // created, which is already past when baslat runs.
                cal = Calendar.getInstance();
                        pintent = PendingIntent.getService(this, 0, i, 0);
                alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                vibrater = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

    }

    /**
     * Binds the views and shows the recovery-code prompt and input hint.
     */
    private void initView() {
        bilgile = (TextView)findViewById(R.id.knockkeykurtarmatext);
        codegirisi = (EditText)findViewById(R.id.kurtarmaedittext);
        cancel = (Button)findViewById(R.id.knockkeykurtarmacancelbutonu);
        confirm=(Button)findViewById(R.id.knockkeykurtarmadevambutonu);
        codegirisi.setHint(getString(R.string.recocodehint));
        bilgile.setText(getString(R.string.recocodegir));
    }
    /**
     * Builds an ad request that also names a test device, and loads it into the interstitial.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
