/*
 * Builds each screen that hosts a single fragment, recreates it as a configuration change would,
 * and counts the fragments left in the R.id.mainView container. A count of 1 means the screen did
 * not add a new fragment on top of the one the fragment manager restored. The counts are joined
 * into one string, so a single assertion reports every screen at once. StubServer runs for the
 * class because the screens send requests when they are created.
 */
package com.rennolix.tjp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.rennolix.tjp.R;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.activity.college.EssayListByIdActivity;
import com.rennolix.tjp.activity.index.TargetActivity;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** A screen that hosts one fragment still shows one after it is recreated, as on rotation. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecreatedScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        StubServer.stop();
    }

    /**
     * recreate destroys the activity and builds a new one from its saved state; that is when the
     * fragment manager restores the earlier fragment. Returns, for example, "CategoryActivity=1 ",
     * whose trailing space separates entries in the joined string.
     */
    private static String fragmentsAfterRecreate(Class<? extends FragmentActivity> screen, Intent intent) {
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen, intent).setup();
        controller.recreate();
        int count = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // Only fragments in the mainView container count, so fragments placed elsewhere do not
            // change the number.
            if (f.getId() == R.id.mainView) count++;
        }
        return screen.getSimpleName() + "=" + count + " ";
    }

    @Test
    public void recreatedScreensKeepOneFragment() {
        // One goods JSON is parsed into three model types, each filling the fields it declares.
        // The share intent carries two of them, under "0" and "1".
        String goods = "{\"platform_id\":1,\"mall_id\":1,\"item_id\":\"610001\",\"title\":\"纯棉短袖T恤\",\"price\":\"59.00\","
                + "\"discount_price\":\"49.00\",\"coupon_money\":\"10\",\"tkl\":\"AbCd1234\",\"cover_image\":\"http://127.0.0.1:8910/img/a.png\"}";
        Intent share = new Intent().putExtra("0", new Gson().fromJson(goods, BynGoodsDetailModelV3.class))
                .putExtra("1", new Gson().fromJson(goods, BynTBGoodsDetailModelV3.class));
        Intent search = new Intent().putExtra("0", new Gson().fromJson(goods, BynGoodsModel.class));
        // the search screens first: a text that a later screen copies would start the clipboard search on resume
        String counts = fragmentsAfterRecreate(CategoryActivity.class, new Intent())
                + fragmentsAfterRecreate(SearchMainActivity.class, new Intent())
                + fragmentsAfterRecreate(GoodsListBySearchActivity.class, new Intent().putExtra("0", 1).putExtra("1", "耳机"))
                + fragmentsAfterRecreate(GoodsListByCategoryActivity.class, new Intent().putExtra("0", new Gson().fromJson(
                        "{\"id\":1,\"name\":\"服饰\"}", com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3.class)))
                + fragmentsAfterRecreate(EssayListByIdActivity.class, new Intent().putExtra("0", 1).putExtra("1", "新手入门"))
                + fragmentsAfterRecreate(AiSearchActivity.class, search)
                + fragmentsAfterRecreate(TargetActivity.class, new Intent().putExtra("0", 6).putExtra("2", "京东"))
                + fragmentsAfterRecreate(ShareGoodsActivity.class, share);
        assertEquals("CategoryActivity=1 SearchMainActivity=1 GoodsListBySearchActivity=1 GoodsListByCategoryActivity=1 "
                + "EssayListByIdActivity=1 AiSearchActivity=1 TargetActivity=1 ShareGoodsActivity=1 ", counts);

        // the dialog shows a goods found later in the fragment it kept
        ActivityController<AiSearchActivity> dialog = Robolectric.buildActivity(AiSearchActivity.class, search).setup();
        // onNewIntent on the recreated instance must hand the goods to the restored fragment
        // rather than add another; idle runs the work that follows.
        dialog.recreate().newIntent(search);
        shadowOf(Looper.getMainLooper()).idle();
        // Here every fragment is counted, not only those in mainView, and the total must still be
        // 1.
        assertEquals(1, dialog.get().getSupportFragmentManager().getFragments().size());
    }
}
