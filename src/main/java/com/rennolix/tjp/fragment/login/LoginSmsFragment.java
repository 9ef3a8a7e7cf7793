/*
 * Phone and SMS code login. The code button asks for a code only when the phone passes checkPhone.
 * The login button needs a valid phone and a non-blank code before it calls login(). Both request
 * methods are empty hooks for a channel subclass, and LoginForgetPasswordFragment reuses this form
 * by overriding login.
 */
package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;

/**
 * Phone and SMS code login page.
 */
public class LoginSmsFragment extends BaseLoginFragment {

    protected EditText phoneEd, msmCodeEd;
    private View loginBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_sms_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        phoneEd = view.findViewById(R.id.phoneEd);
        msmCodeEd = view.findViewById(R.id.msmCodeEd);
        // Sets the base field, so the countdown in setVerCodeBtn and initVerCodeBtn acts on this
        // button; a subclass must call super here to keep that.
        verCodeBtn = view.findViewById(R.id.verCodeBtn);
        loginBtn = view.findViewById(R.id.loginBtn);
    }

    @Override
    public void setFragmentListener() {
        verCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing disables the button here; the countdown starts only if the
                // getValidateCode override calls setVerCodeBtn.
                if (checkPhone(phoneEd.getText().toString().trim())) {
                    getValidateCode();
                }
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPhone(phoneEd.getText().toString().trim())) return;
                if (TextUtils.isEmpty(msmCodeEd.getText().toString().trim())) {
                    showToast("请填写验证码");
                    return;
                }
                // Dispatches to the overriding login. In LoginForgetPasswordFragment this runs its
                // new-password check before the reset.
                login();
            }
        });
    }

    /**
     * Asks for a login SMS code; the channel subclass sends the request.
     */
    protected void getValidateCode() {
    }

    /**
     * Logs in with phone and SMS code; the channel subclass sends the request.
     */
    protected void login() {
    }
}
