/*
 * Hosts a single CategoryFragment without a title view. All setup happens during view lookup, and
 * there are no listeners and no form body.
 */
package com.rennolix.tjp.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.fragment.CategoryFragment;

import okhttp3.FormBody;

public class CategoryActivity extends BaseProjectFragmentActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private CategoryFragment categoryFragment;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.category_activity);
    }

    /**
     * The fragment is created and committed here, during view lookup. A new CategoryFragment is
     * added to R.id.mainView unless the fragment manager restored one there.
     */
    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The cast assumes that whatever the manager restored in mainView is a CategoryFragment.
        categoryFragment = (CategoryFragment) fragmentManager.findFragmentById(R.id.mainView);
        if (categoryFragment == null) {
            categoryFragment = new CategoryFragment();
            fragmentTransaction.add(R.id.mainView, categoryFragment);
        }
        // Commit runs in both cases; when a restored fragment was found the transaction is empty
        // and changes nothing, which keeps a second copy from being stacked on recreation.
        fragmentTransaction.commit();
    }

    @Override
    public void setListener() {

    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
