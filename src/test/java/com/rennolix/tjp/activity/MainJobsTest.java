/*
 * Starts MainActivity and other screens under Robolectric and checks whole user flows. StubServer
 * runs for the class, and the stores are reset before each test. The flows are: opening a
 * sub-category's goods from the shop tab, copying a command and opening goods from the community
 * feed, the clipboard search at launch and on resume, and a channel that first sends the user to
 * an authorisation page. Robolectric does not launch started activities, so started() pulls their
 * intents from the shadow and the test builds the next screen from that intent. Lists are measured
 * and laid out by hand at 1080x1920 so rows exist before they are looked up.
 */
package com.rennolix.tjp.activity;

import static com.rennolix.tjp.activity.CoreYzJobsTest.byText;
import static com.rennolix.tjp.activity.CoreYzJobsTest.login;
import static com.rennolix.tjp.activity.CoreYzJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.activity.index.TargetActivity;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.fragment.menu.CommunityFragment;
import com.rennolix.tjp.fragment.menu.ShopFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Shop and community tabs, clipboard search and the PDD channel, run against the stand-in server (stubs/server),
 * started where a user starts them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        StubServer.stop();
    }

    @Before
    public void loggedOutFirstRun() {
        CoreYzJobsTest.resetStores();
    }

    /** The next activity that the screen started of the given class, skipping others (an update notice, say). */
    private static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        // A one-element array lets the lambda store the match, since a captured local must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the started-activity queue in order. Intents before the match are consumed
            // and lost, and intents with no component are skipped. The loop stops at the match, so
            // later intents stay queued for the next call.
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        // Fails with the class name when the wait ended with no match.
        assertNotNull(type.getSimpleName() + " was not started", found[0]);
        return found[0];
    }

    /**
     * Clicks the bottom-menu view with the given id, then waits until the fragment manager holds a
     * fragment of the given type. If several match, the last one listed is returned.
     */
    private static <T extends Fragment> T tab(FragmentActivity main, int tab, Class<T> type) throws InterruptedException {
        main.findViewById(tab).performClick();
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Forces a measure and layout pass at a phone-sized 1080x1920, so a RecyclerView creates and
     * binds the rows that fit on screen.
     */
    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts of the R.id.title views in the list's rows. */
    private static Set<String> titles(RecyclerView list) {
        // Only rows that fit in the laid-out area are children, so this returns the titles of
        // visible rows only. Rows without an R.id.title are skipped, and duplicate titles collapse
        // in the Set.
        lay(list);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void shopTabOpensTheGoodsOfASubCategory() throws Exception {
        // setup takes the activity through create, start and resume and makes it visible.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopFragment shop = tab(main, R.id.menuLin1, ShopFragment.class);
        RecyclerView children = shop.getView().findViewById(R.id.recyclerViewChild);
        waitFor(() -> children.getAdapter() != null);
        lay(children);
        View name = byText(children, "耳机");
        assertNotNull(name);
        while (!(name.getParent() instanceof RecyclerView)) name = (View) name.getParent();
        name.performClick();

        // The category screen is built from the captured intent, so it receives exactly the extras
        // the shop tab sent.
        Intent intent = started(main, GoodsListByCategoryActivity.class);
        Activity goods = Robolectric.buildActivity(GoodsListByCategoryActivity.class, intent).setup().get();
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        // Waits for more than one item, because the header alone already counts as one before the
        // goods arrive.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // the header and the category's two goods, of any platform
        assertEquals(3, list.getAdapter().getItemCount());
        Set<String> expected = new HashSet<>();
        expected.add("蓝牙耳机 降噪 长续航");
        expected.add("运动耳机 无线蓝牙");
        assertEquals(expected, titles(list));
    }

    @Test
    public void communityTabCopiesTheCommandAndOpensTheGoods() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityFragment community = tab(main, R.id.menuLin2, CommunityFragment.class);
        RecyclerView feed = community.getView().findViewById(R.id.recyclerView);
        waitFor(() -> feed.getAdapter() != null);
        Set<String> expected = new HashSet<>();
        expected.add("纯棉短袖T恤 男女同款");
        expected.add("碎花连衣裙 夏季新款");
        assertEquals(expected, titles(feed));

        View row = (View) byText(feed, "碎花连衣裙 夏季新款").getParent();
        while (row.getParent() != feed) row = (View) row.getParent();
        row.findViewById(R.id.copyTklBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> clipboard.hasPrimaryClip());
        // The copied command wraps the post's item id: 610002 gives ￥Tjp610002￥, the same id the
        // detail intent carries below.
        assertEquals("￥Tjp610002￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.buyBtn).performClick();
        Intent detail = started(main, GoodsInfoActivity.class);
        // The detail screen gets 1 under extra "0" and the item id as a string under extra "1".
        assertEquals(1, detail.getIntExtra("0", 0));
        assertEquals("610002", detail.getStringExtra("1"));

        // back in the app after the clipboard was emptied: the copied command is remembered, and the delayed
        // clipboard read finds nothing to search (no crash)
        clipboard.clearPrimaryClip();
        // A second MainActivity goes through the launch path again, this time with an empty
        // clipboard.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the paused looper's clock by one second, so delayed work posted during launch
        // runs inside the test.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Copies the text, stamped with the wall-clock time as the system's clipboard stamps a clip. */
    private static void copy(String text) throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        // setTimestamp is called by reflection because it is not part of the public SDK surface.
        ClipDescription.class.getMethod("setTimestamp", long.class).invoke(clipboard.getPrimaryClipDescription(), System.currentTimeMillis());
    }

    @Test
    public void clipboardSearchOpensTheCopiedGoodsOrASearchForTheText() throws Exception {
        // The copied text holds a command with item id 610003 inside other words, which the launch
        // turns into a search screen for that goods.
        copy("【淘宝】蓝牙耳机 ￥Tjp610003￥ 复制这条信息打开手机淘宝");
        // The controller is kept so the same screen can later be paused and resumed.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // AiSearchActivity is built from the intent MainActivity queued, and the idle lets its
        // lookup reply fill the title.
        Activity found = Robolectric.buildActivity(AiSearchActivity.class, started(main, AiSearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("蓝牙耳机 降噪 长续航", ((TextView) found.findViewById(R.id.title)).getText().toString());
        found.findViewById(R.id.infoBtn).performClick();
        Intent detail = started(found, GoodsInfoActivity.class);
        // The info button opens the goods found by the command, carried under extra "1".
        assertEquals("610003", detail.getStringExtra("1"));

        // back in the app after copying plain text
        copy("耳机");
        // Pausing and resuming the existing screen runs its resume-time clipboard check again.
        // Plain text with no command leads to AiSearchOtherActivity instead.
        controller.pause().resume();
        Activity other = Robolectric.buildActivity(AiSearchOtherActivity.class, started(main, AiSearchOtherActivity.class)).setup().get();
        other.findViewById(R.id.searchBtn).performClick();
        Intent results = started(other, GoodsListBySearchActivity.class);
        // The search button passes the copied text on, unchanged, as extra "1".
        assertEquals("耳机", results.getStringExtra("1"));
    }

    @Test
    public void pddChannelAsksForAuthorisationThenListsPddGoods() throws Exception {
        login("13800000001", "123456");
        // The same intent, with 5 under extra "0" and the channel's title under extra "2", is used
        // for both visits.
        Intent intent = new Intent().putExtra("0", 5).putExtra("2", "拼多多");
        Activity first = Robolectric.buildActivity(TargetActivity.class, intent).setup().get();
        // Before authorisation, the first visit opens WebActivity with the page address under
        // extra "0" instead of a list.
        String page = started(first, WebActivity.class).getStringExtra("0");
        assertTrue(page, page.contains("/h5/pdd_oauth"));
        // the user authorises on that page
        try (InputStream in = new URL(page).openStream()) {
            // Reading the whole body makes sure the request has completed before the second visit.
            in.readAllBytes();
        }

        // A second screen with the same intent now lists goods. The list is looked up inside the
        // wait because its view may appear only after the hosted fragment does.
        Activity second = Robolectric.buildActivity(TargetActivity.class, intent).setup().get();
        waitFor(() -> {
            RecyclerView list = second.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = second.findViewById(R.id.recyclerView);
        Set<String> expected = new HashSet<>();
        expected.add("坚果零食大礼包 1000g");
        expected.add("纯棉T恤 三件装");
        assertEquals(expected, titles(list));
    }
}
