/*
 * Covers both steps of SMS login. getValidateCode asks YzRegisterUtils to send a login code to the
 * phone in phoneEd. login sends that phone number and the code typed into msmCodeEd to
 * YzLoginUtils. Each request opens a loading dialog that its onComplete closes, and each failure
 * is shown as a toast. A successful code request calls setVerCodeBtn. A successful login stores
 * the returned token and ratio settings through yzSpImp, then passes the uid to
 * activity.bynOutLoginV3.
 */
package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.fragment.login.LoginSmsFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.login.YzTokenModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.login.YzLoginUtils;
import com.rennolix.tjp.yunzhong.utils.register.YzRegisterUtils;

public class YzLoginSmsFragment extends LoginSmsFragment {

    @Override
    protected void getValidateCode() {

        showSweetDialogLoading("获取中...");
        // This uses the login variant of the code request; the forgot-password screen calls
        // getPhoneValidateCodeByForgetPassword instead.
        YzRegisterUtils.getInstance(getContext()).getPhoneValidateCodeByLogin(phoneEd.getText().toString().trim(), new YzHttpCallback() {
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
                // Only a successful reply reaches setVerCodeBtn, so a failed request leaves the
                // code button unchanged.
                setVerCodeBtn();
            }
        });
    }

    @Override
    protected void login() {
        showSweetDialogLoading("登陆中...");
        // The phone number and code are both trimmed. The code is sent as typed, without any
        // length check here.
        YzLoginUtils.getInstance(getContext()).phoneLoginByValidateCode(
                phoneEd.getText().toString().trim(), msmCodeEd.getText().toString().trim(), new YzHttpCallback() {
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
                        // model.data is a JSON string, parsed a second time into YzTokenModel.
                        YzTokenModel tokenModel = gson.fromJson(model.data, YzTokenModel.class);
                        yzSpImp.setToken(tokenModel.getToken());
                        yzSpImp.setRatio(tokenModel.getRatio());
                        yzSpImp.setRatioType(tokenModel.getRatio_type());
                        yzSpImp.setRatioName(tokenModel.getRatio_name());
                        yzSpImp.setAgentRatio(tokenModel.getAgent_ratio());
                        yzSpImp.setAppUrl(tokenModel.getDownload_url());
                        // The token and settings are stored before this call, so they are in place
                        // when bynOutLoginV3 runs.
                        activity.bynOutLoginV3(tokenModel.getUid());
                    }
                });

    }


}
