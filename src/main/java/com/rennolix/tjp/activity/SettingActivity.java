/*
 * Runs the settings screen: shows the app name and installed version, links to the two agreement
 * pages, and offers logout and an update check. findViewById calls initVersion, which stores the
 * PackageInfo in the info field; initAppVersion later reads info.versionCode from that field and
 * compares it with the version code the server returns. Logout asks for confirmation in a dialog,
 * then calls init on three preference helpers and moves to MainActivity.
 */
package com.rennolix.tjp.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.PrivacyAgreementActivity;
import com.rennolix.tjp.activity.login.UserAgreementActivity;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.app.AppVersionModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.setting.YzSettingUtils;

import okhttp3.FormBody;

public class SettingActivity extends BaseProjectFragmentActivity {

    private ConstraintLayout userAgreementLin,privacyAgreementLin,appVersionLin;
    private Button logoutBtn;
    private TextView appName;
    private TextView versionTv;

    private PackageManager manager;
    private PackageInfo info;

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.setting_activity);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white,true);
        setTitleView("设置");
        logoutBtn = findViewById(R.id.logoutBtn);
        appName = findViewById(R.id.appName);
        appName.setText("©"+getString(R.string.app_name));
        userAgreementLin = findViewById(R.id.userAgreementLin);
        privacyAgreementLin = findViewById(R.id.privacyAgreementLin);
        appVersionLin = findViewById(R.id.appVersionLin);
        versionTv = findViewById(R.id.versionTv);
        initVersion();
    }

    @SuppressLint("SetTextI18n")
    private void initVersion(){
        try{
            manager          = getPackageManager();
            info = manager.getPackageInfo(getPackageName(), 0);
            // With versionName "2.3.1" the row reads "检查更新 (v2.3.1)"; any failure leaves info null
            // and the label unchanged.
            versionTv.setText("检查更新 (v"+info.versionName+")");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        userAgreementLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(UserAgreementActivity.class);
            }
        });
        privacyAgreementLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(PrivacyAgreementActivity.class);
            }
        });
        appVersionLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAppVersion();
            }
        });
    }

    private void logout(){
        // The first listener is the cancel button and only closes the dialog; the second confirms.
        showSweetDialog("提示", "确定退出当前账号", "取消", "确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismissInitSweetAlertDialog();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismissInitSweetAlertDialog();
                // The three helpers are initialised before the jump, so MainActivity starts after
                // they have been reset.
                bynSpImp.init();
                bynSpImpV3.init();
                yzSpImp.init();
                jumpActivityAndFinish(MainActivity.class,true);
            }
        });
    }

    private void initAppVersion(){
        try{
            // Copied into a final local so the anonymous callback can compare against it; if
            // initVersion failed, info is null, this throws inside the try, and no request is
            // sent.
            final int versionCode = info.versionCode;
            YzSettingUtils.getInstance(this).getCpsAppVersion(getPackageName(), versionCode, new YzHttpCallback() {
                @Override
                public void onSuccessCallback(String code, YzBaseModel model) {
                    AppVersionModel appVersionModel = gson.fromJson(model.data,AppVersionModel.class);
                    // An update starts only when the server's code is strictly greater: installed
                    // 12 against server 12 shows the toast, while server 13 stores the flag and
                    // the raw JSON before opening UpdateAppActivity.
                    if(appVersionModel.getVersion_code()>versionCode){
                        spImp.setUpdateApp(true);
                        spImp.setUpdateAppJson(model.data);
                        jumpActivity(UpdateAppActivity.class);
                    }else{
                        showToast("已经是最新版本了");
                    }
                }

                @Override
                public void onAuthorizationFailureCallback() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailureCallback(int code, String message) {

                }

                @Override
                public void onSuccessCallback(String response) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }
}
