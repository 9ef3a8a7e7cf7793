/*
 * Robolectric tests for the goods screens, run against the local Python server that StubServer
 * starts once for the class: the detail page for each platform, search results and a repeated
 * search, flash-sale sessions, search history, the share text and the JD channel. Each test builds
 * an activity from an intent whose extras carry a platform number and an item id or keyword. It
 * then pumps the paused main looper with CoreYzJobsTest.waitFor until the server's reply has
 * filled a list or added a fragment. Lists are measured and laid out by hand so that their rows
 * exist before they are read or clicked.
 */
package com.rennolix.tjp.activity;

import com.rennolix.tjp.StubServer;

import static com.rennolix.tjp.activity.CoreYzJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.db.SearchHistoryDaoImp;
import com.rennolix.tjp.fragment.goods.GoodsFragmentJd;
import com.rennolix.tjp.fragment.goods.GoodsFragmentTb;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;


/**
 * Goods detail and search jobs, run against the stand-in server (stubs/server), started here when it is not running.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoodsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        StubServer.stop();
    }


    private static FragmentActivity openGoods(int platform, String itemId) {
        // Extra "0" is the platform, "1" the item id and "2" an empty string; as the tests below
        // show, platform 1 gives the TaoBao page and platform 3 the JD page.
        Intent intent = new Intent().putExtra("0", platform).putExtra("1", itemId).putExtra("2", "");
        return Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
    }

    @Test
    public void goodsDetailShowsThePlatformPage() throws Exception {
        FragmentActivity tb = openGoods(1, "610001");
        // The page fragment is added to mainView only after the detail reply arrives.
        waitFor(() -> tb.getSupportFragmentManager().findFragmentById(R.id.mainView) != null);
        Fragment page = tb.getSupportFragmentManager().findFragmentById(R.id.mainView);
        assertTrue(page instanceof GoodsFragmentTb);
        assertEquals("纯棉短袖T恤 男女同款", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        RecyclerView images = page.getView().findViewById(R.id.goodsWebRecyclerView);
        // Item 610001 on the server has two detail images.
        assertEquals(2, images.getAdapter().getItemCount());

        FragmentActivity jd = openGoods(3, "630001");
        waitFor(() -> jd.getSupportFragmentManager().findFragmentById(R.id.mainView) != null);
        // The same screen picks the JD page for platform 3.
        assertTrue(jd.getSupportFragmentManager().findFragmentById(R.id.mainView) instanceof GoodsFragmentJd);
    }

    @Test
    public void searchListsMatchingGoodsAndOpensOne() throws Exception {
        Intent intent = new Intent().putExtra("0", 1).putExtra("1", "耳机");
        Activity activity = Robolectric.buildActivity(GoodsListBySearchActivity.class, intent).setup().get();
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The header is always at position 0, so more than one item means goods have arrived.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertNotNull(list.getAdapter());
        // Position 0 is the sort header; the TaoBao page holds the one TaoBao goods titled with the keyword.
        assertEquals(2, list.getAdapter().getItemCount());
        // Laying out the list by hand makes it bind rows, so that the holder at position 1 exists.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertNotNull(row);
        assertEquals("蓝牙耳机 降噪 长续航", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row passes its item id on to the detail screen.
        assertEquals("610003", next.getStringExtra("1"));

        // A new search on the results screen reloads the shown page in place.
        ((GoodsListBySearchActivity) activity).search("连衣裙", true);
        // Row 1 still shows the earlier title until the new reply is bound, so the wait is for the
        // new title.
        waitFor(() -> {
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
            return first != null && "碎花连衣裙 夏季新款".equals(((TextView) first.itemView.findViewById(R.id.title)).getText().toString());
        });
        assertEquals("碎花连衣裙 夏季新款", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());

        // the channel pages belong to the results page and go with it
        androidx.fragment.app.FragmentManager screen = ((FragmentActivity) activity).getSupportFragmentManager();
        // commitNow removes the fragment at once, so the check below sees the result without
        // another idle.
        screen.beginTransaction().remove(screen.findFragmentById(R.id.mainView)).commitNow();
        assertTrue(screen.getFragments().stream().noneMatch(f -> f instanceof GoodsListBySearchFragment));
    }

    @Test
    public void flashSaleOpensTheSessionOnNowAndItsGoods() throws Exception {
        // Needs no extras; the sessions come from the server.
        Activity activity = Robolectric.buildActivity(GoodsListByFlashSalesActivity.class).setup().get();
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // Sessions 08:00 (coming), 12:00 (on now), 20:00 (over): the pager opens on the one on now.
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Row 0 of the current session's list opens that goods' detail.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());

        // a reply with no sessions shows none
        com.rennolix.tjp.activity.coupon.CouponJobsTest.reply(activity, "initView", null);
        // No pages remain after the empty reply.
        assertEquals(0, ((androidx.viewpager2.widget.ViewPager2) activity.findViewById(R.id.viewPager)).getAdapter().getItemCount());
    }

    @Test
    public void searchKeepsHistoryAndOpensTheResults() throws Exception {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        activity.findViewById(R.id.searchBtn).performClick();
        // With an empty field the search shows a toast and starts nothing.
        assertEquals("请先输入关键词", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.searchEd)).setText("坚果");
        activity.findViewById(R.id.searchBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListBySearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("坚果", next.getStringExtra("1"));
        // The search stores exactly one history row for the keyword.
        assertEquals(1, new SearchHistoryDaoImp(activity).querySearchHistoryByKeyWords("坚果").size());
    }

    @Test
    public void shareGoodsBuildsAndCopiesTheShareText() throws Exception {
        String json = "{\"platform_id\":1,\"item_id\":\"610001\",\"title\":\"纯棉短袖T恤\",\"price\":\"59.00\","
                + "\"discount_price\":\"49.00\",\"coupon_money\":\"10\",\"tkl\":\"AbCd1234\",\"images\":[\"http://127.0.0.1:8910/img/a.png\"]}";
        // The same JSON is read into both models, so the two extras describe one goods.
        Intent intent = new Intent().putExtra("0", new Gson().fromJson(json, BynGoodsDetailModelV3.class))
                .putExtra("1", new Gson().fromJson(json, BynTBGoodsDetailModelV3.class));
        Activity activity = Robolectric.buildActivity(ShareGoodsActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.shareText) != null);
        TextView shareText = activity.findViewById(R.id.shareText);
        assertTrue(shareText.getText().toString().startsWith("纯棉短袖T恤"));
        assertTrue(shareText.getText().toString().contains("【到手价】49.00元"));
        assertTrue(shareText.getText().toString().contains("AbCd1234"));
        // The default text leaves out the sell-price line; selecting the first option adds it
        // below.
        assertFalse(shareText.getText().toString().contains("【在售价】"));
        // The first text option adds the price before the coupon.
        RecyclerView options = activity.findViewById(R.id.bankRecyclerView);
        options.measure(1080, 1920);
        options.layout(0, 0, 1080, 1920);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        String text = shareText.getText().toString();
        // 59.00 is the price before the 10 coupon, which gives the 49.00 shown as the final price.
        assertTrue(text.contains("【在售价】59.00元"));
        activity.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts exactly the shown text on the clipboard.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void jdChannelTargetListsTheJdGoods() throws Exception {
        // Channel 6 with title extra "2" and no keyword extra.
        Intent intent = new Intent().putExtra("0", 6).putExtra("2", "京东");
        Activity activity = Robolectric.buildActivity(com.rennolix.tjp.activity.index.TargetActivity.class, intent).setup().get();
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        // The channel page searches JD with no keyword: the sort header and the server's three JD goods.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // One header plus three goods gives 4 items.
        assertEquals(4, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The opened detail has platform 3, the number the detail screen uses for JD.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("0", 0));
    }
}
