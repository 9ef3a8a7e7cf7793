/*
 * Sets up a titled screen for the business-school essay list: it sets the title text in
 * setFragmentListener and reapplies the translucent status-bar styling to the root view each time
 * the fragment resumes.
 */
package com.rennolix.tjp.fragment.college;

import android.os.Bundle;
import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;

public class EssayListBaseFragment extends BaseProjectFragment {

    @Override
    public int setFragmentContentView() {
        return R.layout.essay_list_base_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void setFragmentListener() {
        setTitleView("商学院");
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation.
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
