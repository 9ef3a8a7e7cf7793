/*
 * Drives several paged list fragments, each hosted alone in a bare FragmentActivity, under
 * Robolectric's paused main looper. StubServer is started once for the class, and a test that
 * stops it part-way restarts it in a finally block. Each test first resets the stores through
 * CoreYzJobsTest. The first test loads a first page of every list, then stops the server, triggers
 * load-more on each list, and expects exactly one new toast and an unchanged page counter. The
 * other tests feed crafted replies straight into the screens' callbacks, or into callbacks reached
 * by reflection, to check what an empty or missing list shows.
 */
package com.rennolix.tjp.activity;

import static com.rennolix.tjp.activity.CoreYzJobsTest.byText;
import static com.rennolix.tjp.activity.CoreYzJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rennolix.tjp.R;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesTimeModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v2.BynGoodsUtils;
import com.rennolix.tjp.fragment.collect.CollectFragment;
import com.rennolix.tjp.fragment.college.EssayListFragment;
import com.rennolix.tjp.fragment.goods.GoodsFlashSalesFragment;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;
import com.rennolix.tjp.fragment.home.HomeCategoryFragment;
import com.rennolix.tjp.fragment.menu.CollegeFragment;
import com.rennolix.tjp.fragment.menu.CommunityFragment;
import com.rennolix.tjp.fragment.order.OrderTypeFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.college.YzCollegeUtils;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paged lists of the fragments: load-more after a failure, and replies with no goods or no data.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ListPagesJobsTest {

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
        // Runs before every test, so no test depends on a login or stored value left by another
        // test.
        CoreYzJobsTest.resetStores();
    }

    /**
     * Attaches the fragment, with its arguments, to the content view of a freshly set-up activity.
     * commitNow runs onCreateView before returning, so callers can use getView at once. The
     * arguments may be null for fragments that read none.
     */
    private static <T extends Fragment> T host(T fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Each fragment used here has an R.id.recyclerView in its layout; getView is null until the
     * fragment is attached, and the call would then throw.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Builds the flash-sale fragment's arguments: a BynFlashSalesTimeModel, parsed by Gson from
     * JSON that carries only a time, stored as a Parcelable under key "0". The time is pasted into
     * the JSON unescaped, so it must hold no quote character; "12:00" gives {"time":"12:00"}.
     */
    private static Bundle session(String time) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("0", new Gson().fromJson("{\"time\":\"" + time + "\"}", BynFlashSalesTimeModel.class));
        return bundle;
    }

    @Test
    public void aFailedLoadMoreIsShownAndAsksForTheSamePageAgain() throws Exception {
        // The login happens before any fragment is hosted, so every first-page request below is
        // sent with the session.
        CoreYzJobsTest.login("13800000000", "123456");
        Bundle keyword = new Bundle(), category = new Bundle();
        keyword.putString("1", "耳机");
        BynCategoryModelV3 clothes = new BynCategoryModelV3();
        clothes.setId(11);
        category.putSerializable("0", clothes);
        // LinkedHashMap keeps insertion order, so fragments are loaded and later checked in the
        // same order. Keys compare by identity, because Fragment.equals is final and
        // identity-based.
        Map<Fragment, Bundle> lists = new LinkedHashMap<>();
        lists.put(new OrderTypeFragment(), null);
        lists.put(new GoodsListBySearchFragment(), keyword);
        lists.put(new HomeCategoryFragment(), category);
        lists.put(new CommunityFragment(), null);
        lists.put(new GoodsFlashSalesFragment(), session("12:00"));
        lists.put(new CollegeFragment(), null);
        // each shows its first page before the server goes
        for (Map.Entry<Fragment, Bundle> entry : lists.entrySet()) {
            Fragment fragment = host(entry.getKey(), entry.getValue());
            // Polls until the first page has set an adapter; the assertion that follows names the
            // fragment whose list never got one.
            waitFor(() -> list(fragment).getAdapter() != null);
            assertTrue(fragment.getClass().getSimpleName(), list(fragment).getAdapter() != null);
        }

        // With the server down, every load-more below fails at the network level.
        StubServer.stop();
        try {
            for (Fragment fragment : lists.keySet()) {
                String name = fragment.getClass().getSimpleName();
                // Taking the count before each request lets the wait detect this fragment's single
                // new toast, whatever earlier fragments showed.
                int shown = ShadowToast.shownToastCount();
                ((TwinklingRefreshLayout) fragment.getView().findViewById(R.id.twinklingRefreshLayout)).startLoadMore();
                waitFor(() -> ShadowToast.shownToastCount() > shown);
                // Exactly one more toast means the failure was reported once, not once per
                // callback.
                assertEquals(name, shown + 1, ShadowToast.shownToastCount());
                // the next load-more asks for page 2 again
                assertEquals(name, 1, (int) ReflectionHelpers.getField(fragment, "page"));
            }
        } finally {
            // Restarting the server keeps it running for later tests and for the AfterClass stop.
            StubServer.start();
        }
    }

    @Test
    public void aFlashSaleRefreshWithNoGoodsShowsTheEmptyView() throws Exception {
        // Hosts the 12:00 session's list and waits for the server's first reply, which leaves 2
        // items in the adapter.
        GoodsFlashSalesFragment sale = host(new GoodsFlashSalesFragment(), session("12:00"));
        waitFor(() -> list(sale).getAdapter() != null);
        assertEquals(2, list(sale).getAdapter().getItemCount());

        // the session's goods have gone by the time of a refresh: its request's callback gets no items
        BynBaseModel none = new BynBaseModel();
        // An empty items array inside data: a well-formed reply that carries no goods.
        none.data = "{\"items\":[]}";
        // The utility is fetched through getInstance with the application context. Its private
        // callback field is read and invoked directly, as a successful reply to the fragment's
        // request would be.
        BynGoodsUtils goods = BynGoodsUtils.getInstance(RuntimeEnvironment.getApplication());
        ((BynHttpCallback) ReflectionHelpers.getField(goods, "callback")).onSuccessCallback("", none);
        // Runs the main-thread work posted by the callback, so the adapter and the empty view
        // reflect the reply before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(sale).getAdapter().getItemCount());
        assertTrue(byText(sale.getView(), "很遗憾，商品已抢光").isShown());
    }

    @Test
    public void listsAnsweredWithoutDataStayEmpty() {
        // a later page of collects whose list is null, through the screen's own callback
        CollectFragment collects = host(new CollectFragment(), null);
        // One model object is reused for both replies: first an empty first page, then a null list
        // for the page that load-more asks for.
        BynBaseModel page = new BynBaseModel();
        page.data = "{\"data\":[]}";
        // Calls the fragment's own onSuccessCallback, so no server reply is involved.
        collects.onSuccessCallback("", page);
        ((TwinklingRefreshLayout) collects.getView().findViewById(R.id.twinklingRefreshLayout)).startLoadMore();
        page.data = "{\"data\":null}";
        collects.onSuccessCallback("", page);
        // Neither the empty list nor the null list adds rows.
        assertEquals(0, list(collects).getAdapter().getItemCount());

        // a success whose data is null
        Bundle id = new Bundle();
        // EssayListFragment reads its category id from key "0".
        id.putInt("0", 1);
        EssayListFragment essays = host(new EssayListFragment(), id);
        YzBaseModel reply = new YzBaseModel();
        // A result of 1 marks success, but data is the JSON literal null, so the reply parses to
        // nothing and the list must stay empty.
        reply.result = 1;
        reply.data = "null";
        YzCollegeUtils college = YzCollegeUtils.getInstance(RuntimeEnvironment.getApplication());
        ((YzHttpCallback) ReflectionHelpers.getField(college, "callback")).onSuccessCallback("", reply);
        assertEquals(0, list(essays).getAdapter().getItemCount());
    }
}
