/*
 * Starts and stops the lock and knock services as the screen turns off or on, after boot, and
 * around phone calls. On screen off, unless "kisayol" is stored as 1, it cancels the repeating
 * KnockService alarm and posts a delayed task that clears the "kilit" preference and, when no call
 * is off-hook, starts KnockLockService. On screen on, it clears "kilit", schedules KnockService
 * every 5000 ms and removes that pending task. The call listener shares the tel and tel1 flags
 * with the task: a ringing call stops the lock service, and the return to idle starts it again.
 */
package evvator.knockkeylocker.Receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import evvator.knockkeylocker.Services.KnockLockService;
import evvator.knockkeylocker.Services.KnockService;

import java.util.Calendar;

public class lockScreenReeiver extends BroadcastReceiver {
    public static final String PREF_KILIT="kilit";
    /**
     * Static, so every instance shares it; the delayed task sets it to 1 just before it starts
     * KnockLockService.
     */
    public static int kilitlimi =0;
    Calendar cal;
    PendingIntent pintent;
    AlarmManager alarm;
    SharedPreferences sharewallp;
    Context c;
    Runnable r;
    /**
     * tel is 1 while a call is off-hook and 0 once idle; tel1 records that a call rang, so the
     * next idle state restarts the lock service; del holds the lock delay in seconds.
     */
    int tel=0,tel1=0,setmi=0,del=0,kisayol=0;
    /** One call-state listener per receiver; listening again with it replaces the registration. */
    public final PhoneStateListener PhoneListener = new TeleListener();
    /**
     * The handler binds to the looper of the thread that builds the receiver, and the delayed task
     * runs on that thread.
     */
    final Handler handler = new Handler();
    @Override
    public void onReceive(Context context, Intent intent) {
      final SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_KILIT, Context.MODE_PRIVATE);
        final SharedPreferences.Editor myeditor=sharedpreferences.edit();
        c = context;
        Intent i = new Intent(context, KnockService.class);
         final Intent i1 = new Intent(context,KnockLockService.class);
        cal = Calendar.getInstance();
        // Request code 0 and flags 0 give a matching PendingIntent on each broadcast, so cancel
        // and setRepeating act on the same alarm.
        pintent = PendingIntent.getService(context, 0, i, 0);
        alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        sharewallp=context.getSharedPreferences("walpfile", Context.MODE_PRIVATE);
        setmi=sharewallp.getInt("setchect", 0);
        kisayol=sharewallp.getInt("kisayol", 0);
        TelephonyManager TelephonyMgr=(TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyMgr.listen(PhoneListener,PhoneStateListener.LISTEN_CALL_STATE);
        // The stored index defaults to 0 when unset, which gives no delay.
        final int it=sharewallp.getInt("kdelay", 0);
         if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
             // With the shortcut flag at 1, screen off neither locks nor cancels the alarm.
             if(kisayol==1){

             }else{
        // lock delay in seconds, chosen by the stored "kdelay" index
        switch (it){
            // An index outside 0..5 leaves del at its current value; index 4, for example, gives
            // 30 seconds.
            case 0:
                del=0;
                break;
            case 1:
                del=5;
                break;
            case 2:
                del=10;
                break;
            case 3:
                del=15;
                break;
            case 4:
                del=30;
                break;
            case 5:
                del=60;
                break;
        }
                 r = new Runnable() {
             public void run() {


                 myeditor.putBoolean("kilit", false);
                 myeditor.commit();
                 // tel is 0 unless a call is off-hook, so the task does not start the lock service
                 // during a call.
                 if(tel==0){

                     kilitlimi=1;
                    context.startService(i1);}
             }
         };
         // The seconds become milliseconds: del 15 waits 15000 ms.
         handler.postDelayed(r, del*1000);
         // KnockService stops being woken while the screen stays off.
         alarm.cancel(pintent);
        }}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
             myeditor.putBoolean("kilit", false);
             myeditor.commit();
             TelephonyMgr.listen(PhoneListener,PhoneStateListener.LISTEN_CALL_STATE);
             // The first run is due now, then one every 5000 ms, and RTC_WAKEUP wakes the device
             // for each.
             alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),5000, pintent);
             // If the screen comes back on before the delay ends, the lock task for this instance
             // never runs.
             handler.removeCallbacks(r);


         }
         else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
         // Both services start after boot only when "setchect" was stored as 1.
         if(setmi==1) {
             context.startService(i1);
             Intent i2 = new Intent(context,KnockService.class);
             context.startService(i2);

         }
        }
    }
    /**
     * Call-state callbacks update the flags that the delayed lock task reads.
     */
    class TeleListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state,String incomingNumber){
        super.onCallStateChanged(state, incomingNumber);
        switch(state){
            case TelephonyManager.CALL_STATE_IDLE:
                tel=0;
                // The lock service is started only when the idle state follows a ringing call, and
                // tel1 is cleared so this happens once per call.
                if(tel1==1){
                Intent i1= new  Intent(c,KnockLockService.class);
                c.startService(i1);
                tel1=0;}
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                tel1=1;
                Intent i=new Intent(c, KnockLockService.class);
                // The lock service is stopped while the phone rings so the call can be answered.
                c.stopService(i);

                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                tel=1;
                break;
        }



    }
}
    }
