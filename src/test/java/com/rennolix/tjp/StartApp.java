/*
 * Walks the app from its launcher entry as a user would, under Robolectric with native graphics
 * and a paused main looper. It registers binders for the declared services, then starts the
 * manifest's launcher activity explicitly. For up to six screens it lets the looper run, prints
 * the visible texts, saves a PNG of the window and can optionally tap sureBtn. When a screen
 * started for a result is finishing, it returns that result to the screen that asked for it. It
 * then follows the next activity started for a result and stops when none was started.
 */
package com.rennolix.tjp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a person would (not a test: run it with `mvn test -Dtest=StartApp`): the LAUNCHER activity of the
 * manifest, then each activity it starts; prints the screen shown and its texts, saves target/screen-N.png. The
 * stand-in server (stubs/server) should be running. With -Dstart.accept=true it taps "sureBtn" on the privacy screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This runs before any activity starts, so binds made while the first screen is created
        // already find a binder.
        bindServices();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // The resolved name makes the intent explicit, which start needs in order to load the
        // class.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = start(launcher);
        Activity parent = null;
        ShadowActivity.IntentForResult startedBy = null;
        // The loop ends after step 6, or earlier when no activity is left or none was started.
        for (int step = 1; step <= 6 && activity != null; step++) {
            // Lets posted main-thread work run: 30 slices of 100 ms looper time, with real sleeps
            // that let background replies arrive.
            idle(3000);
            show(activity, step);
            // True only when the system property start.accept is "true", ignoring case.
            if (Boolean.getBoolean("start.accept")) {
                // When the screen has no sureBtn view the lookup yields null and nothing is
                // clicked.
                View sure = activity.findViewById(activity.getResources().getIdentifier("sureBtn", "id", activity.getPackageName()));
                if (sure != null) sure.performClick();
                idle(500);
            }
            // A plain startActivity is recorded with request code -1, so only screens started for
            // a result send one back. parent is checked first because startedBy is still null
            // before the first hand-over.
            if (activity.isFinishing() && parent != null && startedBy.requestCode >= 0) {
                // hand the result back to the screen that asked for it, as the system would
                shadowOf(parent).receiveResult(startedBy.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                activity = parent;
                idle(2000);
            }
            // Each call takes the next recorded start, so only one started activity per step is
            // followed.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next == null) break;
            parent = activity;
            startedBy = next;
            activity = start(next.intent);
        }
    }

    /** Does the system's part for the services that the manifest declares: binding one answers with its onBind. */
    public static void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // services is null when the manifest declares none, and the loop then does nothing.
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            ComponentName name = new ComponentName(app, info.name);
            Intent intent = new Intent().setComponent(name);
            // create() runs the service's onCreate before onBind is asked for its binder.
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
            // A later bind with an intent equal to this one is answered with that binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // setup() takes the activity through create, start and resume, so its first requests are
        // already queued.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("SCREEN " + step + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("  texts:" + texts);
        // The bitmap needs sizes above zero, so a layout not yet measured gives a 1×1 image.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and writing fails if target does not
        // exist there.
        File out = new File("target/screen-" + step + ".png");
        try (FileOutputStream o = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("  screenshot: " + out.getAbsolutePath());
    }

    private static void collect(View v, StringBuilder out) {
        // Skips a hidden view with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. The rest are appended depth-first, for example " [Agree]
        // [Cancel]".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
