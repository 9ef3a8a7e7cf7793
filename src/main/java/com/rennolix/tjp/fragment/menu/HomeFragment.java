/*
 * Hosts a category bar fragment and shows one child page per category in the mainView container,
 * building each page only the first time it is chosen. CategoryFragment reports through
 * categoryChangeCallback. initCategory builds a map with every category id set to null and then
 * selects the first tab, while categoryChange switches tabs later. Each switch begins a fresh
 * transaction, hides every page built so far, then adds or shows the chosen page and records it as
 * the current one. The current page is told about this fragment's resume and pause, since hidden
 * pages get no lifecycle calls of their own.
 */
package com.rennolix.tjp.fragment.menu;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.CategoryActivity;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.fragment.home.CategoryFragment;
import com.rennolix.tjp.utils.MenuUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeFragment extends BaseProjectFragment {

    // ==========================================================================
    // Fields
    // ==========================================================================
    private LinearLayout viewNeedOffset;
    /**
     * Taken from the layout through the child fragment manager rather than created here.
     */
    private CategoryFragment  categoryFragment;
    private LinearLayout msgBtn;
    private LinearLayout categoryBtn;

    /**
     * Begun in onFragmentCreate and replaced by a fresh transaction on every tab switch.
     */
    private FragmentManager     fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Replaced with a new Bundle for each page that is built, so pages never share an arguments
     * object.
     */
    private Bundle bundle = new Bundle();

    // ==========================================================================
    // Init
    // ==========================================================================

    @Override
    public int setFragmentContentView() {
        return R.layout.home_fragment;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onFragmentCreate() {
        // A child manager keeps the category bar and the pages nested inside this fragment.
        // findFragmentViewById uses fragmentManager, so it relies on this having run first.
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    @Override
    public void findFragmentViewById(View             view,
                                     Bundle           savedInstanceState) {
        viewNeedOffset = view.findViewById(R.id.viewNeedOffset);
        // The cast assumes the layout's categoryFragment is a CategoryFragment. The callback is
        // set at once so the bar can report its list and selections here.
        categoryFragment = (CategoryFragment) fragmentManager.findFragmentById(R.id.categoryFragment);
        categoryFragment.setCategoryChangeCallback(categoryChangeCallback);
        categoryBtn = view.findViewById(R.id.categoryBtn);
        msgBtn = view.findViewById(R.id.msgBtn);
    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void post() {

    }

    @Override
    public void setFragmentListener() {
        // Sets the status bar colour to transparent, with viewNeedOffset as the view passed for
        // the title area.
        setSysTranslucentTitleColor(Color.TRANSPARENT, viewNeedOffset);

        categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActivity(CategoryActivity.class);
            }
        });

        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login activity chosen by getLoginActivity, passing
                // LoginActivity.PAGE_MAIN under the key "0".
                jumpActivity(getLoginActivity(), false, "0", LoginActivity.PAGE_MAIN);
            }
        });
    }

    // ==========================================================================
    // Custom Methods
    // ==========================================================================

    private Map<Integer, BaseFragment> homeChildFragments;

    /**
     * 数据回调
     */
    private CategoryFragment.CategoryChangeCallback categoryChangeCallback = new CategoryFragment.CategoryChangeCallback() {
        @Override
        public void categoryChange(int position, BynCategoryModelV3 category) {
            setTabSelection(position, category);
        }

        @Override
        public void initCategory(List<BynCategoryModelV3> models) {
            // The map has to exist before initTabSelection runs, because setTabSelection and
            // hideFragment read it.
            initHomeChildFragments(models);
            initTabSelection();
        }
    };

    /**
     * 加载物料碎片
     * @param models
     */
    @SuppressLint("UseSparseArrays")
    private void initHomeChildFragments(List<BynCategoryModelV3> models){
        // A null or empty list returns early and keeps the previous map, which stays null if no
        // list has arrived yet.
        if (models == null || models.size() <= 0){
            return;
        }
        // Every call makes a new map with each id set to null, so each category's page is built
        // again on its next visit.
        homeChildFragments = new HashMap<>();
        for (BynCategoryModelV3 model : models){
            homeChildFragments.put(model.getId(), null);
        }
    }

    /**
     * 初始化分类栏目
     */
    private void initTabSelection(){
        BynCategoryModelV3 category = categoryFragment.getBynCategoryModel();
        // Selects position 0 with whatever category getBynCategoryModel returns; a null result
        // makes setTabSelection do nothing.
        setTabSelection(0, category);
    }

    /**
     * 跳转栏目
     */
    private void setTabSelection(int position, BynCategoryModelV3 category){
        // With no category no transaction is begun and nothing changes on screen.
        if (category == null){
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();

        //隐藏fragment
        hideFragment(fragmentTransaction);

        // On the first visit the child page is built, given its own bundle with the category under
        // "0" and added. On later visits it is only shown.
        if (homeChildFragments.get(category.getId()) == null){
            // An id that is missing from the map also reads as null here, so a new page is built
            // and put into the map. Arguments are set before the page is added.
            homeChildFragments.put(category.getId(), MenuUtils.getInstance(getContext()).buildHomeChildFragment(category));
            bundle = new Bundle();
            bundle.putSerializable("0", category);
            homeChildFragments.get(category.getId()).setArguments(bundle);
            fragmentTransaction.add(R.id.mainView, homeChildFragments.get(category.getId()));
            setCurrentFragment(homeChildFragments.get(category.getId()));
        }else {
            setCurrentFragment(homeChildFragments.get(category.getId()));
            fragmentTransaction.show(homeChildFragments.get(category.getId()));
            // Calls the page's onResume by hand, because show() on its own does not run the page's
            // resume logic.
            if (homeChildFragments.get(category.getId()).isAdded()) {
                homeChildFragments.get(category.getId()).onResume();
            }
        }
        // The hides, the add or show, and the new current page are committed together.
        fragmentTransaction.commit();

    }

    /**
     * 隐藏界面
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction){
        // Pages that have not been built yet are null in the map and are skipped.
        for (BaseFragment homeChildFragment : homeChildFragments.values()){
            if (homeChildFragment != null){
                transaction.hide(homeChildFragment);
            }
        }
    }

    /**
     * Set on every tab switch; it is null until the first successful setTabSelection.
     */
    private BaseFragment currentFragment;

    /**
     * 获取当前栏目
     * @return
     */
    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the current page receives the resume; the hidden pages receive nothing.
        if (currentFragment != null){
            currentFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is passed on to the visible page only, as with the resume above.
        if (currentFragment != null){
            currentFragment.onPause();
        }
    }
}
