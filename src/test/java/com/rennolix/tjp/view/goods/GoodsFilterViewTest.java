/*
 * Builds a GoodsFilterView on the Robolectric application and registers a callback that appends
 * each reported sort key, or "coupon " plus the flag, to events. The tests then tap the sort and
 * coupon areas by id. The first test checks the default type's keys and that the coupon area stays
 * hidden. The second switches to type 1 before tapping and checks the other key set and the
 * visible coupon toggle. events is an instance field, so each test starts with an empty list.
 */
package com.rennolix.tjp.view.goods;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.rennolix.tjp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoodsFilterViewTest {

    private GoodsFilterView view;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        view = new GoodsFilterView(RuntimeEnvironment.getApplication());
        view.initGoodsFilter(new GoodsFilterView.GoodsFilterCallback() {
            @Override
            public void filterChange(String sort) {
                events.add(sort);
            }

            @Override
            public void filterCouponChange(int hasCoupon) {
                events.add("coupon " + hasCoupon);
            }
        });
    }

    /**
     * performClick runs the click listener synchronously, so any report is in events as soon as
     * this returns.
     */
    private void tap(int id) {
        view.findViewById(id).performClick();
    }

    @Test
    public void priceAndSalesTapsCycleTheSortAndReportIt() {
        tap(R.id.synthesizeLin);          // already the default sort: no report
        tap(R.id.discountPriceLin);
        tap(R.id.discountPriceLin);
        tap(R.id.salesLin);
        tap(R.id.salesLin);
        tap(R.id.synthesizeLin);
        // Trace: two price taps give ascending, then descending; two sales taps start at
        // descending, then ascending; the last synthesize tap goes back to the default sort and
        // reports it as "".
        assertEquals(List.of("discount_price_asc", "discount_price_des", "month_sales_des", "month_sales_asc", ""), events);
        assertEquals("", view.getSort());
        assertEquals(View.GONE, view.findViewById(R.id.couponLin).getVisibility());
    }

    @Test
    public void originalPriceTypeUsesItsOwnKeysAndShowsTheCouponToggle() {
        // Type 1 is set before any tap, so every key reported below comes from type 1's set.
        view.setType(1);
        tap(R.id.discountPriceLin);
        tap(R.id.discountPriceLin);
        tap(R.id.salesLin);
        tap(R.id.couponLin);
        tap(R.id.couponLin);
        // A single sales tap gives sale_desc; each coupon tap flips the flag, first to 1 and then
        // back to 0.
        assertEquals(List.of("price_asc", "price_desc", "sale_desc", "coupon 1", "coupon 0"), events);
        assertEquals(View.VISIBLE, view.findViewById(R.id.couponLin).getVisibility());
    }
}
