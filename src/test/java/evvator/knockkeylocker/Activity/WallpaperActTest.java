/*
 * Tests the wallpaper source dialog in settings and the WallpaperAct picker. Before each test a
 * local HTTP server is started and set as the JVM's HTTP proxy, so every image request from the
 * picker reaches it. The server records each requested address in asked and answers only for the
 * addresses in its file map. After each test the proxy settings are cleared and the server is
 * stopped.
 */
package evvator.knockkeylocker.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import evvator.knockkeylocker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static evvator.knockkeylocker.KnockTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The wallpaper source dialog and the online wallpaper picker. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActTest {
    /**
     * Base address of the large images; only r(3).jpg under it is served, and every other large
     * image fails.
     */
    private static final String LARGE = "http://www.wallpapers.example/onescreenwallpaper/buyuk/";
    private final byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    /**
     * The server thread adds to this list while the test thread polls it in waitFor, so it must be
     * safe for concurrent use.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void proxy() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        files.put(LARGE + "r(3).jpg", image);
        server = serve(files, asked);
        // Java's URL connections follow the http.proxyHost and http.proxyPort system properties,
        // so absolute requests to any host reach the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stop() {
        // Cleared so that tests run later in the same JVM connect directly again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /**
     * The online box stores walpsecimi 1, closes the dialog and opens WallpaperAct, which asks for
     * storage. The grid offers 22 items, and thumbnails are requested through the proxy. Item 0
     * has no served file, so a toast appears and the screen stays. Item 2's address is the served
     * one, so its bytes are saved and the picker closes.
     */
    @Test
    public void onlineWallpaperIsPickedAndSaved() throws Exception {
        Activity settings = launch().get();
        tapPreference(settings, "walpsec");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.onlinecheckBox).performClick();
        assertEquals(1, walp().getInt("walpsecimi", -1));
        assertFalse(dialog.isShowing());

        WallpaperAct picker = follow(settings, WallpaperAct.class).get();
        assertArrayEquals("storage is asked for when not granted", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(picker).getLastRequestedPermission().requestedPermissions);
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("only thumbnails with a large image", 22, grid.getAdapter().getCount());
        assertTrue(waitFor(() -> asked.contains("http://www.wallpapers.example/onescreenwallpaper/kucuk/r(1).jpg")));

        grid.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertFalse("a failed download keeps the screen", picker.isFinishing());

        grid.performItemClick(null, 2, 2);
        assertTrue(waitFor(picker::isFinishing));
        File saved = new File(Environment.getExternalStorageDirectory(), "Knock_Code_images/Wallp1.jpg");
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
    }

    /**
     * The system box stores walpsecimi 0 even when 1 was stored before.
     */
    @Test
    public void systemBoxStoresSystemWallpaper() throws Exception {
        walp().edit().putInt("walpsecimi", 1).commit();
        Activity settings = launch().get();
        tapPreference(settings, "walpsec");
        ShadowDialog.getLatestDialog().findViewById(R.id.sistemcheckBox).performClick();
        assertEquals(0, walp().getInt("walpsecimi", -1));
    }
}
