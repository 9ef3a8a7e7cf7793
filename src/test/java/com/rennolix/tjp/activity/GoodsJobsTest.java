package com.rennolix.tjp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.fragment.goods.GoodsFragmentJd;
import com.rennolix.tjp.fragment.goods.GoodsFragmentTb;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Goods detail and search jobs, run against the stand-in server (stubs/server), started here when it is not running.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoodsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        if (portOpen()) return;
        Process p = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath(), "--port", "8910")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (int i = 0; i < 100 && !portOpen(); i++) Thread.sleep(100);
        assertTrue("stand-in server did not start", portOpen());
    }

    private static boolean portOpen() {
        try (Socket s = new Socket("127.0.0.1", 8910)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private static FragmentActivity openGoods(int platform, String itemId) {
        Intent intent = new Intent().putExtra("0", platform).putExtra("1", itemId).putExtra("2", "");
        return Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
    }

    @Test
    public void goodsDetailShowsThePlatformPage() throws Exception {
        FragmentActivity tb = openGoods(1, "610001");
        waitFor(() -> tb.getSupportFragmentManager().findFragmentById(R.id.mainView) != null);
        Fragment page = tb.getSupportFragmentManager().findFragmentById(R.id.mainView);
        assertTrue(page instanceof GoodsFragmentTb);
        assertEquals("纯棉短袖T恤 男女同款", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        RecyclerView images = page.getView().findViewById(R.id.goodsWebRecyclerView);
        assertEquals(2, images.getAdapter().getItemCount());

        FragmentActivity jd = openGoods(3, "630001");
        waitFor(() -> jd.getSupportFragmentManager().findFragmentById(R.id.mainView) != null);
        assertTrue(jd.getSupportFragmentManager().findFragmentById(R.id.mainView) instanceof GoodsFragmentJd);
    }

    @Test
    public void searchListsMatchingGoodsAndOpensOne() throws Exception {
        Intent intent = new Intent().putExtra("0", 1).putExtra("1", "耳机");
        Activity activity = Robolectric.buildActivity(GoodsListBySearchActivity.class, intent).setup().get();
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertNotNull(list.getAdapter());
        // Position 0 is the sort header; the TaoBao page holds the one TaoBao goods titled with the keyword.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertNotNull(row);
        assertEquals("蓝牙耳机 降噪 长续航", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("610003", next.getStringExtra("1"));
    }
}
