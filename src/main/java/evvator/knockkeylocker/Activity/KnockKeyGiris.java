/*
 * Records a new knock code from four tap buttons, has the user enter it a second time to confirm
 * it, and then passes the code and its tap count to KnockKeyKurtarma for the recovery-code step.
 * Each tap button adds its own digit to kilit_int, raises the tap counter basma and shows one more
 * asterisk. The continue button drives a three-stage state machine held in contin: first entry,
 * confirmation entry, then hand-off. On Android 6 and later, onCreate checks the
 * draw-over-other-apps permission and closes the screen if the user refuses it. Cancel leaves
 * without saving, but when the activity is started with extra "change" equal to 2 it also clears
 * the stored code entries in the "code" preferences.
 */
package evvator.knockkeylocker.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import evvator.knockkeylocker.R;

public class KnockKeyGiris extends AppCompatActivity {
    Button b1, b2, b3, b4, cancelbut,devambutonu;
    TextView codelockgost;
    /**
     * kilit_int holds the digits of the entry in progress, and kilit_tut keeps the first entry so
     * the second entry can be compared against it.
     */
    String kilit_int = "", kilit_tut = "";

    /**
     * basma counts taps in the current entry. change_code is the "change" extra and is 0 when the
     * activity is started without extras.
     */
    int basma = 0, change_code;
    /**
     * Stage of the continue button: 0 is the first entry, 1 is the confirmation entry, and 2 means
     * both entries matched and the final confirm is awaited.
     */
    int contin = 0;
    Intent kurtarma_act;
    SharedPreferences sharedsayi, sharewallp, sharewallpp;
    SharedPreferences.Editor editorwallp, editorwallpp, editsayi;
    /**
     * Request code that lets onActivityResult recognise the result from the overlay-permission
     * settings screen.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    private static final int PERMISSION_REQUEST_CODE = 2;
    private Vibrator vibrater;

    private Activity activity;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knock_key_giris);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            change_code = extras.getInt("change");

        }
        context = getApplicationContext();
        activity = this;
        // initUtil must run before any listener fires, because the listeners use the vibrator, the
        // preference editor and the KnockKeyKurtarma intent it creates.
        initUtil();
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            testPermission();
        }


        // Each of the four buttons appends a different digit (1, 3, 5, 7) to the entry. The guard
        // admits basma from 0 to 7, so an entry holds at most 8 taps and further taps are ignored.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (basma <=7){
                // The prompt or error text is cleared before the first asterisk, so the display
                // shows only the masked taps.
                if (codelockgost.getText().toString().equals(getString(R.string.codegir))|codelockgost.getText().toString().equals(getString(R.string.codeoner))){
                    codelockgost.setText("");
                }
                    kilit_int = kilit_int + "1";
                    basma++;
                    codelockgost.setText(codelockgost.getText().toString() + "*");
                    vibrater.vibrate(50);}

            }

        });


        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (basma <=7) {
                    if (codelockgost.getText().toString().equals(getString(R.string.codegir)) | codelockgost.getText().toString().equals(getString(R.string.codeoner))) {
                        codelockgost.setText("");
                    }
                    kilit_int = kilit_int + "3";
                    basma++;
                    vibrater.vibrate(50);
                    codelockgost.setText(codelockgost.getText().toString() + "*");
                }
            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (basma <=7) {
                    if (codelockgost.getText().toString().equals(getString(R.string.codegir)) | codelockgost.getText().toString().equals(getString(R.string.codeoner))) {
                        codelockgost.setText("");
                    }

                    kilit_int = kilit_int + "5";
                    basma++;
                    vibrater.vibrate(50);
                    codelockgost.setText(codelockgost.getText().toString() + "*");
                }
            }
        });
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (basma <=7) {
                    if (codelockgost.getText().toString().equals(getString(R.string.codegir)) | codelockgost.getText().toString().equals(getString(R.string.codeoner))) {
                        codelockgost.setText("");
                    }
                    kilit_int = kilit_int + "7";
                    basma++;
                    vibrater.vibrate(50);
                    codelockgost.setText(codelockgost.getText().toString() + "*");
                }
            }
        });
        cancelbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in change mode (extra "change" == 2) are the saved knock code, recovery
                // code and their counters reset; otherwise cancel just closes the screen.
                if (change_code==2){
                    editorwallp.putString("knockcode", "");
                    editorwallp.commit();
                    editorwallp.putInt("codesay", 0);
                    editorwallp.commit();
                    editorwallp.putString("kurtarma", "");
                    editorwallp.commit();
                    editorwallp.putInt("kursay", 0);
                    editorwallp.commit();
                    editorwallp.putInt("setsay",0);
                    editorwallp.commit();}
                finish();
            }
        });

        devambutonu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (contin){
                    case 0:
                        // At least three taps are needed to accept the first entry; with fewer,
                        // nothing changes. Example: taps 1, 3, 5 give kilit_int "135" and basma 3,
                        // which is moved into kilit_tut, and the counter restarts for the
                        // confirmation entry.
                        if (basma >=3) {
                            kilit_tut = kilit_int;
                            codelockgost.setText("");
                            kilit_int = "";
                            basma = 0;
                            contin = 1;
                            vibrater.vibrate(50);
                        }
                        break;
                    case 1:
                        // The second entry must match the first digit for digit. On a match the
                        // tap buttons are made unclickable, so the confirmed code can no longer
                        // change before the hand-off.
                        if (kilit_int.equals(kilit_tut)) {
                            codelockgost.setText(getString(R.string.codeonayla));
                            b1.setClickable(false);
                            b2.setClickable(false);
                            b3.setClickable(false);
                            b4.setClickable(false);
                            contin = 2;
                            devambutonu.setText(getString(R.string.confirm_button));
                        } else {
                            // A mismatch discards both entries, gives a long 500 ms vibration and
                            // returns to stage 0 with the entry prompt.
                            basma = 0;
                            contin = 0;
                            kilit_int = "";
                            kilit_tut = "";
                            vibrater.vibrate(500);
                            codelockgost.setText(getString(R.string.codegir));
                        }
                        break;
                    case 2:
                        // kilit_int equals kilit_tut here, and basma is the tap count of the
                        // confirmation entry, so both values describe the confirmed code.
                        kurtarma_act.putExtra("knock", kilit_int);
                        kurtarma_act.putExtra("basilan", basma);
                        startActivity(kurtarma_act);
                        finish();
                        break;
                }

            }
        });

    }
    /**
     * When the app cannot yet draw over other apps, this opens the system overlay-permission
     * screen for this package, and the result comes back to onActivityResult.
     */
    public void testPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // If the user comes back without granting the overlay permission, a toast explains why and
        // the activity closes, so no code is recorded without the permission.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted...
                    Toast.makeText(this, "Android 6 and above are required for phones. The lock screen will be disabled if not allowed.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * Asks in a dialog that cannot be dismissed whether to open the overlay-permission settings.
     * Yes opens them; No closes both the dialog and the activity.
     */
    private void izinSor() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Draw On Other Applications Permission");
        alertDialogBuilder
                .setMessage("Android 6 and above are required for phones. The lock screen will be disabled if not allowed.")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivity(myIntent);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Binds the four tap buttons, cancel, continue and the masked display, which onCreate needs
     * before it attaches listeners.
     */
    private void initView() {
        b1 = (Button) findViewById(R.id.button1);
        b2 = (Button) findViewById(R.id.button2);
        b3 = (Button) findViewById(R.id.button3);
        b4 = (Button) findViewById(R.id.button4);
        cancelbut=(Button)findViewById(R.id.knockkeycancelbut);
        devambutonu=(Button)findViewById(R.id.knockkeydevambut);
        codelockgost = (TextView)findViewById(R.id.knockkeyGirisTextView);
    }
    /**
     * Opens the "code", "sayi" and "walpfile" preference files, prepares the intent that starts
     * KnockKeyKurtarma and gets the vibrator service.
     */
    private void initUtil() {
        sharewallp = getSharedPreferences("code", Context.MODE_PRIVATE);
        editorwallp = sharewallp.edit();

        sharedsayi = getSharedPreferences("sayi", Context.MODE_PRIVATE);
        editsayi = sharedsayi.edit();

        sharewallpp = getSharedPreferences("walpfile", Context.MODE_PRIVATE);
        editorwallpp = sharewallp.edit();

        kurtarma_act = new Intent(this, KnockKeyKurtarma.class);

        vibrater = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }
}
