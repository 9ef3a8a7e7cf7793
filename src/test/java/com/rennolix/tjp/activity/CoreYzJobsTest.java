/*
 * Robolectric tests that drive the app's screens against the local Python server started through
 * StubServer: the tab bar, password login, the mine tab with logout, pending orders, the buy
 * sheet, the update notice and collected goods. The server is started once before the class and
 * stopped after it, and before each test resetStores re-inits the shared stores so that an earlier
 * test's login is gone. With the main looper paused, waitFor and login pump the looper until a
 * network reply has reached the UI or the stores. waitFor, login, byText and resetStores are
 * static so that other tests can reuse them, as GoodsJobsTest does with waitFor.
 */
package com.rennolix.tjp.activity;

import com.rennolix.tjp.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.activity.YzOrderActivity;
import com.rennolix.tjp.yunzhong.fragment.order.YzOrderTypeFragmentByPendingSettlement;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Start path, login, orders, buy sheet and update jobs, run against the stand-in server (stubs/server), started here
 * when it is not running.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoreYzJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        // The next class's start waits for this server's port to close before starting its own.
        StubServer.stop();
    }

    @Before
    public void loggedOutFirstRun() {
        resetStores();
    }

    static void resetStores() {
        // the stores are process-wide singletons: an earlier test's login or consent would still be there
        android.content.Context app = RuntimeEnvironment.getApplication();
        YzSpImp.getInstance(app).init();
        BynSpImpV3.getInstance(app).init();
        BynSpImp.getInstance(app).init();
        SpImp.getInstance(app).setFirstLogin(false);
    }


    /**
     * Each round advances the paused looper's clock by 100 ms and runs the tasks that are due,
     * then sleeps 30 ms so request threads can post their replies. It gives up silently after 100
     * rounds, which leaves the caller's assertions to report the timeout.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** Logs in on the Yz login screen's password page; returns the screen. */
    static YzLoginActivity login(String phone, String password) throws InterruptedException {
        YzLoginActivity activity = Robolectric.buildActivity(YzLoginActivity.class).setup().get();
        activity.findViewById(R.id.passwordLoginBtn).performClick();
        // Runs the click's fragment switch before the page is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The password page is taken to be the second fragment in the manager, so this depends on
        // the order in which the screen adds its pages.
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) page.findViewById(R.id.phoneEd)).setText(phone);
        ((EditText) page.findViewById(R.id.pwdEd)).setText(password);
        page.findViewById(R.id.loginBtn).performClick();
        // A successful login finishes the screen and a refused one shows a toast; either ends the
        // wait.
        waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void homeTabIsSelectedAndMineNeedsLogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView home = activity.findViewById(R.id.menuIcon0), mine = activity.findViewById(R.id.menuIcon4);
        // getCreatedFromResId shows which drawable resource the icon was set from, so the first
        // tab must start selected.
        assertEquals(R.drawable.icon_tabbar_index_select, shadowOf(home.getDrawable()).getCreatedFromResId());
        while (shadowOf(activity).getNextStartedActivity() != null) ; // an update notice may have opened
        activity.findViewById(R.id.menuLin4).performClick();
        // With the stores reset nobody is logged in, so the mine tab starts the login screen
        // instead.
        assertEquals(YzLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The mine icon stays unselected because the tab did not switch.
        assertEquals(R.drawable.icon_tabbar_mine, shadowOf(mine.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void passwordLoginStoresBothAccountsAndAWrongPasswordStays() throws Exception {
        // A refused password leaves the screen open and stores no user.
        YzLoginActivity wrong = login("13800000001", "bad-password");
        assertFalse(wrong.isFinishing());
        assertNull(YzSpImp.getInstance(wrong).getUserModel());

        YzLoginActivity activity = login("13800000001", "123456");
        // login can return on a toast shown just before the screen finishes, so this waits again
        // for the screen to finish.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000001", YzSpImp.getInstance(activity).getUserModel().getPhone());
        // A single login also fills the other store's token.
        assertFalse(BynSpImpV3.getInstance(activity).getToken().isEmpty());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; contentEquals also
     * compares styled text. Returns null when nothing matches, and a view that is not a ViewGroup
     * stops the loop before any cast.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = byText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void mineTabShowsTheUserAndItsSettingsLogOut() throws Exception {
        login("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menuLin4).performClick();
        // userName can be missing until the mine page is inflated, and it stays empty until the
        // user reply is bound.
        waitFor(() -> main.findViewById(R.id.userName) != null && ((TextView) main.findViewById(R.id.userName)).length() > 0);
        assertEquals("演示用户", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        assertEquals("39.00", ((TextView) main.findViewById(R.id.balanceTv)).getText().toString());
        // the title bar's settings button is faded out at the top: the header shows where it is
        View label = byText(main.findViewById(R.id.headerTitleLin), "设置");
        // isShown also requires every ancestor to be visible, so a hidden header fails this check.
        assertTrue(label != null && label.isShown());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.rootSettingBtn).performClick();
        // Robolectric only queues the started intent, so the settings screen is built from that
        // intent by hand.
        Activity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.logoutBtn).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirms the logout dialog by finding its button by its text.
        byText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertNull(YzSpImp.getInstance(setting).getUserModel());
        assertTrue(BynSpImpV3.getInstance(setting).getToken().isEmpty());
        // After logout the settings screen sends the user back to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The "+land" qualifier lays the screen out sideways, which is what makes the mine list taller
     * than the screen.
     */
    @Test
    @Config(qualifiers = "+land")
    public void mineTitleBarFadesInAsItsListScrolls() throws Exception {
        login("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menuLin4).performClick();
        waitFor(() -> main.findViewById(R.id.userName) != null && ((TextView) main.findViewById(R.id.userName)).length() > 0);
        // get() throws if no MineFragment was added, which fails the test.
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.rennolix.tjp.fragment.menu.MineFragment).findFirst().get().getView();
        TextView setting = mine.findViewById(R.id.settingTitle);
        // >>> 24 takes the alpha byte of the ARGB colour, so 0 means the title is fully
        // transparent before any scroll.
        assertEquals(0, setting.getCurrentTextColor() >>> 24);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // sideways the list is taller than the screen; a quarter of the way to the opaque bar (at half the width)
        list.scrollBy(0, 240);
        // A quarter of full alpha is 255 × 0.25 = 63.75, which is stored as 63.
        assertEquals(63, setting.getCurrentTextColor() >>> 24);
    }

    @Test
    public void pendingOrdersTabListsOnlyPendingOrders() throws Exception {
        login("13800000000", "123456");
        FragmentActivity activity = Robolectric.buildActivity(YzOrderActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // A one-element array lets the lambda pass the found list out.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The fragment's view is null until it is created, so the lookup repeats on each
                // round.
                if (f instanceof YzOrderTypeFragmentByPendingSettlement && f.getView() != null) list[0] = f.getView().findViewById(R.id.recyclerView);
            }
            return list[0] != null && list[0].getChildCount() > 0;
        });
        for (int i = 0; i < list[0].getChildCount(); i++) {
            // Only rows that are bound as children are checked, and each one must show the pending
            // label.
            assertEquals("待结算", ((TextView) list[0].getChildAt(i).findViewById(R.id.statusName)).getText().toString());
        }
    }

    @Test
    public void taobaoBuySheetFetchesThePromotionLinkAndOpensIt() throws Exception {
        login("13800000000", "123456");
        // Gson fills only the fields given in the JSON, so the goods carries just its platform,
        // item id and title.
        BynTBGoodsDetailModelV3 goods = new Gson().fromJson("{\"platform_id\":1,\"item_id\":\"610001\",\"title\":\"goods\"}",
                BynTBGoodsDetailModelV3.class);
        Intent intent = new Intent().putExtra("0", goods).putExtra("1", goods);
        Activity activity = Robolectric.buildActivity(TransformActivity.class, intent).setup().get();
        TextView link = activity.findViewById(R.id.linkTv);
        waitFor(() -> link.getText().length() > 0);
        // The link fetched from the server must name the item id.
        assertTrue(link.getText().toString().contains("610001"));

        activity.findViewById(R.id.buyBtn).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The buy button opens the web page on exactly the link that was shown.
        assertEquals(link.getText().toString(), web.getStringExtra("0"));
    }

    @Test
    public void updateOpensTheDownloadPageUnlessForcedCloseIsRefused() {
        SpImp spImp = SpImp.getInstance(RuntimeEnvironment.getApplication());
        spImp.setUpdateApp(true);
        // is_force set to 1 makes the update forced, and the download page points at the local
        // server.
        spImp.setUpdateAppJson("{\"version_code\":99,\"version\":\"9.9\",\"size\":\"1M\",\"log\":\"x\",\"is_force\":1,"
                + "\"download_page_url\":\"http://127.0.0.1:8910/h5/app\"}");
        Activity forced = Robolectric.buildActivity(UpdateAppActivity.class).setup().get();
        // Runs pending layout and posted tasks before the button's visibility is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // the whole notice shows, down to its button
        View button = forced.findViewById(R.id.upDateBtn);
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returns true only if part of the button is visible, and a full
        // height means it is not clipped.
        assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
        forced.findViewById(R.id.closeBtn).performClick();
        // When the update is forced, close does nothing and the screen stays open.
        assertFalse(forced.isFinishing());

        forced.findViewById(R.id.upDateBtn).performClick();
        Intent web = shadowOf(forced).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8910/h5/app", web.getStringExtra("0"));
        assertEquals("更新", web.getStringExtra("1"));
        // Opening the download page clears the stored update flag.
        assertFalse(spImp.isUpdateApp());
    }

    @Test
    public void collectedJdGoodsOpensTheJdDetail() throws Exception {
        login("13800000000", "123456");
        Activity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The server returns two collected goods, and the list is ready once the adapter holds
            // both.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Laying out the list by hand makes it bind rows, so that findViewHolderForAdapterPosition
        // can return one.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("630001", next.getStringExtra("1"));
        // The second item is a JD goods: platform 3 goes in extra "0" and item id 630001 in extra
        // "1".
        assertEquals(3, next.getIntExtra("0", 0));
    }
}
