/*
 * Robolectric tests of KnockOk, the code check. Before each test, stored() writes the setup: knock
 * code "1357" and recovery code "2468". check() builds KnockOk with the given change extra, and
 * the tests tap pads through its rl1 root. The tests then check what the screen shows, which pad
 * is visible, whether it finishes, and what is left in the code file.
 */
package evvator.knockkeylocker.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import evvator.knockkeylocker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static evvator.knockkeylocker.KnockTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** KnockOk, the code check before a code change (change=1) or a wipe (change=2). */
@RunWith(RobolectricTestRunner.class)
public class KnockOkTest {
    /**
     * The four right pads in reverse order: each pass has the right length but the wrong order.
     */
    private static final int[] WRONG = {R.id.but4, R.id.but3, R.id.but2, R.id.but1};

    @Before
    public void stored() {
        storeSetup();
    }

    private static KnockOk check(int change) {
        return Robolectric.buildActivity(KnockOk.class,
                new Intent(app(), KnockOk.class).putExtra("change", change)).setup().get();
    }

    private static String shown(KnockOk a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The first four wrong passes buzz for 500 ms and keep the knock pad. The fifth swaps it for
     * the numeric pad and a cancel button. A wrong numeric entry ("12") shows an error that the
     * next digit replaces. The right recovery code with change=2 then wipes the code file.
     */
    @Test
    public void fiveWrongKnocksShowTheNumericPadThenTheRecoveryCodeWipes() {
        KnockOk a = check(2);
        View root = a.findViewById(R.id.rl1);
        assertEquals(View.GONE, a.findViewById(R.id.rlnumeric).getVisibility());
        for (int attempt = 1; attempt <= 4; attempt++) {
            tap(root, WRONG);
        }
        assertEquals(500, lastBuzz());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlknock).getVisibility());
        tap(root, WRONG);
        assertEquals(View.GONE, a.findViewById(R.id.rlknock).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlnumeric).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cancelbutt).getVisibility());

        tap(root, R.id.bu1, R.id.bu2, R.id.ok);
        assertEquals("Entered the code wrong", shown(a, R.id.codegirisitext));
        tap(root, R.id.bu2);
        assertEquals("the next digit clears the message", "2", shown(a, R.id.codegirisitext));
        tap(root, R.id.bu4, R.id.bu6, R.id.bu8, R.id.ok);
        assertTrue(a.isFinishing());
        assertEquals("", code().getString("knockcode", null));
        assertEquals(0, code().getInt("setsay", -1));
    }

    /**
     * With change=0, a right knock only closes the screen: nothing is started and the stored code
     * stays.
     */
    @Test
    public void rightKnockWithoutChangeOnlyCloses() {
        KnockOk a = check(0);
        tap(a.findViewById(R.id.rl1), R.id.but1, R.id.but2, R.id.but3, R.id.but4);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("1357", code().getString("knockcode", null));
    }

    @Test
    public void cancelClosesWithoutWiping() {
        KnockOk a = check(2);
        a.findViewById(R.id.cancelbutt).performClick();
        assertTrue(a.isFinishing());
        assertEquals("1357", code().getString("knockcode", null));
    }

    /**
     * saatformat 0 gives a 24-hour HH:mm clock, and walpsecimi 1 loads the saved wallpaper file,
     * which saveWallpaper makes 4 pixels wide. A battery broadcast with level 85 must show "85%"
     * and drawable b9 once the main looper has run it.
     */
    @Test
    public void showsClockDateBatteryAndSavedWallpaper() throws Exception {
        walp().edit().putInt("saatformat", 0).putInt("walpsecimi", 1).commit();
        saveWallpaper();
        KnockOk a = check(1);
        assertTrue(shown(a, R.id.saattext).matches("\\d\\d:\\d\\d"));
        assertFalse(shown(a, R.id.tarihtext).isEmpty());
        assertEquals(4, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.walpimage)).getDrawable()).getBitmap().getWidth());
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 85));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("85%", shown(a, R.id.bateryyuzde));
        assertEquals(R.drawable.b9, shadowOf(((ImageView) a.findViewById(R.id.bateryimage)).getDrawable()).getCreatedFromResId());
    }
}
