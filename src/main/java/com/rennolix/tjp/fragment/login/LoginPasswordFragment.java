/*
 * Phone and password login. The login button checks the phone with checkPhone and the password for
 * being non-blank, then calls login(), which is an empty hook that a channel subclass overrides.
 * The forget link switches the host pager to the reset page.
 */
package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.LoginActivity;

/**
 * Phone and password login page.
 */
public class LoginPasswordFragment extends BaseLoginFragment {

    protected EditText phoneEd, pwdEd;
    private View loginBtn, forgetPasswordBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_password_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        phoneEd = view.findViewById(R.id.phoneEd);
        pwdEd = view.findViewById(R.id.pwdEd);
        loginBtn = view.findViewById(R.id.loginBtn);
        forgetPasswordBtn = view.findViewById(R.id.forgetPasswordBtn);
    }

    @Override
    public void setFragmentListener() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPhone checks against the +86 region. A failing check returns here without a
                // toast from this method.
                if (!checkPhone(phoneEd.getText().toString().trim())) return;
                // The only password rule is non-blank after trimming; there is no length check.
                if (TextUtils.isEmpty(pwdEd.getText().toString().trim())) {
                    showToast("请填写密码");
                    return;
                }
                login();
            }
        });
        forgetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a LoginActivity host, since activity is null in any other host.
                activity.setCurrentItem(LoginActivity.PAGE_FORGET_PASSWORD);
            }
        });
    }

    /**
     * Sends the login request; the channel subclass sends it.
     */
    public void login() {
    }
}
