/*
 * Checks the app's first start under Robolectric with a paused main looper and a local server
 * running for the whole class. launchToPrivacy starts the manifest's launcher activity and builds
 * the privacy screen it requests. Each test clicks one button there, returns the result to the
 * first screen and lets the looper run. Accepting must open MainActivity with five tabs and at
 * least one goods title from stubs/server/data.json on the home view; refusing must finish the
 * first screen without starting anything.
 */
package com.rennolix.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rennolix.tjp.activity.MainActivity;
import com.rennolix.tjp.activity.PrivacyConfirmActivity;
import com.rennolix.tjp.activity.StartActivity;
import com.rennolix.tjp.fragment.TabMenuFragment;
import com.rennolix.tjp.sp.SpImp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileReader;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The app's start, as the launcher starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    /**
     * One server serves both tests and is stopped once after the last of them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        StubServer.stop();
    }

    /**
     * Runs before each test, so both tests see the same stored flag whatever their order.
     */
    @Before
    public void firstRun() {
        // the store is a process-wide singleton: an earlier test's consent would still be there
        SpImp.getInstance(RuntimeEnvironment.getApplication()).setFirstLogin(false);
    }

    /**
     * Set anew by each launch and passed to receiveResult, which uses it to find the request that
     * this result answers.
     */
    private static Intent privacyIntent;

    /** Starts the LAUNCHER activity of the manifest and returns the privacy screen it asks for (request 1000). */
    private static Activity[] launchToPrivacy() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // Fails at once if the manifest's launcher is another activity.
        assertEquals(StartActivity.class.getName(), info.activityInfo.name);
        Activity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // setup() has already run StartActivity through resume, and the privacy request is made
        // during that.
        ShadowActivity.IntentForResult privacy = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(PrivacyConfirmActivity.class.getName(), privacy.intent.getComponent().getClassName());
        assertEquals(1000, privacy.requestCode);
        privacyIntent = privacy.intent;
        // Draining this entry lets the later getNextStartedActivity return the activity started
        // after the result, rather than the privacy screen.
        shadowOf(start).getNextStartedActivity(); // the same start, as the plain list records it
        // Built from the very intent that was requested, so the screen gets the same extras.
        Activity confirm = Robolectric.buildActivity(PrivacyConfirmActivity.class, privacy.intent).setup().get();
        return new Activity[]{start, confirm};
    }

    /**
     * Each 100 ms of looper time is followed by a 30 ms real sleep. For example, idle(300) runs
     * three slices.
     */
    private static void idle(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /**
     * A set, so repeated texts count once. Hidden subtrees are skipped, but empty texts are kept.
     */
    private static void texts(View v, Set<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void acceptingPrivacyShowsTheTabsAndTheHomePageFromTheServer() throws Exception {
        Activity[] screens = launchToPrivacy();
        screens[1].findViewById(R.id.sureBtn).performClick();
        assertTrue(screens[1].isFinishing());
        // Only the result code is passed back, with no result intent.
        shadowOf(screens[0]).receiveResult(privacyIntent,
                shadowOf(screens[1]).getResultCode(), null);
        idle(300);
        // The start made in response to the accepted result.
        Intent next = shadowOf(screens[0]).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabMenuFragment tabs = (TabMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menuFragment);
        assertNotNull(tabs);
        // The tab fragment must hold five entries once setup() has run.
        assertEquals(5, tabs.getTabMenuModelList().size());

        Set<String> titles = new HashSet<>();
        // Reads the same file the server answers from, relative to the working directory, and
        // collects every goods title.
        for (JsonElement goods : JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject().getAsJsonArray("goods")) {
            titles.add(goods.getAsJsonObject().get("title").getAsString());
        }
        boolean found = false;
        // Polls up to 100 times, each time after 100 ms of looper time, until the reply has been
        // drawn on the home view.
        for (int i = 0; i < 100 && !found; i++) {
            idle(100);
            Set<String> shown = new HashSet<>();
            texts(main.findViewById(R.id.mainView), shown);
            // True when at least one shown text equals a server title. For example, shown
            // {"A","B"} and titles {"B"} give true.
            found = shown.removeAll(titles);
        }
        assertTrue("the home page shows no goods of the server", found);
        RecyclerView list = main.findViewById(R.id.mainView).findViewById(R.id.recyclerView);
        // More than one item, so the list holds more than a single entry.
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void refusingPrivacyClosesTheApp() throws Exception {
        Activity[] screens = launchToPrivacy();
        screens[1].findViewById(R.id.cancelBtn).performClick();
        assertTrue(screens[1].isFinishing());
        shadowOf(screens[0]).receiveResult(privacyIntent,
                shadowOf(screens[1]).getResultCode(), null);
        // Lets the work posted after the result run before the checks.
        idle(300);
        assertTrue(screens[0].isFinishing());
        // Refusing must start nothing, neither the main screen nor any other.
        assertEquals(null, shadowOf(screens[0]).getNextStartedActivity());
    }
}
