/*
 * Logs in with the code passed to wxLogin through YzLoginUtils while a loading dialog is shown. A
 * failed reply is shown as a toast. A successful reply carries a JSON string in model.data that is
 * parsed into a YzTokenModel. Its token, ratio fields and download URL are stored through yzSpImp,
 * and its uid is then passed to activity.bynOutLoginV3.
 */
package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.fragment.login.LoginMainFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.login.YzTokenModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.login.YzLoginUtils;

public class YzLoginMainFragment extends LoginMainFragment {


    @Override
    protected void wxLogin(String code) {
        showSweetDialogLoading("登录中...");
        YzLoginUtils.getInstance(getContext()).wxLogin(code, new YzHttpCallback() {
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
                // model.data is itself JSON text, so it needs a second gson parse into
                // YzTokenModel.
                YzTokenModel tokenModel = gson.fromJson(model.data, YzTokenModel.class);
                yzSpImp.setToken(tokenModel.getToken());
                yzSpImp.setRatio(tokenModel.getRatio());
                yzSpImp.setRatioType(tokenModel.getRatio_type());
                yzSpImp.setRatioName(tokenModel.getRatio_name());
                yzSpImp.setAgentRatio(tokenModel.getAgent_ratio());
                yzSpImp.setAppUrl(tokenModel.getDownload_url());
                // All six values are written before this call, so they are already stored when
                // bynOutLoginV3 runs with the uid.
                activity.bynOutLoginV3(tokenModel.getUid());
            }
        });
    }
}
