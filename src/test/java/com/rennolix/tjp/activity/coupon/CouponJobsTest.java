/*
 * Runs the coupon and college screens under Robolectric against StubServer at SERVER, with the
 * main looper paused so the test decides when queued work runs. Tests that need a session post to
 * the server's login route and store the returned token in YzSpImp. Other data is seeded by
 * posting to the server, or by handing crafted replies to private handlers through reflection.
 * Started activities are not launched; their intents are read from the activity's shadow and
 * checked for class and extras. The stored copied text is blanked before every test.
 */
package com.rennolix.tjp.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennolix.tjp.R;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.activity.college.EssayInfoActivity;
import com.rennolix.tjp.activity.college.EssayListActivity;
import com.rennolix.tjp.activity.college.EssayListByIdActivity;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.pay.YzPayH5Activity;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The coupon and college jobs, run against the stand-in server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CouponJobsTest {

    /**
     * Base address for the image, page and API addresses built below.
     */
    private static final String SERVER = "http://127.0.0.1:8910";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StubServer.stop();
    }

    @Before
    public void forgetCopiedText() {
        // SpImp is a process-wide singleton: a code copied by an earlier test would still be remembered
        SpImp.getInstance(RuntimeEnvironment.getApplication()).setClipboardRecommend("");
    }

    /**
     * Waits as CoreYzJobsTest does, then drains the main looper once more, so work posted by the
     * reply (an adapter, a text) has run before the assertions.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        com.rennolix.tjp.activity.CoreYzJobsTest.waitFor(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null while the list has no adapter yet. It throws if the id is not in this activity
     * or is not a RecyclerView.
     */
    private static RecyclerView.Adapter<?> adapterOf(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /**
     * Lays the list out at 1080x1920 so the row at that position has a view holder.
     * findViewHolderForAdapterPosition returns null for a row outside that area, and the click
     * would then throw. The idle afterwards runs what the click posts.
     */
    private static void clickRow(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject yzPost(String route, String json) throws Exception {
        // Posts the JSON body to the given route of the Yz API path, with fixed query parameters,
        // and parses the reply as a JSON object. getInputStream throws on an HTTP error status,
        // which fails the calling test.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/addons/yun_shop/api.php?shop_id=null&type=14&i=1&route=" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Logs the demo user in on the server and stores the session as the Yz login does; returns the token. */
    private static String logIn() throws Exception {
        // The login reply's data object holds the token; both phone and mobile carry the same
        // number.
        JsonObject data = yzPost("plugin.aggregation-cps.api.login.password",
                "{\"phone\":\"13800000000\",\"mobile\":\"13800000000\",\"password\":\"123456\"}").getAsJsonObject("data");
        YzSpImp store = YzSpImp.getInstance(RuntimeEnvironment.getApplication());
        store.setToken(data.get("token").getAsString());
        // A non-null user model is stored beside the token; the logged-out test below sets this
        // same model to null.
        store.setUserModel(new YzUserModel());
        return data.get("token").getAsString();
    }

    @Test
    public void listOfBrandOpensDetailOfTappedCoupon() throws Exception {
        // Extra "0" carries the title text, "1" the category id 1, and "2" an image address that
        // the detail screen receives unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class)
                .putExtra("0", "视频会员").putExtra("1", 1).putExtra("2", SERVER + "/img/ccat1.png");
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        waitFor(() -> adapterOf(activity, R.id.recyclerView) != null);
        // Category 1 holds one coupon on the server.
        assertEquals(1, adapterOf(activity, R.id.recyclerView).getItemCount());

        clickRow(activity, R.id.recyclerView, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponInfoActivity.class.getName(), next.getComponent().getClassName());
        // The tapped coupon's id travels under "0", and the image address under "1".
        assertEquals(1, next.getIntExtra("0", 0));
        assertEquals(SERVER + "/img/ccat1.png", next.getStringExtra("1"));

        // a reply with no data keeps the list and says there is none
        reply(activity, "initView", null);
        // Passing null as data takes the handler's no-data path: it shows a toast and keeps the
        // loaded row.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(1, adapterOf(activity, R.id.recyclerView).getItemCount());
    }

    @Test
    public void directTopUpSkuBuysOneAndAsksForLoginFirst() throws Exception {
        // YzSpImp is reached through getInstance with the application, so clearing the user model
        // here makes this screen see no login.
        YzSpImp.getInstance(RuntimeEnvironment.getApplication()).setUserModel(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponInfoActivity.class).putExtra("0", 1);
        CouponInfoActivity activity = Robolectric.buildActivity(CouponInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.couponName);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("月卡", name.getText().toString());
        // Coupon 1 has two skus, and the first one is shown when the screen opens.
        assertEquals("2种规格", ((TextView) activity.findViewById(R.id.skuCount)).getText().toString());

        // The first sku is a direct top-up, which caps the quantity at 1: add shows a toast and
        // leaves the count at 1.
        activity.findViewById(R.id.addBtn).performClick();
        assertEquals("直充类型每次最大购买数为1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) activity.findViewById(R.id.couponQuantity)).getText().toString());

        // Tapping sku row 1 switches the shown name and sale price to that sku.
        clickRow(activity, R.id.skuRecyclerView, 1);
        assertEquals("季卡", name.getText().toString());
        assertEquals("¥78.00", ((TextView) activity.findViewById(R.id.couponSalePrice)).getText().toString());

        // With no user model, buy opens YzLoginActivity instead of placing an order.
        activity.findViewById(R.id.buyBtn).performClick();
        assertEquals(YzLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardCodeSkuPlacesOrderAndOpensPayment() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponInfoActivity.class).putExtra("0", 2);
        CouponInfoActivity activity = Robolectric.buildActivity(CouponInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.couponName);
        waitFor(() -> name.getText().length() > 0);
        // Coupon 2's first sku allows more than one, so add raises the quantity from 1 to 2.
        activity.findViewById(R.id.addBtn).performClick();
        assertEquals("2", ((TextView) activity.findViewById(R.id.couponQuantity)).getText().toString());

        activity.findViewById(R.id.buyBtn).performClick();
        Intent[] next = new Intent[1];
        // The order is placed over the network, so the pay screen's intent is awaited; the
        // assignment inside the lambda keeps the first intent found.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(YzPayH5Activity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(next[0].getStringExtra("0"));
        // The pay screen gets a non-null extra "0" and a non-empty extra "1".
        assertTrue(next[0].getStringExtra("1").length() > 0);
    }

    /** Hands a screen's private reply handler a crafted reply, as its request callback would. */
    public static void reply(Object screen, String handler, String data) throws Exception {
        // getDeclaredMethod finds only methods declared on the screen's own runtime class that
        // take one String. setAccessible lets a private handler be called.
        java.lang.reflect.Method method = screen.getClass().getDeclaredMethod(handler, String.class);
        method.setAccessible(true);
        method.invoke(screen, data);
    }

    @Test
    public void couponThatDidNotLoadOrHasNoSkuCannotBeOrdered() throws Exception {
        logIn();
        // Coupon id 99 makes the server answer with an error, which the screen shows as a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponInfoActivity.class).putExtra("0", 99);
        CouponInfoActivity activity = Robolectric.buildActivity(CouponInfoActivity.class, intent).setup().get();
        waitFor(() -> "卡券不存在".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.buyBtn).performClick();
        // With nothing loaded, buy must leave sweetAlertDialog hidden.
        assertFalse(activity.sweetAlertDialog.isShowing());

        // A coupon with no sku list hides the sku section, and buying still opens no dialog.
        reply(activity, "initView", "{\"id\":3,\"name\":\"无规格\"}");
        assertEquals(View.GONE, activity.findViewById(R.id.skuLin).getVisibility());
        activity.findViewById(R.id.buyBtn).performClick();
        assertFalse(activity.sweetAlertDialog.isShowing());
    }

    @Test
    public void directTopUpSkuTakesTheQuantityBackToOne() throws Exception {
        // No login is needed, because only the quantity control is used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponInfoActivity.class).putExtra("0", 2);
        CouponInfoActivity activity = Robolectric.buildActivity(CouponInfoActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.couponName)).getText().length() > 0);
        activity.findViewById(R.id.addBtn).performClick();
        TextView quantity = activity.findViewById(R.id.couponQuantity);
        assertEquals("2", quantity.getText().toString());
        // the user picks a direct top-up sku (type 1) in the sku picker
        java.lang.reflect.Field picker = CouponInfoActivity.class.getDeclaredField("callback");
        picker.setAccessible(true);
        ((com.rennolix.tjp.adapter.coupon.CouponSkuAdapter.ConnectCallback) picker.get(activity)).itemCallback(1,
                new com.google.gson.Gson().fromJson("{\"id\":11,\"name\":\"月卡\",\"type\":1,\"status\":1}",
                        com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponSkuModelV3.class));
        // Picking a direct top-up sku brings the quantity from 2 back to 1.
        assertEquals("1", quantity.getText().toString());
    }

    @Test
    public void offSaleSkuDisablesBuyingAndQuantity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponInfoActivity.class).putExtra("0", 2);
        CouponInfoActivity activity = Robolectric.buildActivity(CouponInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.couponName);
        waitFor(() -> name.getText().length() > 0);
        assertTrue(activity.findViewById(R.id.buyBtn).isEnabled());
        // Selecting sku row 1 of coupon 2 disables both buy and add.
        clickRow(activity, R.id.skuRecyclerView, 1);
        assertFalse(activity.findViewById(R.id.buyBtn).isEnabled());
        assertFalse(activity.findViewById(R.id.addBtn).isEnabled());
    }

    @Test
    public void rechargeAccountIsRequiredAndReturnedTrimmed() {
        CouponRechargeAccountActivity activity = Robolectric.buildActivity(CouponRechargeAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.accountEd)).setText("   ");
        activity.findViewById(R.id.sureBtn).performClick();
        // Whitespace alone counts as empty: a toast asks for the account and the screen stays
        // open.
        assertEquals("请输入充值账户", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.accountEd)).setText(" 13800000000 ");
        activity.findViewById(R.id.sureBtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The surrounding spaces are trimmed before the account is returned under extra "0" with
        // RESULT_OK.
        assertEquals("13800000000", shadowOf(activity).getResultIntent().getStringExtra("0"));
    }

    @Test
    public void useInfoListsCodesAndCopiesTappedCode() {
        // The screen reads goods_name and the coupons array inside coupon_info from the JSON in
        // extra "0"; two codes give two rows.
        String json = "{\"goods_name\":\"外卖红包 满30减10\",\"coupon_info\":{\"coupons\":[{\"code\":\"AB12\"},{\"code\":\"CD34\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponUseInfoActivity.class).putExtra("0", json);
        CouponUseInfoActivity activity = Robolectric.buildActivity(CouponUseInfoActivity.class, intent).setup().get();
        assertEquals("外卖红包 满30减10", ((TextView) activity.findViewById(R.id.goodsName)).getText().toString());
        assertEquals(2, adapterOf(activity, R.id.recyclerView).getItemCount());

        // callback is a field of the activity. Calling itemCallback with position 1 and its code
        // acts as a tap on the second row's copy control.
        activity.callback.itemCallback(1, "CD34");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CD34", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void essaysOfCategoryOpenTappedArticle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EssayListByIdActivity.class)
                .putExtra("0", 1).putExtra("1", "新手入门");
        EssayListByIdActivity activity = Robolectric.buildActivity(EssayListByIdActivity.class, intent).setup().get();
        // The list lives in a fragment, so the view itself may be missing until the fragment is
        // attached; both checks guard that.
        waitFor(() -> activity.findViewById(R.id.recyclerView) != null && adapterOf(activity, R.id.recyclerView) != null);
        assertEquals(2, adapterOf(activity, R.id.recyclerView).getItemCount());

        clickRow(activity, R.id.recyclerView, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EssayInfoActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 opens its article, with the title under "1" and an address ending in the essay's
        // path under "0".
        assertEquals("如何查看返佣", next.getStringExtra("1"));
        assertTrue(next.getStringExtra("0").endsWith("/h5/essay/2"));
    }

    @Test
    public void essayChannelsListTheArticlesOfTheCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EssayListActivity.class)
                .putExtra("0", 1).putExtra("1", "新手入门");
        EssayListActivity activity = Robolectric.buildActivity(EssayListActivity.class, intent).setup().get();
        // each channel page asks for the category's articles; a page whose list has come in is checked
        RecyclerView[] list = new RecyclerView[1];
        // Several channel pages can be attached at once; the last matching page in the fragment
        // list is the one kept.
        waitFor(() -> {
            for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView found = page.getView() == null ? null : page.getView().findViewById(R.id.recyclerView);
                if (page instanceof com.rennolix.tjp.fragment.college.EssayListFragment && found != null && found.getAdapter() != null) list[0] = found;
            }
            return list[0] != null;
        });
        assertEquals(2, list[0].getAdapter().getItemCount());
    }

    @Test
    public void couponHomeOpensAllCouponsOfSelectedCategory() throws Exception {
        // The home screen loads the categories and shows the first one's name; switchSortTag(1,
        // true) then selects the second, whose id is 2.
        CouponIndexActivity activity = Robolectric.buildActivity(CouponIndexActivity.class).setup().get();
        TextView brandName = activity.findViewById(R.id.brandName);
        waitFor(() -> brandName.getText().length() > 0);
        assertEquals("视频会员", brandName.getText().toString());

        ((com.rennolix.tjp.view.coupon.CouponCategoryTagView) activity.findViewById(R.id.couponCategoryTagView)).switchSortTag(1, true);
        // Waits for both the new name and an adapter, so moreBtn opens the list of the newly
        // selected category.
        waitFor(() -> "外卖".contentEquals(brandName.getText()) && adapterOf(activity, R.id.recyclerView) != null);
        activity.findViewById(R.id.moreBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("外卖", next.getStringExtra("0"));
        assertEquals(2, next.getIntExtra("1", 0));
    }

    @Test
    public void ordersListCopiesOrderNumberAndOpensCodes() throws Exception {
        String token = logIn();
        // Places an order directly with the token, so the order list holds an order whose number
        // is known.
        String orderNo = yzPost("plugin.aggregation-cps.api.coupon.place-order", "{\"yz_token\":\"" + token
                + "\",\"coupon_id\":\"2\",\"sku_id\":\"21\",\"quantity\":\"1\"}").getAsJsonObject("data").get("order_no").getAsString();
        CouponOrderActivity activity = Robolectric.buildActivity(CouponOrderActivity.class).setup().get();
        waitFor(() -> adapterOf(activity, R.id.recyclerView) != null);
        java.util.List<com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponUseModelV3> orders =
                ((com.rennolix.tjp.adapter.coupon.CouponOrderAdapter) adapterOf(activity, R.id.recyclerView)).getModels();
        int row = 0;
        while (row < orders.size() && !orderNo.equals(orders.get(row).getOrder_no())) row++;
        assertTrue(row < orders.size());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The row click queues the use-info intent that is checked after the copy; copyBtn copies
        // the order number.
        clickRow(activity, R.id.recyclerView, row);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponUseInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("0").contains("\"goods_name\":\"外卖红包 满30减10\""));
    }

    @Test
    public void collegeTabOpensCategoryAndArticle() throws Exception {
        // A bare FragmentActivity hosts the tab, so it runs outside MainActivity.
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.rennolix.tjp.fragment.college.EssayListBaseFragment tab = new com.rennolix.tjp.fragment.college.EssayListBaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> adapterOf(activity, R.id.recyclerView) != null);
        assertEquals(2, adapterOf(activity, R.id.recyclerView).getItemCount());

        // clickRow also lays the category list out, so row 0's view holder exists for the lookups
        // that follow.
        clickRow(activity, R.id.recyclerView, 0);
        RecyclerView categories = activity.findViewById(R.id.recyclerView);
        View row = categories.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.moreBtn).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(EssayListByIdActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("0", 0));
        // moreBtn opens the category's list, with the id under "0" and the name under "1".
        assertEquals("新手入门", more.getStringExtra("1"));

        // Each category row holds its own nested list of essays, laid out at 1080x600 so its first
        // item gets a view holder.
        RecyclerView essays = row.findViewById(R.id.recyclerView);
        essays.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        essays.layout(0, 0, 1080, 600);
        essays.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(EssayInfoActivity.class.getName(), article.getComponent().getClassName());
        // Tapping the first essay opens its article, with the essay's title under "1".
        assertEquals("如何领取优惠券", article.getStringExtra("1"));
    }
}
