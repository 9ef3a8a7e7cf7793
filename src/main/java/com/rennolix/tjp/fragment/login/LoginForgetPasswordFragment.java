package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;

/**
 * Password reset page: phone, SMS code and the new password.
 */
public class LoginForgetPasswordFragment extends BaseLoginFragment {

    protected EditText phoneEd, msmCodeEd, pwdEd;
    private View submitBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_forget_password_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        phoneEd = view.findViewById(R.id.phoneEd);
        msmCodeEd = view.findViewById(R.id.msmCodeEd);
        pwdEd = view.findViewById(R.id.pwdEd);
        verCodeBtn = view.findViewById(R.id.verCodeBtn);
        submitBtn = view.findViewById(R.id.submitBtn);
    }

    @Override
    public void setFragmentListener() {
        verCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone(phoneEd.getText().toString().trim())) {
                    getValidateCode();
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPhone(phoneEd.getText().toString().trim())) return;
                if (TextUtils.isEmpty(msmCodeEd.getText().toString().trim())) {
                    showToast("请填写验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwdEd.getText().toString().trim())) {
                    showToast("请填写新密码");
                    return;
                }
                forgetPasswordBase();
            }
        });
    }

    /**
     * Asks for a reset SMS code; the channel subclass sends the request.
     */
    protected void getValidateCode() {
    }

    /**
     * Resets the password; the channel subclass sends the request.
     */
    protected void forgetPasswordBase() {
    }
}
