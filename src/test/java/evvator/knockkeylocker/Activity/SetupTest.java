/*
 * Robolectric tests of the two setup screens. KnockKeyGiris takes a knock pass, a matching second
 * pass and a confirming tap, then starts KnockKeyKurtarma with the code and its length.
 * KnockKeyKurtarma takes the recovery code twice and a confirm, then writes the code file, starts
 * KnockService and schedules its alarm. Overlay permission is granted before each test so setup
 * doesn't detour to the permission screen, except where a test turns it off.
 */
package evvator.knockkeylocker.Activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import evvator.knockkeylocker.R;
import evvator.knockkeylocker.Services.KnockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static evvator.knockkeylocker.KnockTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Knock code setup (KnockKeyGiris) and recovery code setup (KnockKeyKurtarma). */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    /**
     * Tapped in this order, the pads give the stored code "1357", as the first test checks.
     */
    private static final int[] PADS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};

    @Before
    public void overlayAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * change=2 is the first-setup path, whose cancel wipes the code file.
     */
    private static ActivityController<KnockKeyGiris> giris() {
        return Robolectric.buildActivity(KnockKeyGiris.class,
                new Intent(app(), KnockKeyGiris.class).putExtra("change", 2)).setup();
    }

    private static String text(KnockKeyGiris a) {
        return ((TextView) a.findViewById(R.id.knockkeyGirisTextView)).getText().toString();
    }

    private static void next(KnockKeyGiris a) {
        a.findViewById(R.id.knockkeydevambut).performClick();
    }

    /**
     * Each pass is masked with one star per tap. The continue button clears the pass for the
     * second entry, then asks for confirmation, and the third press hands "1357" and its length 4
     * to recovery setup and closes.
     */
    @Test
    public void knockCodeTwiceThenConfirmOpensRecoverySetup() throws Exception {
        android.app.Activity settings = launch().get();
        tapPreference(settings, "setlock");
        KnockKeyGiris giris = follow(settings, KnockKeyGiris.class).get();
        assertEquals(giris.getString(R.string.codegir), text(giris));
        tap(giris.findViewById(android.R.id.content), PADS);
        assertEquals("****", text(giris));
        next(giris);
        assertEquals("", text(giris));
        tap(giris.findViewById(android.R.id.content), PADS);
        next(giris);
        assertEquals(giris.getString(R.string.codeonayla), text(giris));
        next(giris);
        Intent kurtarma = shadowOf(giris).getNextStartedActivity();
        assertEquals(KnockKeyKurtarma.class.getName(), kurtarma.getComponent().getClassName());
        assertEquals("1357", kurtarma.getStringExtra("knock"));
        assertEquals(4, kurtarma.getIntExtra("basilan", 0));
        assertTrue(giris.isFinishing());
    }

    /**
     * A pass under 3 taps is not taken and stays shown as "**". Taps past the eighth are ignored.
     * A second pass that differs from the first (eight button4 taps against PADS) buzzes for 500
     * ms and goes back to the first prompt. The next pass is then taken as a fresh first pass.
     */
    @Test
    public void knockPassRulesAndMismatch() {
        KnockKeyGiris giris = giris().get();
        giris.findViewById(R.id.button1).performClick();
        giris.findViewById(R.id.button2).performClick();
        next(giris);
        assertEquals("a pass under 3 taps is not taken", "**", text(giris));
        for (int i = 0; i < 8; i++) {
            giris.findViewById(R.id.button4).performClick();
        }
        assertEquals("at most 8 taps a pass", "********", text(giris));
        next(giris);
        tap(giris.findViewById(android.R.id.content), PADS);
        next(giris);
        assertEquals(giris.getString(R.string.codegir), text(giris));
        assertEquals(500, lastBuzz());
        tap(giris.findViewById(android.R.id.content), PADS);
        next(giris);
        assertEquals("setup starts over", "", text(giris));
    }

    /**
     * change=1 cancel keeps the stored code. change=2 cancel resets knockcode, codesay, kurtarma,
     * kursay and setsay to empty or 0.
     */
    @Test
    public void cancelWipesTheCodeFileOnlyForChange2() {
        storeSetup();
        KnockKeyGiris change = Robolectric.buildActivity(KnockKeyGiris.class,
                new Intent(app(), KnockKeyGiris.class).putExtra("change", 1)).setup().get();
        change.findViewById(R.id.knockkeycancelbut).performClick();
        assertTrue(change.isFinishing());
        assertEquals("1357", code().getString("knockcode", null));

        KnockKeyGiris giris = giris().get();
        giris.findViewById(R.id.knockkeycancelbut).performClick();
        assertTrue(giris.isFinishing());
        assertEquals("", code().getString("knockcode", null));
        assertEquals(0, code().getInt("codesay", -1));
        assertEquals("", code().getString("kurtarma", null));
        assertEquals(0, code().getInt("kursay", -1));
        assertEquals(0, code().getInt("setsay", -1));
    }

    /**
     * Without overlay permission, setup starts the overlay screen for this package for a result.
     * Getting result code 0 back closes setup with a toast.
     */
    @Test
    public void withoutOverlayPermissionSetupAsksThenCloses() {
        ShadowSettings.setCanDrawOverlays(false);
        KnockKeyGiris giris = giris().get();
        Intent ask = shadowOf(giris).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:evvator.knockkeylocker", ask.getDataString());
        shadowOf(giris).receiveResult(ask, 0, null);
        assertTrue(giris.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Supplies the knock and basilan extras that KnockKeyGiris hands over after a confirmed pass.
     */
    private static ActivityController<KnockKeyKurtarma> kurtarma() {
        return Robolectric.buildActivity(KnockKeyKurtarma.class, new Intent(app(), KnockKeyKurtarma.class)
                .putExtra("knock", "1357").putExtra("basilan", 4)).setup();
    }

    /**
     * Types into the recovery field, presses continue and returns the prompt shown afterwards.
     */
    private static String enter(KnockKeyKurtarma a, String typed) {
        ((EditText) a.findViewById(R.id.kurtarmaedittext)).setText(typed);
        a.findViewById(R.id.knockkeykurtarmadevambutonu).performClick();
        return ((TextView) a.findViewById(R.id.knockkeykurtarmatext)).getText().toString();
    }

    /**
     * "2468" entered twice, then a confirm whose text is ignored, stores both codes and their
     * lengths. It also sets setsay and setchect to 1, starts KnockService and schedules its alarm
     * every 5000 ms.
     */
    @Test
    public void recoveryCodeTwiceThenConfirmArmsTheLock() {
        KnockKeyKurtarma a = kurtarma().get();
        assertEquals(a.getString(R.string.recocodeagain), enter(a, "2468"));
        assertEquals(a.getString(R.string.codeonayla), enter(a, "2468"));
        enter(a, "");
        assertEquals("1357", code().getString("knockcode", null));
        assertEquals(4, code().getInt("codesay", 0));
        assertEquals("2468", code().getString("kurtarma", null));
        assertEquals(4, code().getInt("kursay", 0));
        assertEquals(1, code().getInt("setsay", 0));
        assertEquals(1, walp().getInt("setchect", 0));
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(KnockService.class.getName(), service.getComponent().getClassName());
        AlarmManager alarm = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarm).getNextScheduledAlarm();
        assertEquals(5000, scheduled.getIntervalMs());
        assertEquals(KnockService.class.getName(),
                shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName());
        assertTrue("no ad to show, the screen just closes", a.isFinishing());
    }

    /**
     * Three digits are refused with recocodedort. A mismatch ("2469" against "2468") buzzes and
     * goes back to codegir, so the next entry counts as a first entry again. storeSetup runs just
     * before cancel so the wipe can be seen, and cancel starts no service.
     */
    @Test
    public void recoveryCodeRulesAndCancel() {
        KnockKeyKurtarma a = kurtarma().get();
        assertEquals(a.getString(R.string.recocodedort), enter(a, "246"));
        assertEquals(a.getString(R.string.recocodeagain), enter(a, "2468"));
        assertEquals(a.getString(R.string.codegir), enter(a, "2469"));
        assertEquals(500, lastBuzz());
        assertEquals(a.getString(R.string.recocodeagain), enter(a, "1111"));

        storeSetup();
        a.findViewById(R.id.knockkeykurtarmacancelbutonu).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", code().getString("knockcode", null));
        assertEquals(0, code().getInt("setsay", -1));
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
