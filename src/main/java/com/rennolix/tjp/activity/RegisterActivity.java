/*
 * Hosts the registration flow as a single fragment in R.id.mainView, chosen through a menu list
 * like a one-tab host. onCreate builds the menu and selects entry 0. setTabSelection hides every
 * created fragment, then adds the selected one on first use, or shows and resumes it later. The
 * back key leads to the login screen. Verification code requests show a loading dialog, which
 * onComplete dismisses, and pass success or failure to the caller's callback.
 */
package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.BynValidateCodeCallback;
import com.rennolix.tjp.biyingniao.utils.register.BynRegisterUtils;
import com.rennolix.tjp.fragment.register.RegisterMainFragment;
import com.rennolix.tjp.model.FragmentMenu;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class RegisterActivity extends BaseProjectFragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private List<FragmentMenu> menuList = new ArrayList<>();

    private BaseFragment currentFragment;

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses fragmentManager, which findViewById assigns, so it must already be set when this
        // runs after super.onCreate.
        initTabSelection();

    }

    private void initTabSelection() {

        menuList.add(new FragmentMenu(0, "RegisterMainFragment", null));

        setTabSelection(menuList.get(0).getId());

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.register_activity);
    }

    @Override
    public void findViewById() {

        setSysTitleColor(R.color.white, true);

        fragmentManager = getSupportFragmentManager();

    }

    @Override
    public void setListener() {

    }

    private void setTabSelection(int id) {

        fragmentTransaction = fragmentManager.beginTransaction();

        hideFragment(fragmentTransaction);

        // Ids index menuList directly, so each menu id must equal its position; an id at or past
        // the list size throws IndexOutOfBoundsException.
        FragmentMenu fragmentMenu = menuList.get(id);

        if (fragmentMenu.getId() == id) {

            // The first selection adds the fragment without calling setCurrentFragment, so
            // getCurrentFragment returns null until an entry is shown again.
            if (fragmentMenu.getFragment() == null) {
                BaseFragment fragment = buildMenuFragment(fragmentMenu.getTag());
                fragmentMenu.setFragment(fragment);
                fragmentTransaction.add(R.id.mainView, fragmentMenu.getFragment());
            } else {
                setCurrentFragment(fragmentMenu.getFragment());
                fragmentTransaction.show(fragmentMenu.getFragment());

                if (fragmentMenu.getFragment().isAdded()) {
                    // Calls onResume directly because show only makes the fragment visible and
                    // does not run that lifecycle method.
                    fragmentMenu.getFragment().onResume();
                }
            }

        }

        fragmentTransaction.commit();

    }

    private void hideFragment(FragmentTransaction transaction) {

        for (FragmentMenu fragmentMenu : menuList) {

            if (fragmentMenu.getFragment() != null) {
                transaction.hide(fragmentMenu.getFragment());
            }

        }

    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    private BaseFragment buildMenuFragment(String tag) {

        BaseFragment baseFragment = null;

        // Any tag other than RegisterMainFragment yields null.
        switch (tag) {
            case "RegisterMainFragment":
                baseFragment = new RegisterMainFragment();
                break;
        }

        return baseFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the login activity and finishes this one; the key then still reaches
            // super.onKeyDown.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {

        jumpActivityAndFinish(getLoginActivity());

    }

    /**
     * The caller's callback learns only success or failure; the message is toasted here, from
     * bynBaseModel.msg on success and msg on failure.
     */
    public void bynPhoneValidateCodeByRegister(String phone, BynValidateCodeCallback bynValidateCodeCallback) {

        BynHttpCallback callback = new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynBaseModel) {
                bynValidateCodeCallback.onSuccessCallback();

                showToast(bynBaseModel.msg);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                bynValidateCodeCallback.onFailureCallback();

                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissInitSweetAlertDialog();
            }

            @Override
            public void onSuccessCallback(String msg) {

            }
        };

        // The loading dialog opens before the request, and onComplete closes it on either outcome.
        showSweetDialogLoading("获取中...");
        BynRegisterUtils.getInstance(RegisterActivity.this).getPhoneValidateCodeByRegister(phone, callback);


    }

}
