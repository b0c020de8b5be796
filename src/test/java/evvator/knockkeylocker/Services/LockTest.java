/*
 * Tests the lock services by broadcasting screen, boot, battery and time-tick intents, setting
 * call states, and moving the main looper's clock forward. Every test starts from the stored setup
 * written by storeSetup. KnockService tests arm the service and then check whether, and when,
 * KnockLockService is started or stopped. Overlay tests create KnockLockService, take its single
 * window view from the shadow window manager, and dispatch touches or clicks on it. Values put in
 * the "walpfile" preferences before a service is created or a broadcast is sent choose delays,
 * animations, layouts and feedback.
 */
package evvator.knockkeylocker.Services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import evvator.knockkeylocker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import static evvator.knockkeylocker.KnockTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The lock: KnockService with its lockScreenReeiver, and KnockLockService's overlay. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * Pad sequence that the tests treat as the stored knock code, since knocking it unlocks. WRONG
     * is the same four pads in reverse, and each time it is knocked it is rejected with a buzz.
     */
    private static final int[] RIGHT = {R.id.but1, R.id.but2, R.id.but3, R.id.but4};
    private static final int[] WRONG = {R.id.but4, R.id.but3, R.id.but2, R.id.but1};

    /**
     * Runs before each test, so every test sees setchect 1 and both codes stored.
     * bootStartsBothServicesWhenArmed depends on that setchect value.
     */
    @Before
    public void stored() {
        storeSetup();
    }

    /**
     * idleFor moves the main looper's clock forward by this many seconds and runs whatever falls
     * due, so delayed locks fire with no real waiting. idle(0) runs only the tasks that are
     * already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Idling after the send lets the registered receivers handle the intent before the caller
     * asserts anything.
     */
    private static void broadcast(String action) {
        app().sendBroadcast(new Intent(action));
        idle(0);
    }

    /**
     * getNextStartedService removes each intent it returns, so the loop drains the queue and every
     * later call sees only newer starts. It returns true at the first KnockLockService start;
     * starts of other services are passed over.
     */
    private static boolean lockStarted() {
        Intent started;
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(KnockLockService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates KnockService and delivers one start command (flags 0, start id 1). The assertion
     * checks that arming by itself starts no lock.
     */
    private static KnockService armed() {
        KnockService service = Robolectric.buildService(KnockService.class).create().startCommand(0, 1).get();
        assertFalse(lockStarted());
        return service;
    }

    /**
     * kdelay 3 is expected to mean 15 seconds: there is no lock after 14 seconds, then a lock one
     * second later. In the second round, screen-on at 10 seconds must cancel the pending lock, so
     * none appears even after 60 more seconds.
     */
    @Test
    public void screenOffLocksAfterTheDelayUnlessScreenOnComesFirst() {
        walp().edit().putInt("kdelay", 3).commit();
        armed();
        broadcast(Intent.ACTION_SCREEN_OFF);
        idle(14);
        assertFalse(lockStarted());
        idle(1);
        assertTrue(lockStarted());

        broadcast(Intent.ACTION_SCREEN_OFF);
        idle(10);
        broadcast(Intent.ACTION_SCREEN_ON);
        idle(60);
        assertFalse(lockStarted());
        // After that sequence, the next alarm the service has scheduled is expected to repeat
        // every 5000 ms.
        android.app.AlarmManager alarm = (android.app.AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertEquals(5000, shadowOf(alarm).getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void delayTable() {
        // seconds[i] is the delay expected for kdelay i. For example, kdelay 4 gives no lock after
        // 29 seconds and a lock at 30. For index 0, idle(1) alone must find the lock. The same
        // armed service serves every round, and lockStarted drains each start.
        int[] seconds = {0, 5, 10, 15, 30, 60};
        armed();
        for (int index = 0; index < seconds.length; index++) {
            walp().edit().putInt("kdelay", index).commit();
            broadcast(Intent.ACTION_SCREEN_OFF);
            if (seconds[index] > 0) {
                idle(seconds[index] - 1);
                assertFalse("kdelay " + index, lockStarted());
            }
            idle(1);
            assertTrue("kdelay " + index, lockStarted());
        }
    }

    @Test
    public void shortcutOrCallInProgressStartsNoLock() {
        // kisayol 1 blocks the lock for a full minute. After it is reset to 0, an off-hook call
        // state on the service's TelephonyManager blocks the lock too.
        KnockService service = armed();
        walp().edit().putInt("kisayol", 1).commit();
        broadcast(Intent.ACTION_SCREEN_OFF);
        idle(60);
        assertFalse(lockStarted());

        walp().edit().putInt("kisayol", 0).commit();
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(Intent.ACTION_SCREEN_OFF);
        idle(60);
        assertFalse(lockStarted());
    }

    @Test
    public void ringingStopsTheLockAndIdleRestartsIt() {
        KnockService service = armed();
        // With no kdelay stored, the lock is expected straight after the screen-off broadcast,
        // with no clock advance. A ringing call must stop KnockLockService, and returning to idle
        // must start it again.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertTrue(lockStarted());
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(KnockLockService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(lockStarted());
    }

    @Test
    public void bootStartsBothServicesWhenArmed() {
        // With setchect 1, boot is expected to start exactly these two services in this order: the
        // lock first, then KnockService. With setchect 0, boot starts nothing.
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        Intent first = shadowOf(app()).getNextStartedService();
        Intent second = shadowOf(app()).getNextStartedService();
        assertEquals(KnockLockService.class.getName(), first.getComponent().getClassName());
        assertEquals(KnockService.class.getName(), second.getComponent().getClassName());

        walp().edit().putInt("setchect", 0).commit();
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void destroyedServiceNoLongerListens() {
        // The service is only created, with no start command, then destroyed after two screen-on
        // broadcasts. A later screen-off and a ringing-then-idle call must not start a lock.
        ServiceController<KnockService> controller = Robolectric.buildService(KnockService.class).create();
        broadcast(Intent.ACTION_SCREEN_ON);
        broadcast(Intent.ACTION_SCREEN_ON);
        controller.destroy();
        broadcast(Intent.ACTION_SCREEN_OFF);
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse("a call after the lock is turned off", lockStarted());
    }

    // The overlay

    private static ServiceController<KnockLockService> lock() {
        // Only onCreate runs, with no start command; the overlay tests expect the overlay to exist
        // at that point.
        return Robolectric.buildService(KnockLockService.class).create();
    }

    /**
     * Reads the views that were added through the service's window manager, as Robolectric's
     * shadow records them. After destroy, this list is expected to be empty.
     */
    private static List<View> overlays(KnockLockService service) {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static View overlay(KnockLockService service) {
        // Requiring exactly one view makes a test fail if the service adds no overlay or more than
        // one.
        assertEquals(1, overlays(service).size());
        return overlays(service).get(0);
    }

    /**
     * Each pad gets an ACTION_DOWN followed by an ACTION_UP at point (0, 0), which counts as one
     * knock on that pad.
     */
    private static void knock(View overlay, int... pads) {
        for (int pad : pads) {
            View v = overlay.findViewById(pad);
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    private static String shown(View overlay, int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }

    @Test
    public void rightKnockUnlocksAtOnce() {
        ServiceController<KnockLockService> controller = lock();
        View overlay = overlay(controller.get());
        knock(overlay, RIGHT);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertTrue(overlays(controller.get()).isEmpty());
    }

    @Test
    public void closingAnimationsUnlockWhenTheyEnd() {
        // Each anim_sira from 1 to 3 delays the stop until its closing animation ends, and one
        // second of looper time is enough for it to end.
        for (int anim = 1; anim <= 3; anim++) {
            walp().edit().putInt("anim_sira", anim).commit();
            ServiceController<KnockLockService> controller = lock();
            knock(overlay(controller.get()), RIGHT);
            assertFalse(shadowOf(controller.get()).isStoppedBySelf());
            idle(1);
            assertTrue("anim_sira " + anim, shadowOf(controller.get()).isStoppedBySelf());
            controller.destroy();
        }
    }

    @Test
    public void fifthWrongKnockShowsThePadAndTheRecoveryCodeUnlocks() {
        // Each of the first four wrong knocks buzzes for 500 ms while the numeric pad stays
        // hidden. The fifth swaps the knock area for the pad, and a later touch on rl1 does not
        // bring the knock area back.
        walp().edit().putInt("knockarea", 1).commit();
        ServiceController<KnockLockService> controller = lock();
        View overlay = overlay(controller.get());
        for (int attempt = 1; attempt <= 4; attempt++) {
            knock(overlay, WRONG);
            assertEquals(500, lastBuzz());
        }
        assertEquals(View.GONE, overlay.findViewById(R.id.rlnumeric).getVisibility());
        knock(overlay, WRONG);
        assertEquals(View.GONE, overlay.findViewById(R.id.rlknock).getVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.rlnumeric).getVisibility());
        overlay.findViewById(R.id.rl1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("no knocks after the lockout", View.GONE, overlay.findViewById(R.id.rlknock).getVisibility());

        // A wrong code followed by ok shows the error text. The next digit replaces that text with
        // "2", so typing restarts from an empty entry. Then 2, 4, 6, 8 and ok match the stored
        // recovery code 2468 and stop the service.
        tap(overlay, R.id.bu9, R.id.ok);
        assertEquals("Entered the code wrong", shown(overlay, R.id.codegirisitext));
        tap(overlay, R.id.bu2);
        assertEquals("2", shown(overlay, R.id.codegirisitext));
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        tap(overlay, R.id.bu4, R.id.bu6, R.id.bu8, R.id.ok);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void screenOffClearsAHalfTypedKnock() {
        ServiceController<KnockLockService> controller = lock();
        View overlay = overlay(controller.get());
        // Two stray knocks, then screen-off. The four right knocks that follow still unlock, so
        // screen-off must discard the partial entry.
        knock(overlay, R.id.but4, R.id.but4);
        broadcast(Intent.ACTION_SCREEN_OFF);
        knock(overlay, RIGHT);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void clockFollowsSaatformatAndTimeTick() {
        KnockLockService service = lock().get();
        View overlay = overlay(service);
        // By default the clock shows two-digit hours and minutes plus a trailing word. After
        // saatformat 0 and a time tick it shows only "dd:dd". The date and month are non-empty,
        // and the day is two digits.
        assertTrue(shown(overlay, R.id.saattext).matches("\\d\\d:\\d\\d \\S+"));
        assertFalse(shown(overlay, R.id.tarihtext).isEmpty());
        assertTrue(shown(overlay, R.id.gunTextView).matches("\\d\\d"));
        assertFalse(shown(overlay, R.id.ayTextView).isEmpty());
        walp().edit().putInt("saatformat", 0).commit();
        broadcast(Intent.ACTION_TIME_TICK);
        assertTrue(shown(overlay, R.id.saattext).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void batteryIconAndPercentFollowTheBroadcast() {
        View overlay = overlay(lock().get());
        // Each pair holds a battery level and the icon expected for it, for example 55 gives b5
        // and 45 gives b3. The sticky broadcast plus idle(0) reaches the service's receiver, which
        // also sets the percent text.
        int[][] levels = {{95, R.drawable.b0}, {55, R.drawable.b5}, {45, R.drawable.b3}, {15, R.drawable.b1}};
        for (int[] level : levels) {
            app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level[0]));
            idle(0);
            assertEquals(level[0] + "%", shown(overlay, R.id.bateryyuzde));
            assertEquals(level[1], shadowOf(((ImageView) overlay.findViewById(R.id.bateryimage)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.GONE, overlay.findViewById(R.id.havaderece).getVisibility());
    }

    @Test
    public void savedWallpaperIndicatorsAndWindowTypeFollowSettings() throws Exception {
        // The 4 x 4 picture saved by saveWallpaper should appear as the wallpaper when walpsecimi
        // is 1. kvisibilty 0 hides vive1, and statusvsbly 1 selects TYPE_SYSTEM_ALERT; the
        // opposite values show vive1 and select TYPE_SYSTEM_ERROR.
        saveWallpaper();
        walp().edit().putInt("walpsecimi", 1).putInt("kvisibilty", 0).putInt("statusvsbly", 1).commit();
        ServiceController<KnockLockService> first = lock();
        View overlay = overlay(first.get());
        assertEquals(4, ((BitmapDrawable) ((ImageView) overlay.findViewById(R.id.walpimage)).getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, overlay.findViewById(R.id.vive1).getVisibility());
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);

        // The second service is built only after the first is destroyed.
        first.destroy();
        walp().edit().putInt("kvisibilty", 1).putInt("statusvsbly", 0).commit();
        overlay = overlay(lock().get());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.vive1).getVisibility());
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
    }

    @Test
    public void knockAreaIsPlacedByKnockarea() {
        // knockarea 3 makes the knock area full width. knockarea 4 hides it until a touch on rl1
        // shows it, with its left and top margins set to the touch point (120, 340).
        walp().edit().putInt("knockarea", 3).commit();
        ServiceController<KnockLockService> first = lock();
        View overlay = overlay(first.get());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.findViewById(R.id.rlknock).getLayoutParams().width);

        first.destroy();
        walp().edit().putInt("knockarea", 4).commit();
        overlay = overlay(lock().get());
        View area = overlay.findViewById(R.id.rlknock);
        assertEquals(View.GONE, area.getVisibility());
        overlay.findViewById(R.id.rl1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 340, 0));
        assertEquals(View.VISIBLE, area.getVisibility());
        assertEquals(120, ((ViewGroup.MarginLayoutParams) area.getLayoutParams()).leftMargin);
        assertEquals(340, ((ViewGroup.MarginLayoutParams) area.getLayoutParams()).topMargin);
    }

    @Test
    public void padHighlightAndBuzzFollowFeedbackSettings() {
        // feedgor holds a drawable id written as a string. With song 1, pressing a pad is expected
        // to give it that background and a 50 ms buzz.
        walp().edit().putString("feedgor", String.valueOf(R.drawable.ef1)).putInt("song", 1).commit();
        View pad = overlay(lock().get()).findViewById(R.id.but1);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(R.drawable.ef1, shadowOf(pad.getBackground()).getCreatedFromResId());
        assertEquals(50, lastBuzz());
    }

    @Test
    public void ringerButtonCyclesTheRingerMode() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal, each click moves the ringer mode from normal to silent to vibrate
        // and back to normal. The button's background follows each mode.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        View ringer = overlay(lock().get()).findViewById(R.id.saund_change);
        int[][] steps = {{AudioManager.RINGER_MODE_SILENT, R.drawable.ringsilent},
                {AudioManager.RINGER_MODE_VIBRATE, R.drawable.vibrate}, {AudioManager.RINGER_MODE_NORMAL, R.drawable.ring}};
        for (int[] step : steps) {
            ringer.performClick();
            assertEquals(step[0], audio.getRingerMode());
            assertEquals(step[1], shadowOf(ringer.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void musicControlsSendMediaKeys() {
        walp().edit().putInt("music_control", 1).commit();
        KnockLockService service = lock().get();
        View overlay = overlay(service);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.music_drawer).getVisibility());
        // Laying out at 480 x 800 gives the handles real positions. The music handle must have a
        // size and must not overlap the accessibility handle.
        overlay.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 480, 800);
        Rect music = place(overlay, R.id.music_handle);
        assertFalse("both drawer handles show", music.isEmpty() || Rect.intersects(music, place(overlay, R.id.accessibility_handle)));
        // The first play_pause tap must send PLAY and the second PAUSE. With next and previous,
        // four taps give eight events: each key is a down at an even index followed by an up.
        tap(overlay, R.id.play_pause, R.id.play_pause, R.id.ileri, R.id.geri);
        List<KeyEvent> keys = shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        int[] codes = {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        assertEquals(8, keys.size());
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], keys.get(2 * i).getKeyCode());
            assertEquals(KeyEvent.ACTION_DOWN, keys.get(2 * i).getAction());
            assertEquals(KeyEvent.ACTION_UP, keys.get(2 * i + 1).getAction());
        }
    }

    /**
     * Maps the view's bounds into overlay coordinates by adding each ancestor's offset. This needs
     * the earlier layout, and the view must sit inside the overlay.
     */
    private static Rect place(View overlay, int id) {
        View view = overlay.findViewById(id);
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) overlay).offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    @Test
    public void musicDrawerHiddenByDefault() {
        // With music_control unset, the music drawer starts hidden.
        assertEquals(View.GONE, overlay(lock().get()).findViewById(R.id.music_drawer).getVisibility());
    }
}
