/*
 * Opens ShareActivity with a picture address under extra "0", taps the save-locally button, and
 * checks the toast and the files written under tjp/img in external storage. StubServer serves
 * every address used. Permissions are granted on the Robolectric application before the first
 * screen, and a later case narrows them. The three cases run in order inside one test method. Each
 * file name starts with the last part of its address, which keeps the three cases' files apart in
 * the shared folder.
 */
package com.rennolix.tjp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.rennolix.tjp.R;
import com.rennolix.tjp.StartApp;
import com.rennolix.tjp.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Saving a shared picture, as the poster and share-goods screens open the share screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareActivityTest {

    /**
     * Address on StubServer whose saved copy is compared byte for byte with a fresh download of
     * the same address.
     */
    private static final String IMAGE = "http://127.0.0.1:8910/img/poster1.png";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        StubServer.stop();
    }

    @Test
    public void saveLocalDownloadsThePicture() throws Exception {
        StartApp.bindServices();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("0", IMAGE)).setup().get();
        activity.findViewById(R.id.shareLocalBtn).performClick();
        // The save writes here, naming the file after the address's last path part: poster1.png
        // gives a name that starts with poster1_ and ends with .png.
        File folder = new File(Environment.getExternalStorageDirectory(), "tjp/img");
        CoreYzJobsTest.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The name filter picks this case's file out of whatever else the folder holds.
        File[] saved = folder.listFiles((dir, name) -> name.startsWith("poster1_") && name.endsWith(".png"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        // Downloads the address again and compares every byte, so a truncated or altered save
        // fails.
        try (InputStream served = new URL(IMAGE).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }

        // (FileDownloader serves one test class run only, so the next cases share this test.)
        // Saving needs storage alone, and takes an address with no extension (the stand-in serves no such picture:
        // its page stands in) under a .png name.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Activity page = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("0", "http://127.0.0.1:8910/h5/app")).setup().get();
        page.findViewById(R.id.shareLocalBtn).performClick();
        // The folder is listed again on each poll, because the file appears only once the download
        // has finished.
        CoreYzJobsTest.waitFor(() -> folder.listFiles((dir, name) -> name.startsWith("app_")).length > 0);
        File[] pages = folder.listFiles((dir, name) -> name.startsWith("app_"));
        assertEquals(1, pages.length);
        // An address with no extension is still saved under a .png name.
        assertTrue(pages[0].getName().endsWith(".png"));

        // A failed download closes the saving dialog.
        ShareActivity missing = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("0", "http://127.0.0.1:8910/missing.png")).setup().get();
        missing.findViewById(R.id.shareLocalBtn).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith stays false instead of
        // throwing while the wait polls.
        CoreYzJobsTest.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("error="));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("error="));
        // After the failure toast, the screen's sweetAlertDialog field must no longer be showing.
        assertFalse(missing.sweetAlertDialog.isShowing());
    }
}
