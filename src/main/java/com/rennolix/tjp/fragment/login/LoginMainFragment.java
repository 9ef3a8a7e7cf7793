package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.LoginActivity;

/**
 * First login page: WeChat login and the ways to the other pages.
 */
public class LoginMainFragment extends BaseLoginFragment implements View.OnClickListener {

    private View wxLoginBtn, passwordLoginBtn, smsLoginBtn, registerBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_main_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        wxLoginBtn = view.findViewById(R.id.wxLoginBtn);
        passwordLoginBtn = view.findViewById(R.id.passwordLoginBtn);
        smsLoginBtn = view.findViewById(R.id.smsLoginBtn);
        registerBtn = view.findViewById(R.id.registerBtn);
    }

    @Override
    public void setFragmentListener() {
        wxLoginBtn.setOnClickListener(this);
        passwordLoginBtn.setOnClickListener(this);
        smsLoginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wxLoginBtn) {
            // The WeChat sign-in service is not part of this build, so no auth code can arrive.
            showToast("未安装微信客户端");
        } else if (id == R.id.passwordLoginBtn) {
            activity.setCurrentItem(LoginActivity.PAGE_PASSWORD);
        } else if (id == R.id.smsLoginBtn) {
            activity.setCurrentItem(LoginActivity.PAGE_SMS);
        } else if (id == R.id.registerBtn) {
            activity.setCurrentItem(LoginActivity.PAGE_INVITATION_CODE);
        }
    }

    /**
     * Exchanges a WeChat auth code for a session; the channel subclass sends the request.
     */
    protected void wxLogin(String code) {
    }
}
