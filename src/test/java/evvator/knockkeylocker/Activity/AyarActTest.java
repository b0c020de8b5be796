/*
 * Robolectric tests of the settings screen. Each test opens it with launch(), taps a preference by
 * key with tapPreference, and then checks one of three things: the activity it started, the dialog
 * it opened, or the values stored in the two preference files read through walp() and code().
 * Tests that need an existing lock call storeSetup first; they then expect the knock code "1357"
 * and the recovery code "2468". Code checks are passed by following to KnockOk and tapping but1 to
 * but4 in order on its rl1 root.
 */
package evvator.knockkeylocker.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import evvator.knockkeylocker.R;
import evvator.knockkeylocker.Services.KnockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static evvator.knockkeylocker.KnockTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AyarActTest {

    /**
     * launch() returns a plain Activity, so it is cast to PreferenceActivity to look up the box by
     * key; an unknown key gives null.
     */
    private static CheckBoxPreference box(Activity settings, String key) {
        return (CheckBoxPreference) ((PreferenceActivity) settings).findPreference(key);
    }

    /**
     * With no stored code, ticking setlock leaves the box ticked and sends the user to
     * KnockKeyGiris with change=2, the first-setup path.
     */
    @Test
    public void lockOnWithoutCodeOpensKnockSetup() throws Exception {
        Activity settings = launch().get();
        tapPreference(settings, "setlock");
        assertTrue(box(settings, "setlock").isChecked());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(KnockKeyGiris.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("change", 0));
    }

    /**
     * A stored code makes the box start ticked. It is unticked by hand so that the tap ticks it
     * again, and with a code present no setup screen should start.
     */
    @Test
    public void lockOnWithStoredCodeOpensNothing() throws Exception {
        storeSetup();
        Activity settings = launch().get();
        assertTrue(box(settings, "setlock").isChecked());
        box(settings, "setlock").setChecked(false);
        tapPreference(settings, "setlock");
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Turning the lock off first asks for the current code through KnockOk with change=2. A right
     * knock there wipes the code file, leaving setsay 0 and an empty knockcode.
     */
    @Test
    public void lockOffAsksForTheCodeThenStopsTheLock() throws Exception {
        storeSetup();
        Intent service = new Intent(app(), KnockService.class);
        AlarmManager alarm = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Schedules a repeating KnockService alarm every 5000 ms, the same kind recovery setup
        // arms, so the test can later see it removed.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, 0, 5000, PendingIntent.getService(app(), 0, service, 0));
        ActivityController<? extends Activity> controller = launch();
        Activity settings = controller.get();
        assertNull(shadowOf(app()).getNextStoppedService());

        tapPreference(settings, "setlock");
        ActivityController<KnockOk> check = follow(settings, KnockOk.class);
        assertEquals(2, check.getIntent().getIntExtra("change", 0));
        tap(check.get().findViewById(R.id.rl1), R.id.but1, R.id.but2, R.id.but3, R.id.but4);
        assertTrue(check.get().isFinishing());
        assertEquals(0, code().getInt("setsay", 1));
        assertEquals("", code().getString("knockcode", null));

        // The stop is expected only once settings comes back to the front. Pausing and resuming
        // lets the screen see the wiped code, stop KnockService, cancel the alarm, untick setlock
        // and store setchect 0.
        controller.pause().resume();
        assertEquals(KnockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(alarm).getNextScheduledAlarm());
        assertFalse(box(settings, "setlock").isChecked());
        assertEquals(0, walp().getInt("setchect", 1));
    }

    /**
     * change=1 is the code-change path. After a right knock, KnockOk opens KnockKeyGiris and the
     * stored code stays as it is until a new one is set.
     */
    @Test
    public void changeCodeAsksForTheCodeThenOpensSetup() throws Exception {
        storeSetup();
        Activity settings = launch().get();
        tapPreference(settings, "knockcode_change");
        ActivityController<KnockOk> check = follow(settings, KnockOk.class);
        assertEquals(1, check.getIntent().getIntExtra("change", 0));
        tap(check.get().findViewById(R.id.rl1), R.id.but1, R.id.but2, R.id.but3, R.id.but4);
        follow(check.get(), KnockKeyGiris.class);
        assertEquals("1357", code().getString("knockcode", null));
    }

    /**
     * whenTicked holds the int each key should store when ticked; unticking stores 1 minus it. For
     * example, ticking saatsec stores saatformat 0 and unticking stores 1. The knock area starts
     * ticked, so the first tap unticks it (kvisibilty 0) before the loop ticks it back.
     */
    @Test
    public void togglesStoreTheirInts() throws Exception {
        Activity settings = launch().get();
        assertEquals("01:00 pm", box(settings, "saatsec").getSummary());
        assertTrue("knock area shows by default, as on the lock screen", box(settings, "knockareavisibilty").isChecked());
        tapPreference(settings, "knockareavisibilty");
        assertEquals(0, walp().getInt("kvisibilty", -1));
        String[][] toggles = {{"knockareavisibilty", "kvisibilty"}, {"saatsec", "saatformat"},
                {"music_control", "music_control"}, {"statusvisibility", "statusvsbly"},
                {"setfeedbackvibrate", "song"}};
        int[] whenTicked = {1, 0, 1, 1, 1};
        for (int i = 0; i < toggles.length; i++) {
            tapPreference(settings, toggles[i][0]);
            assertTrue(toggles[i][0], box(settings, toggles[i][0]).isChecked());
            assertEquals(toggles[i][1], whenTicked[i], walp().getInt(toggles[i][1], -1));
            tapPreference(settings, toggles[i][0]);
            assertFalse(toggles[i][0], box(settings, toggles[i][0]).isChecked());
            assertEquals(toggles[i][1], 1 - whenTicked[i], walp().getInt(toggles[i][1], -1));
        }
        // The summary follows saatformat. After the loop saatsec is unticked and shows the 12-hour
        // sample; one more tap ticks it, and saatformat 0 shows the 24-hour "13:00".
        assertEquals("01:00 pm", box(settings, "saatsec").getSummary());
        tapPreference(settings, "saatsec");
        assertEquals("13:00", box(settings, "saatsec").getSummary());

        // gorselfeed stores a String, and only when it is unticked. Ticking writes nothing;
        // unticking writes "0" and shows the gorselfeediptal toast.
        tapPreference(settings, "gorselfeed");
        assertTrue(box(settings, "gorselfeed").isChecked());
        assertFalse(walp().contains("feedgor"));
        tapPreference(settings, "gorselfeed");
        assertEquals("0", walp().getString("feedgor", null));
        assertEquals(settings.getString(R.string.gorselfeediptal), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The index of the tapped row in the delay list is stored unchanged as kdelay, for the first
     * row and for later ones, in any order.
     */
    @Test
    public void knockDelayStoresTheTappedRow() throws Exception {
        Activity settings = launch().get();
        for (int row : new int[] {3, 0, 5}) {
            tapPreference(settings, "gecikme");
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
            assertEquals(row, walp().getInt("kdelay", -1));
        }
    }

    /**
     * The area dialog writes knockarea only on areaOk, and areaNo drops the pick. The position of
     * a box in boxes is the value it stores, for example serbest (4), sagda (2) and ortada (0).
     */
    @Test
    public void knockAreaIsSavedOnOkOnly() throws Exception {
        Activity settings = launch().get();
        tapPreference(settings, "knockarea");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.area_tam_checkBox).performClick();
        dialog.findViewById(R.id.areaNo).performClick();
        assertFalse(walp().contains("knockarea"));

        int[] boxes = {R.id.area_ortada_checkBox, R.id.area_solda_checkBox, R.id.area_sagda_checkBox,
                R.id.area_tam_checkBox, R.id.area_serbest_checkBox};
        for (int area : new int[] {4, 2, 0}) {
            tapPreference(settings, "knockarea");
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(boxes[area]).performClick();
            dialog.findViewById(R.id.areaOk).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(area, walp().getInt("knockarea", -1));
        }
    }

    /**
     * Ticking an animation box starts a preview on the sample image at once. Cancel stores
     * nothing; only the continue button stores anim_sira, and fadeout gives 3.
     */
    @Test
    public void closingAnimationIsPreviewedAndSavedOnOk() throws Exception {
        Activity settings = launch().get();
        tapPreference(settings, "animasyonsec");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yukari_checkBox).performClick();
        ImageView sample = dialog.findViewById(R.id.animasyon_example_res);
        assertNotNull(sample.getAnimation());
        dialog.findViewById(R.id.kapanis_animcancelBut).performClick();
        assertFalse(walp().contains("anim_sira"));

        tapPreference(settings, "animasyonsec");
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fadeout_checkBox).performClick();
        dialog.findViewById(R.id.kapanis_anim_devamBut).performClick();
        assertEquals(3, walp().getInt("anim_sira", -1));
    }

    /**
     * The typed address, even an empty one, becomes the only EXTRA_EMAIL entry, and the mail body
     * is the stored recovery code.
     */
    @Test
    public void recoveryCodeIsMailedToTheTypedAddress() throws Exception {
        storeSetup();
        Activity settings = launch().get();
        for (String address : new String[] {"me@example.org", ""}) {
            tapPreference(settings, "send_mail");
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(address);
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            // The mail is started from work posted to the main looper, so the looper is drained
            // before the chooser is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent chooser = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals("message/rfc822", mail.getType());
            assertArrayEquals(new String[] {address}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals("2468", mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    /**
     * Sharing wraps a plain-text SEND intent carrying the shareaplink string in a chooser.
     */
    @Test
    public void shareSendsTheAppLink() throws Exception {
        Activity settings = launch().get();
        tapPreference(settings, "shareapp");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(settings.getString(R.string.shareaplink), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * With checkActivities(true), startActivity throws when nothing handles the intent. The second
     * tap checks that the screen catches this and stays open.
     */
    @Test
    public void systemPasswordOpensItsScreenAndSwallowsAMissingHandler() throws Exception {
        Activity settings = launch().get();
        tapPreference(settings, "anakilit");
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(settings).getNextStartedActivity().getAction());
        shadowOf(app()).checkActivities(true);
        tapPreference(settings, "anakilit");
        assertFalse(settings.isFinishing());
    }

    /**
     * The overlay settings screen opens only while the permission is missing. Once it is granted,
     * a tap starts nothing and shows a toast instead.
     */
    @Test
    public void overlayPermissionOpensItsScreenUntilGranted() throws Exception {
        Activity settings = launch().get();
        ShadowSettings.setCanDrawOverlays(false);
        tapPreference(settings, "izin");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(settings).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        tapPreference(settings, "izin");
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("Previously this was allowed.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A null active network counts as offline for CheckConnectivity, so the checknetwork toast
     * appears as the screen starts.
     */
    @Test
    public void offlineStartWarns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity settings = launch().get();
        assertEquals(settings.getString(R.string.checknetwork), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The default shadow network is connected, so starting the screen should show no toast at all.
     */
    @Test
    public void onlineStartDoesNotWarn() throws Exception {
        launch();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
