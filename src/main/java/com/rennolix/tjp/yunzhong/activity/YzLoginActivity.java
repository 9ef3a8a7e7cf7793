/*
 * Reuses the general login screen but swaps in its own fragments and its own user-info request.
 * The base screen asks buildMenuFragment for a fragment by name, and the mapping here returns the
 * Yz version of each. After a login, either user-info entry point fetches the profile, stores it
 * in yzSpImp, reports RESULT_OK and closes the screen. A failed fetch only shows the server
 * message and leaves the screen open.
 */
package com.rennolix.tjp.yunzhong.activity;

import android.os.Bundle;

import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginForgetPasswordFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginInvitationCodeFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginMainFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginPasswordFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginSmsFragment;
import com.rennolix.tjp.yunzhong.fragment.register.YzRegisterMainFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * <p>功能描述：登录Activity</p>
 */
public class YzLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseFragment buildMenuFragment(String fragmentName) {
        BaseProjectFragment fragment = null;
        switch (fragmentName) {
            case "LoginMainFragment":
                fragment = new YzLoginMainFragment();
                break;
            case "LoginPasswordFragment":
                fragment = new YzLoginPasswordFragment();
                break;
            case "LoginSmsFragment":
                fragment = new YzLoginSmsFragment();
                break;
            case "LoginInvitationCodeFragment":
                fragment = new YzLoginInvitationCodeFragment();
                break;
            case "LoginForgetPasswordFragment":
                fragment = new YzLoginForgetPasswordFragment();
                break;
            case "RegisterMainFragment":
                fragment = new YzRegisterMainFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public void getUserInfo() {
        // Only the two-argument success callback and the failure callback act here. The other
        // three callbacks are left empty.
        YzUserUtils.getInstance(this).getUserInfo(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String result, YzBaseModel yzBaseModel) {
                // The data part of the response is parsed as YzUserModel and saved before the
                // result is set, so the calling screen can read the stored user once it receives
                // RESULT_OK.
                YzUserModel yzUserModel = gson.fromJson(yzBaseModel.data, YzUserModel.class);
                yzSpImp.setUserModel(yzUserModel);

                showToast("登录成功");
                setResult(RESULT_OK);
                finishActivity();
            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {}

            @Override
            public void onComplete() {}

            @Override
            public void onSuccessCallback(String result) {}
        });
    }

	@Override
	public void getUserInfoV3() {
		// Sends the V3 entry point to the same request, so both login paths store the user and
		// finish in the same way.
		getUserInfo();
	}

}
