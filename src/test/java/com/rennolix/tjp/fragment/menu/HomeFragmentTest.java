/*
 * Hosts HomeFragment in a Robolectric FragmentActivity and switches its pages by calling the
 * category strip's callback directly. After each call the main looper is idled, so posted fragment
 * work has run before the current page is read. The checks are that the index entry shows an
 * IndexFragment and that every other category gets a HomeCategoryFragment carrying that category.
 * They also check that a page that is left is hidden with its arguments intact, and that going
 * back to a category reuses the same instance.
 */
package com.rennolix.tjp.fragment.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.fragment.home.CategoryFragment;
import com.rennolix.tjp.fragment.home.HomeCategoryFragment;
import com.rennolix.tjp.fragment.home.IndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Builds a category with the given id and the name c<id>; the test uses id -1 as the home
     * index entry.
     */
    private static BynCategoryModelV3 category(int id) {
        BynCategoryModelV3 model = new BynCategoryModelV3();
        model.setId(id);
        model.setName("c" + id);
        return model;
    }

    /**
     * Reads the category a page was built with from its arguments under key "0"; a page without
     * arguments or without a BynCategoryModelV3 there makes this throw.
     */
    private static int categoryOf(BaseFragment page) {
        return ((BynCategoryModelV3) page.getArguments().getSerializable("0")).getId();
    }

    @Test
    public void eachCategoryTabShowsItsOwnPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The strip is a child fragment in HomeFragment's view, looked up after commitNow has
        // added HomeFragment synchronously.
        CategoryFragment strip = (CategoryFragment) home.getChildFragmentManager().findFragmentById(R.id.categoryFragment);
        BynCategoryModelV3 index = category(-1), shoes = category(7), bags = category(8);
        // the test plays the strip's part; its own request then reports to nobody
        CategoryFragment.CategoryChangeCallback tabs = strip.getCategoryChangeCallback();
        strip.setCategoryChangeCallback(null);

        // what the strip reports once the categories are loaded: the home entry is selected
        strip.setBynCategoryModel(index);
        tabs.initCategory(Arrays.asList(index, shoes, bags));
        // Runs what was posted to the main looper so the page switch has happened before
        // getCurrentFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof IndexFragment);

        tabs.categoryChange(1, shoes);
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment shoesPage = home.getCurrentFragment();
        assertTrue(shoesPage instanceof HomeCategoryFragment);

        tabs.categoryChange(2, bags);
        shadowOf(Looper.getMainLooper()).idle();
        // The shoes page is hidden, not removed, so its instance and arguments survive for the
        // later revisit.
        assertTrue(shoesPage.isHidden());
        // Each page keeps its own category: 8 on the current bags page, and still 7 on the hidden
        // shoes page.
        assertEquals(8, categoryOf(home.getCurrentFragment()));
        assertEquals(7, categoryOf(shoesPage));

        // a second visit shows the page built on the first one
        tabs.categoryChange(1, shoes);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shoesPage, home.getCurrentFragment());
        // The cached page is shown again, not just returned while still hidden.
        assertFalse(shoesPage.isHidden());
    }
}
