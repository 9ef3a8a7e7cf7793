/*
 * Gives IndexFlashSalesView two session lists in a row and checks that it is still visible
 * afterward. Gson parses the lists from lenient JSON with unquoted names. The first list has three
 * sessions, one of them with status 1; the second has a single session and no status 1.
 */
package com.rennolix.tjp.view.index;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.biyingniao.model.index.IndexFlashSalesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndexFlashSalesViewTest {

    @Test
    public void aShorterListWithNoSessionOnNowShowsItsFirstSession() {
        IndexFlashSalesView view = new IndexFlashSalesView(RuntimeEnvironment.getApplication());
        // TypeToken keeps the List<IndexFlashSalesModel> element type that erasure would otherwise
        // drop, so Gson builds model objects rather than maps.
        Type sessions = new TypeToken<List<IndexFlashSalesModel>>() { }.getType();
        view.initFlashSales(new Gson().fromJson("[{status:2,data:[]},{status:2,data:[]},{status:1,data:[]}]", sessions));
        view.initFlashSales(new Gson().fromJson("[{status:0,data:[]}]", sessions));
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
