package evvator.knockkeylocker.Services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import evvator.knockkeylocker.Receivers.lockScreenReeiver;

/**
 * Keeps the lock armed. Screen on and off broadcasts reach only receivers registered in code, so
 * while this service runs it holds one lockScreenReeiver for both; the same instance lets screen
 * on drop the lock that screen off posted. Its call-state listener stops with the service.
 */
public class KnockService extends Service {
    private lockScreenReeiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new lockScreenReeiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(receiver.PhoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }
}
