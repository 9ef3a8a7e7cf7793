/*
 * Logs in through YzLoginUtils before each test and stores the token. It then hosts an order-list
 * fragment in a Robolectric activity and waits with CoreYzJobsTest.waitFor until its RecyclerView
 * shows four rows from StubServer. One test feeds an empty first page straight to
 * onSuccessCallback: the error view must appear, hide when a refresh brings rows back, and appear
 * again for a second empty page. The other stops the server to make a load-more fail, then checks
 * which page the retry asks for. The looper runs in PAUSED mode, so posted main-thread work runs
 * only when the looper is idled.
 */
package com.rennolix.tjp.yunzhong.fragment.order;

import static com.rennolix.tjp.activity.CoreYzJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rennolix.tjp.R;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.StubServer.Reply;
import com.rennolix.tjp.yunzhong.fragment.order.promote.YzPromoteOrderTypeFragment;
import com.rennolix.tjp.yunzhong.fragment.order.promote.YzPromoteOrderTypeFragmentByLevel1;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.login.YzTokenModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;
import com.rennolix.tjp.yunzhong.utils.login.YzLoginUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The order lists of the account area: empty view and paging, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YzOrderTypeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        StubServer.stop();
    }

    /**
     * Runs before each test so the fragments' requests carry a valid token; the login reply's data
     * is read as a YzTokenModel.
     */
    @Before
    public void logIn() throws Exception {
        Reply login = new Reply();
        YzLoginUtils.getInstance(RuntimeEnvironment.getApplication()).phoneLoginByPassword("13800000000", "123456", login);
        YzSpImp.getInstance(RuntimeEnvironment.getApplication())
                .setToken(new Gson().fromJson(login.await().data, YzTokenModel.class).getToken());
    }

    /**
     * commitNow adds the fragment synchronously to an activity that is already set up, so its view
     * can be queried as soon as this returns.
     */
    private static <T extends Fragment> T show(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static int rows(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // -1 marks "no adapter yet", kept apart from an empty list, so a wait on a row count
        // cannot pass before the adapter exists.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void emptyViewShowsAgainWhenARefreshedFirstPageIsEmptyAgain() throws Exception {
        YzOrderTypeFragment orders = show(new YzOrderTypeFragmentByAll());
        // The test expects StubServer's first page for this list to hold four rows.
        waitFor(() -> rows(orders) == 4);
        YzBaseModel empty = new YzBaseModel();
        // A reply whose data holds an empty list, handed to the success hook as if the server had
        // sent it.
        empty.data = "{\"data\":[]}";
        orders.onSuccessCallback("", empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, orders.getErrorViewFrame().getVisibility());

        ((TwinklingRefreshLayout) orders.getView().findViewById(R.id.twinklingRefreshLayout)).startRefresh();
        // The refresh reloads the first page from the server; once rows are back, the error view
        // must be hidden.
        waitFor(() -> rows(orders) == 4);
        assertEquals(View.GONE, orders.getErrorViewFrame().getVisibility());
        // A second empty first page after the refresh must show the error view again instead of
        // leaving it hidden.
        orders.onSuccessCallback("", empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, orders.getErrorViewFrame().getVisibility());
    }

    @Test
    public void failedLoadMoreOfPromotedOrdersAsksForThatPageAgain() throws Exception {
        YzPromoteOrderTypeFragmentByLevel1 promoted = show(new YzPromoteOrderTypeFragmentByLevel1());
        waitFor(() -> rows(promoted) == 4);
        TwinklingRefreshLayout refresh = promoted.getView().findViewById(R.id.twinklingRefreshLayout);
        // page is a private field of YzPromoteOrderTypeFragment, read by reflection to see which
        // page the fragment asks for next.
        Field page = YzPromoteOrderTypeFragment.class.getDeclaredField("page");
        page.setAccessible(true);

        // With the server down the load-more request fails; the test takes a toast as the sign
        // that the failure has been handled.
        StubServer.stop();
        refresh.startLoadMore();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        StubServer.start();
        refresh.startLoadMore();
        // Read right after the retry starts: the test expects 2, so the failed request for page 2
        // must not have left page at 3.
        assertEquals(2, page.getInt(promoted));
    }
}
