/*
 * Shows the online wallpapers in a three-column grid and, when one is tapped, copies the image at
 * that item's address to Knock_Code_images/Wallp1.jpg on external storage. onCreate builds the
 * grid from a WallpaperAdapter. Each tap starts a new thread that calls kaydet with
 * adapter.getItem(position). kaydet does the network and file work off the main thread, then posts
 * either a failure toast or finish() back to the UI thread. Every download writes the same file
 * and replaces its contents. Storage permission is asked for once, at creation.
 */
package evvator.knockkeylocker.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import evvator.knockkeylocker.Utils.WallpaperAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Online wallpaper picker. Tapping a thumbnail downloads its large image off the main thread and
 * saves it as Knock_Code_images/Wallp1.jpg on external storage, which the lock screens show when
 * walpsecimi is 1 or 2.
 */
public class WallpaperAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the anonymous listener can read it; getItem(position) gives the large-image
        // address for the tapped thumbnail.
        final WallpaperAdapter adapter = new WallpaperAdapter(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Android forbids network I/O on the main thread, so each tap gets its own
                // background thread for the download.
                new Thread(new Runnable() {
                    public void run() {
                        kaydet(adapter.getItem(position));
                    }
                }).start();
            }
        });
        setContentView(grid);
        // From API 23 storage access is granted at run time; a refusal ends a tap in the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Copies the bytes at adres into Wallp1.jpg. Any exception, such as a bad address, a network
     * failure or unwritable storage, ends in the toast and leaves the activity open. Only a
     * complete copy closes it.
     */
    private void kaydet(String adres) {
        File klasor = new File(Environment.getExternalStorageDirectory(), "Knock_Code_images");
        // The result is not checked; if the folder can't be made, creating the FileOutputStream
        // throws and the catch shows the toast.
        klasor.mkdirs();
        // try-with-resources closes both streams, whether the copy succeeds or fails, before the
        // catch runs.
        try (InputStream in = new URL(adres).openStream();
             OutputStream out = new FileOutputStream(new File(klasor, "Wallp1.jpg"))) {
            byte[] buffer = new byte[8192];
            // read returns -1 only at end of stream and may fill less than the 8192-byte buffer,
            // so only n bytes are written each time.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A toast must be shown from the UI thread, so it is posted there from the download
            // thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(WallpaperAct.this, "The wallpaper could not be downloaded.", Toast.LENGTH_LONG).show();
                }
            });
            // Returning here keeps the failure path from reaching finish().
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                finish();
            }
        });
    }
}
