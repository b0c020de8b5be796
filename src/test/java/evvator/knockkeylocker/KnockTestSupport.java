package evvator.knockkeylocker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: stored setup, the launcher, taps on preferences and views. */
public final class KnockTestSupport {
    private KnockTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores what a finished setup writes: knock code 1357 (four taps) and recovery code 2468. */
    public static void storeSetup() {
        code().edit()
                .putString("knockcode", "1357").putInt("codesay", 4)
                .putString("kurtarma", "2468").putInt("kursay", 4).putInt("setsay", 1).commit();
        walp().edit().putInt("setchect", 1).commit();
    }

    public static android.content.SharedPreferences code() {
        return app().getSharedPreferences("code", Context.MODE_PRIVATE);
    }

    public static android.content.SharedPreferences walp() {
        return app().getSharedPreferences("walpfile", Context.MODE_PRIVATE);
    }

    /** Starts the activity that the manifest names as launcher. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /** Taps the preference row with this key, as a user does on the settings list. */
    public static void tapPreference(Activity settings, String key) {
        PreferenceScreen screen = ((PreferenceActivity) settings).getPreferenceScreen();
        ListView list = ((PreferenceActivity) settings).getListView();
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (screen.getPreference(i).getKey().equals(key)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Starts the activity that the last startActivity asked for, with its intent. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getName() + " but got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Saves a 4 x 4 picture where the wallpaper picker saves its download. */
    public static void saveWallpaper() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Knock_Code_images");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Wallp1.jpg"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Length of the last buzz, in ms. */
    public static long lastBuzz() {
        return shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /**
     * Starts a local HTTP server that answers each URI in files with its bytes and any other with
     * 404, and notes every URI asked for in asked. As Java's http.proxyHost it receives the requests
     * for the code's own addresses, which stay unchanged.
     */
    public static HttpServer serve(Map<String, byte[]> files, List<String> asked) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            asked.add(uri);
            byte[] body = files.get(uri);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    public static void tap(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
        }
    }
}
