package com.rennolix.tjp.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.rennolix.tjp.fragment.login.LoginForgetPasswordFragment;
import com.rennolix.tjp.fragment.login.LoginInvitationCodeFragment;
import com.rennolix.tjp.fragment.login.LoginMainFragment;
import com.rennolix.tjp.fragment.login.LoginPasswordFragment;
import com.rennolix.tjp.fragment.login.LoginSmsFragment;
import com.rennolix.tjp.fragment.register.RegisterMainFragment;
import com.rennolix.tjp.model.FragmentMenu;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * Login host: one page at a time out of the login, register and password pages (intent extra "0"
 * picks the first page). A login page ends in bynOutLoginV3, which fetches the user and finishes
 * with RESULT_OK.
 */
public class LoginActivity extends BaseProjectFragmentActivity {

    public static final int PAGE_MAIN = 0;
    public static final int PAGE_PASSWORD = 1;
    public static final int PAGE_SMS = 2;
    public static final int PAGE_INVITATION_CODE = 3;
    public static final int PAGE_FORGET_PASSWORD = 4;
    public static final int PAGE_REGISTER = 5;

    private static final String[] TITLES = {"登录", "密码登录", "短信登录", "邀请码", "找回密码", "注册"};

    private FragmentManager fragmentManager;
    private final List<FragmentMenu> menuList = new ArrayList<>();
    private int currentItem = -1;
    /**
     * Invitation code typed on the invitation page, handed to the register page.
     */
    private String inviteCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuList.add(new FragmentMenu(PAGE_MAIN, "LoginMainFragment", null));
        menuList.add(new FragmentMenu(PAGE_PASSWORD, "LoginPasswordFragment", null));
        menuList.add(new FragmentMenu(PAGE_SMS, "LoginSmsFragment", null));
        menuList.add(new FragmentMenu(PAGE_INVITATION_CODE, "LoginInvitationCodeFragment", null));
        menuList.add(new FragmentMenu(PAGE_FORGET_PASSWORD, "LoginForgetPasswordFragment", null));
        menuList.add(new FragmentMenu(PAGE_REGISTER, "RegisterMainFragment", null));
        int page = getIntent().getIntExtra("0", PAGE_MAIN);
        setCurrentItem(page >= 0 && page < menuList.size() ? page : PAGE_MAIN);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.login_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Shows page id, building its fragment on first use.
     */
    public void setCurrentItem(int id) {
        FragmentMenu fragmentMenu = menuList.get(id);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (FragmentMenu menu : menuList) {
            if (menu.getFragment() != null) {
                transaction.hide(menu.getFragment());
            }
        }
        if (fragmentMenu.getFragment() == null) {
            fragmentMenu.setFragment(buildMenuFragment(fragmentMenu.getTag()));
            transaction.add(R.id.mainView, fragmentMenu.getFragment());
        } else {
            transaction.show(fragmentMenu.getFragment());
        }
        transaction.commit();
        currentItem = id;
        setTitleView(TITLES[id]);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Builds the page for a tag; channel subclasses return their own pages.
     */
    public BaseFragment buildMenuFragment(String fragmentName) {
        switch (fragmentName) {
            case "LoginMainFragment":
                return new LoginMainFragment();
            case "LoginPasswordFragment":
                return new LoginPasswordFragment();
            case "LoginSmsFragment":
                return new LoginSmsFragment();
            case "LoginInvitationCodeFragment":
                return new LoginInvitationCodeFragment();
            case "LoginForgetPasswordFragment":
                return new LoginForgetPasswordFragment();
            case "RegisterMainFragment":
                return new RegisterMainFragment();
            default:
                return null;
        }
    }

    /**
     * Logs the account with this uid into the goods API, keeps its token, then loads the user.
     */
    public void bynOutLoginV3(int uid) {
        showSweetDialogLoading("登录中...");
        BynUserUtilsV3.getInstance(this).outLogin(uid, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String result, BynBaseModel model) {
                JsonObject data = gson.fromJson(model.data, JsonObject.class);
                bynSpImpV3.setToken(data.get("token").getAsString());
                getUserInfoV3();
            }

            @Override
            public void onFailureCallback(int code, String msg) {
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
            public void onSuccessCallback(String result) {
            }
        });
    }

    public void getUserInfo() {
        getUserInfoV3();
    }

    /**
     * Loads the goods-API user, stores it in both user stores and finishes with RESULT_OK.
     */
    public void getUserInfoV3() {
        BynUserUtilsV3.getInstance(this).getUserInfo(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String result, BynBaseModel model) {
                BynUserModel userModel = gson.fromJson(model.data, BynUserModel.class);
                bynSpImpV3.setUserModel(userModel);
                bynSpImp.setUserModel(userModel);
                showToast("登录成功");
                setResult(RESULT_OK);
                finishActivity();
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccessCallback(String result) {
            }
        });
    }

    /**
     * Back leaves a sub-page for the first page, and closes the screen from the first page.
     */
    private void back() {
        if (currentItem != PAGE_MAIN) {
            setCurrentItem(PAGE_MAIN);
        } else {
            finishActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
