/*
 * Replaces the two network actions of the forgot-password screen with calls through
 * YzRegisterUtils. One asks for an SMS code for the phone number in phoneEd. The other resets the
 * password from the phone number, the code in msmCodeEd and the new password in pwdEd. Each call
 * opens a loading dialog first, and its callback's onComplete closes it. A failure shows the
 * returned error message as a toast. On success the code request calls setVerCodeBtn, and the
 * reset sends the login activity back to its main page.
 */
package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.fragment.login.LoginForgetPasswordFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.register.YzRegisterUtils;

public class YzLoginForgetPasswordFragment extends LoginForgetPasswordFragment {



    @Override
    public void getValidateCode() {
        showSweetDialogLoading("获取中...");
        // The phone text is trimmed, so spaces typed around the number are never sent.
        YzRegisterUtils.getInstance(getContext()).getPhoneValidateCodeByForgetPassword(phoneEd.getText().toString().trim(),
                new YzHttpCallback() {
                    @Override
                    public void onComplete() {
                        // This is the only place that closes the dialog opened just before the
                        // request.
                        dismissInitSweetAlertDialog();
                    }

                    @Override
                    public void onSuccessCallback(String result) {

                    }

                    @Override
                    public void onFailureCallback(int errCode, String errMessage) {
                        showToast(errMessage);
                    }

                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onSuccessCallback(String result, YzBaseModel model) {
                        // setVerCodeBtn runs only after a successful reply, so a failed request
                        // leaves the code button as it was.
                        showToast(model.msg);
                        setVerCodeBtn();
                    }
                });
    }



    @Override
    public void forgetPasswordBase() {
        showSweetDialogLoading("提交中...");
        // All three fields are trimmed before sending, so spaces at either end of the new password
        // are dropped as well.
        YzRegisterUtils.getInstance(getContext()).forgetPasswordByCode(phoneEd.getText().toString().trim(),
                msmCodeEd.getText().toString().trim(),
                pwdEd.getText().toString().trim(), new YzHttpCallback() {
                    @Override
                    public void onComplete() {
                        dismissInitSweetAlertDialog();
                    }

                    @Override
                    public void onSuccessCallback(String result) {

                    }

                    @Override
                    public void onFailureCallback(int errCode, String errMessage) {
                        showToast(errMessage);
                    }

                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onSuccessCallback(String result, YzBaseModel model) {
                        showToast(model.msg);
                        // The server message is shown first, then the pager switches to
                        // LoginActivity.PAGE_MAIN so the user can log in with the new password.
                        activity.setCurrentItem(LoginActivity.PAGE_MAIN);
                    }
                });
    }
}
