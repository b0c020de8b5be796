package evvator.knockkeylocker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, the host here: launches the activity that the manifest names
 * as launcher and prints what the settings screen shows. Run it alone: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getName() + " (" + activity.getTitle() + ")");
        PreferenceScreen screen = ((PreferenceActivity) activity).getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            CharSequence summary = screen.getPreference(i).getSummary();
            System.out.println("  " + screen.getPreference(i).getTitle() + (summary == null ? "" : ": " + summary));
        }
    }
}
