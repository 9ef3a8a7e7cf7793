/*
 * Hosts the bottom menu, a TabMenuFragment taken from the layout, and swaps content fragments in
 * R.id.mainView as tabs are chosen. Each tab's fragment is built lazily through MenuUtils and
 * cached on its TabMenuModel, then hidden or shown on later switches. On create the activity also
 * fetches CPS ratio settings into yzSpImp. On every resume it opens UpdateAppActivity when an
 * update is flagged, and the back key calls exit() instead of the default handling.
 */
package com.rennolix.tjp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.fragment.TabMenuFragment;
import com.rennolix.tjp.model.TabMenuModel;
import com.rennolix.tjp.utils.MenuUtils;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.ratio.YzRatioModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.setting.YzSettingUtils;

import okhttp3.FormBody;

public class MainActivity extends BaseProjectFragmentActivity {

    private TabMenuFragment tabMenuFragment;  // 底部菜单栏的fragment
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private BaseFragment currentFragment;  // 当前活动的Fragment


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTabSelection reads tabMenuFragment, which findViewById assigns, and opens the menu's
        // current tab.
        initTabSelection();
        initCpsSetting();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.main_activity);
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        // setTabSelection begins its own transaction on every call, replacing this one.
        fragmentTransaction = fragmentManager.beginTransaction();
        tabMenuFragment = (TabMenuFragment) fragmentManager.findFragmentById(R.id.menuFragment);
        tabMenuFragment.setMenuChangeCallback(menuChangeCallback);
    }

    @Override
    public void setListener() {

    }

    private void initTabSelection() {
        setTabSelection(tabMenuFragment.getTabMenuModel().getId());
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    /**
     * 根据传入的id选中底部栏的tab并更新内容视图
     */
    private void setTabSelection(int id) {
        // A transaction can be committed only once, so each switch begins a new one. Every
        // fragment already created is hidden first, so only the chosen one is visible after the
        // commit.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        /* 切换显示对应tab的Fragment */
        TabMenuModel tabMenuModel = tabMenuFragment.getTabMenuModelList().get(id);
        if (tabMenuModel.getId() == id) {
            if (tabMenuModel.getFragment() == null) {
                // 初始化tab对应的Fragment
                tabMenuModel.setFragment(MenuUtils.getInstance(this).buildTabMenuFragment(tabMenuModel.getTabType()));
                setCurrentFragment(tabMenuModel.getFragment());
                // 添加并显示Fragment
                fragmentTransaction.add(R.id.mainView, tabMenuModel.getFragment());
            } else {
                setCurrentFragment(tabMenuModel.getFragment());
                // 如果Fragment已经存在，直接显示
                fragmentTransaction.show(tabMenuModel.getFragment());
                // Showing a hidden fragment doesn't move it through its lifecycle, so onResume is
                // called by hand. This lets an added fragment refresh each time its tab is chosen
                // again.
                if (tabMenuModel.getFragment().isAdded()) {
                    tabMenuModel.getFragment().onResume();
                }
            }
        }
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        for (TabMenuModel model : tabMenuFragment.getTabMenuModelList()) {
            if (model.getFragment() != null) {
                fragmentTransaction.hide(model.getFragment());
            }
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * 设置当前活动的Fragment
     */
    public void setCurrentFragment(BaseFragment fragment) {
        currentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // super is skipped for the back key, so the activity's default back handling doesn't
            // run here; false is returned after exit().
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 底部栏点击事件接口
    private TabMenuFragment.MenuChangeCallback menuChangeCallback = new TabMenuFragment.MenuChangeCallback() {
        @Override
        public boolean menuChange(int id, TabMenuModel tabMenuModel) {
            // 处理不同菜单项点击
            if (tabMenuModel.getId() == 4) {
                if (isUserInfo()) {
                    setTabSelection(id);
                    return true;
                } else {
                    jumpActivity(getLoginActivity());
                    return false;
                }
            } else {
                setTabSelection(id);
                return true;
            }
        }
    };

    private void initCpsSetting() {
        YzSettingUtils.getInstance(this).getCpsSetting(new YzHttpCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String msg, YzBaseModel baseModel) {
                // Only the success-with-model path does any work: the ratio fields are parsed from
                // data and stored in yzSpImp. Failures leave the stored values as they were.
                YzRatioModel model = gson.fromJson(baseModel.data, YzRatioModel.class);
                yzSpImp.setRatio(model.getRatio());
                yzSpImp.setRatioType(model.getRatio_type());
                yzSpImp.setRatioName(model.getRatio_name());
                yzSpImp.setAgentRatio(model.getAgent_ratio());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen checks again for a pending update.
        initAppUpdate();
    }

    private void initAppUpdate() {
        // App更新检查
        if (!spImp.isUpdateApp() || TextUtils.isEmpty(spImp.getUpdateAppJson()))
            return;
        jumpActivity(UpdateAppActivity.class);
    }

}
