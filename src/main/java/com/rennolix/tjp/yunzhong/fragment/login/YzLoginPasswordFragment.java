/*
 * Logs in with a phone number and password through YzLoginUtils.phoneLoginByPassword while a
 * loading dialog is shown. A failure shows the returned message as a toast. On success the JSON in
 * model.data is parsed into a YzTokenModel. Its token, ratio settings and download URL are written
 * through yzSpImp before its uid is handed to activity.bynOutLoginV3.
 */
package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.fragment.login.LoginPasswordFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.login.YzTokenModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.login.YzLoginUtils;

public class YzLoginPasswordFragment extends LoginPasswordFragment {

    @Override
    public void login() {
        showSweetDialogLoading("登陆中...");
        // Both fields are trimmed, so spaces at either end of the password are dropped before it
        // is sent.
        YzLoginUtils.getInstance(getContext()).phoneLoginByPassword(phoneEd.getText().toString().trim(),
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
                        // Same token handling as the other login screens: parse model.data, store
                        // the token and ratio settings, then pass the uid on.
                        YzTokenModel tokenModel = gson.fromJson(model.data, YzTokenModel.class);
                        yzSpImp.setToken(tokenModel.getToken());
                        yzSpImp.setRatio(tokenModel.getRatio());
                        yzSpImp.setRatioType(tokenModel.getRatio_type());
                        yzSpImp.setRatioName(tokenModel.getRatio_name());
                        yzSpImp.setAgentRatio(tokenModel.getAgent_ratio());
                        yzSpImp.setAppUrl(tokenModel.getDownload_url());
                        activity.bynOutLoginV3(tokenModel.getUid());
                    }
                });
    }
}
