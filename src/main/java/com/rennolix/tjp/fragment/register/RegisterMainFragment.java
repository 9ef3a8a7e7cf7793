/*
 * Register form with phone, SMS code and optional invite code. A valid phone lets the code button
 * disable itself and request a code through RegisterActivity: success starts the 60 s countdown
 * and failure re-enables the button. Register needs a valid phone and a non-blank code before
 * calling register(), an empty hook for a channel subclass. When hosted by LoginActivity, the
 * invite code typed on the invitation page is filled in on first creation and each time the page
 * is unhidden.
 */
package com.rennolix.tjp.fragment.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.RegisterActivity;
import com.rennolix.tjp.biyingniao.utils.BynValidateCodeCallback;
import com.rennolix.tjp.fragment.login.BaseLoginFragment;

/**
 * Register page: phone, SMS code and invitation code. Hosted by the login screen or by
 * RegisterActivity, which sends the code request of the goods API.
 */
public class RegisterMainFragment extends BaseLoginFragment {

    protected EditText phoneEd, msmCodeEd, inviteCodeEd;
    private View registerBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.register_main_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        phoneEd = view.findViewById(R.id.phoneEd);
        msmCodeEd = view.findViewById(R.id.msmCodeEd);
        inviteCodeEd = view.findViewById(R.id.inviteCodeEd);
        verCodeBtn = view.findViewById(R.id.verCodeBtn);
        registerBtn = view.findViewById(R.id.registerBtn);
    }

    @Override
    public void setFragmentListener() {
        verCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone(getPhoneNumber())) {
                    // Disabled at once so repeated taps cannot send more requests while one is
                    // pending. getValidateCode re-enables it, either when the countdown ends or at
                    // once through initVerCodeBtn.
                    verCodeBtn.setEnabled(false);
                    getValidateCode();
                }
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite code is not checked; it may be empty.
                if (!checkPhone(getPhoneNumber())) return;
                if (TextUtils.isEmpty(getCode())) {
                    showToast("请填写验证码");
                    return;
                }
                register();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // Filled here and again in onHiddenChanged, so a code entered on the invitation page after
        // this fragment was created appears when it is shown.
        fillInviteCode();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) fillInviteCode();
    }

    private void fillInviteCode() {
        // activity is null outside a LoginActivity host, so RegisterActivity never pre-fills. An
        // empty stored code leaves whatever the user typed untouched.
        if (activity != null && !TextUtils.isEmpty(activity.getInviteCode())) {
            inviteCodeEd.setText(activity.getInviteCode());
        }
    }

    /**
     * All three getters trim, and both validation and the code request use these trimmed values.
     */
    public String getPhoneNumber() {
        return phoneEd.getText().toString().trim();
    }

    public String getCode() {
        return msmCodeEd.getText().toString().trim();
    }

    public String getInviteCode() {
        return inviteCodeEd.getText().toString().trim();
    }

    /**
     * Asks for a register SMS code through RegisterActivity; a channel subclass sends its own.
     */
    protected void getValidateCode() {
        // In any host other than RegisterActivity, no request is sent and the button is re-enabled
        // at once, unless a subclass overrides this method.
        if (getActivity() instanceof RegisterActivity) {
            ((RegisterActivity) getActivity()).bynPhoneValidateCodeByRegister(getPhoneNumber(), new BynValidateCodeCallback() {
                @Override
                public void onSuccessCallback() {
                    // The button stays disabled through the 60 s countdown and is reset by
                    // initVerCodeBtn when it finishes.
                    setVerCodeBtn();
                }

                @Override
                public void onFailureCallback() {
                    initVerCodeBtn();
                }
            });
        } else {
            initVerCodeBtn();
        }
    }

    /**
     * Registers the account; the channel subclass sends the request.
     */
    public void register() {
    }
}
