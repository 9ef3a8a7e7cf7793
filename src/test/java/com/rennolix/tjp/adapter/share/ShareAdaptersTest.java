/*
 * Adds and replaces items in the two share-screen adapters, then creates and binds a view holder
 * for every position after each change, so any exception thrown while binding fails the test. The
 * bank test checks that after setModels the map holds only the new name, set to false. The image
 * test checks getMapByValue(true) after the list is replaced, then binds a longer list.
 */
package com.rennolix.tjp.adapter.share;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The share screen's selectable lists, when the caller adds or replaces items. */
@RunWith(RobolectricTestRunner.class)
public class ShareAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ViewGroup parent = new FrameLayout(context);

    /**
     * Makes a new holder for each index from 0 to getItemCount()-1 and binds it right away,
     * passing view type 0 every time; the parent is a FrameLayout on the Robolectric application.
     */
    private <VH extends RecyclerView.ViewHolder> void bindAll(RecyclerView.Adapter<VH> adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), i);
    }

    @Test
    public void bankNamesAddedOrSetLaterAreBoundUnselected() {
        ShareBankAdapter bank = new ShareBankAdapter(context, new ArrayList<>(Arrays.asList("价格", "下载")), null);
        // Runs before addItem and setModels, so the final assertion shows this entry does not
        // outlast setModels.
        bank.putMap("价格");
        bank.addItem("口令");
        bindAll(bank);
        bank.setModels(new ArrayList<>(Collections.singletonList("二维码")));
        bindAll(bank);
        assertEquals(Collections.singletonMap("二维码", false), bank.getMap());
    }

    @Test
    public void goodsImagesAddedOrSetLaterAreBoundAndOnlyTheNewListCounts() {
        ShareGoodsImgAdapter images = new ShareGoodsImgAdapter(context, new ArrayList<>(Arrays.asList("a.png", "b.png")), "", null);
        images.addItem("c.png");
        bindAll(images);
        // Sets index 2 on the three-item list; the next assertion expects 0 once the list shrinks
        // to one item.
        images.setMap(2);
        images.setModels(new ArrayList<>(Collections.singletonList("d.png")));
        assertEquals(0, images.getMapByValue(true));
        // This list is longer than any earlier one, and no assertion follows, so the test passes
        // only if binding all four positions throws nothing.
        images.setModels(new ArrayList<>(Arrays.asList("e.png", "f.png", "g.png", "h.png")));
        bindAll(images);
    }
}
