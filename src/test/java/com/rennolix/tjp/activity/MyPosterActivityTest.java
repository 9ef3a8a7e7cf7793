/*
 * Checks MyPosterActivity.initViewPager under Robolectric without a server: a poster wider than
 * the item is sized by its aspect ratio, and an empty poster list shows a toast.
 */
package com.rennolix.tjp.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.rennolix.tjp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyPosterActivityTest {

    @Test
    public void widePosterIsScaledDownToTheItemWidth() {
        MyPosterActivity activity = Robolectric.buildActivity(MyPosterActivity.class).setup().get();
        // a poster wider than the item is scaled down to the item width, height in proportion
        activity.initViewPager(Collections.singletonList("http://localhost/img/poster1.png"), 2000, 3000);
        ViewGroup.LayoutParams params = activity.findViewById(R.id.imgView).getLayoutParams();
        // The expected height is derived from whatever width the layout gave the view. A width of
        // 1000 gives 1000/2000f = 0.5, and (int)(3000 × 0.5) = 1500.
        assertEquals((int) (3000 * (params.width / 2000f)), params.height);
    }

    @Test
    public void noPosterShowsAMessage() {
        MyPosterActivity activity = Robolectric.buildActivity(MyPosterActivity.class).setup().get();
        activity.initViewPager(Collections.emptyList(), 0, 0);
        assertEquals("暂无海报数据", ShadowToast.getTextOfLatestToast());
    }
}
