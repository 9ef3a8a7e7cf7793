/*
 * Overrides the two network steps of RegisterMainFragment with YzRegisterUtils calls.
 * getValidateCode requests a validation code for the entered phone number and switches the code
 * button with setVerCodeBtn on success. register sends the phone number, code and invite code,
 * saves the returned token and ratio values to yzSpImp, and then passes the uid to the activity's
 * bynOutLoginV3. Each call shows a loading dialog that its onComplete dismisses. A failure in
 * either call shows the message and resets the code button with initVerCodeBtn.
 */
package com.rennolix.tjp.yunzhong.fragment.register;

import com.rennolix.tjp.fragment.register.RegisterMainFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.login.YzTokenModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.register.YzRegisterUtils;

public class YzRegisterMainFragment extends RegisterMainFragment {
    @Override
    protected void getValidateCode() {
        // The dialog stays up until onComplete, whether the request succeeds or fails.
        showSweetDialogLoading("获取中...");
        YzRegisterUtils.getInstance(getContext()).getPhoneValidateCodeByRegister(getPhoneNumber(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String result, YzBaseModel model) {
                setVerCodeBtn();
            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
                // Resetting the button lets the user ask for a new code after a failed request.
                initVerCodeBtn();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String result) {

            }

            @Override
            public void onComplete() {
                dismissInitSweetAlertDialog();
            }
        });
    }

    @Override
    public void register() {
        showSweetDialogLoading("注册中...");
        YzRegisterUtils.getInstance(getContext()).phoneRegister(getPhoneNumber(), getCode(), getInviteCode(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String result, YzBaseModel model) {
                // model.data holds the token JSON. Every value is saved to yzSpImp before
                // bynOutLoginV3 runs with the uid, so they are already stored when it executes.
                YzTokenModel tokenModel = gson.fromJson(model.data, YzTokenModel.class);
                yzSpImp.setToken(tokenModel.getToken());
                yzSpImp.setRatio(tokenModel.getRatio());
                yzSpImp.setRatioType(tokenModel.getRatio_type());
                yzSpImp.setRatioName(tokenModel.getRatio_name());
                yzSpImp.setAgentRatio(tokenModel.getAgent_ratio());
                yzSpImp.setAppUrl(tokenModel.getDownload_url());
                activity.bynOutLoginV3(tokenModel.getUid());
            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
                // A failed registration also resets the code button, so a fresh code can be
                // requested before trying again.
                initVerCodeBtn();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String result) {

            }

            @Override
            public void onComplete() {
                dismissInitSweetAlertDialog();
            }
        });
    }

}
