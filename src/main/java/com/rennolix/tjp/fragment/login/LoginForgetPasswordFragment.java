package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;

/**
 * Password reset page: the SMS login form plus the new password.
 */
public class LoginForgetPasswordFragment extends LoginSmsFragment {

    protected EditText pwdEd;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_forget_password_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        super.findFragmentViewById(view, savedInstanceState);
        pwdEd = view.findViewById(R.id.pwdEd);
    }

    /**
     * The submit button, once phone and code are checked: checks the new password, then resets.
     */
    @Override
    protected void login() {
        if (TextUtils.isEmpty(pwdEd.getText().toString().trim())) {
            showToast("请填写新密码");
            return;
        }
        forgetPasswordBase();
    }

    /**
     * Resets the password; the channel subclass sends the request.
     */
    protected void forgetPasswordBase() {
    }
}
