/*
 * Sets up process-wide state when the application starts and exposes it through a static
 * singleton. onCreate initializes the image pipeline, a shared Gson, the SpImp preferences
 * wrapper, the trade SDK and the file downloader. It then asks the server for the latest app
 * version. That check runs asynchronously, and its only effect is to mark an update as available
 * in SpImp.
 */
package com.rennolix.tjp;

import android.app.Application;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.app.AppVersionModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.setting.YzSettingUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

public class MyApp extends Application {
    private static MyApp instance;
    private Gson gson;
    private SpImp spImp;

    /**
     * Returns null until onCreate has run, because instance is assigned only there.
     */
    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        instance = this;
        gson = new Gson();
        spImp = SpImp.getInstance(this);
        // Initialization is asynchronous and onCreate does not wait for it; a failure is printed
        // and shown as a short toast with the returned code and message.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                System.out.println(code + "=初始化失败=" + msg);
                Toast.makeText(MyApp.this, code + "=初始化失败=" + msg, Toast.LENGTH_SHORT).show();
            }
        });
        // Every download connection gets connect and read timeouts of 15_000 milliseconds, that is
        // 15 seconds each.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000)
                        .readTimeout(15_000)
                ))
                .commit();
        initAppVersion();
    }

    private void initAppVersion() {
        try {
            // Any exception here, such as the package lookup failing, is caught below and only
            // printed, so the app starts without an update check.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            YzSettingUtils.getInstance(this).getCpsAppVersion(getPackageName(), versionCode, new YzHttpCallback() {
                @Override
                public void onSuccessCallback(String msg, YzBaseModel model) {
                    AppVersionModel appVersionModel = gson.fromJson(model.data, AppVersionModel.class);
                    // Only a strictly newer server version counts: with installed code 19 and
                    // server code 20 the flag and the raw JSON are stored, while 19 against 19
                    // writes nothing.
                    if (appVersionModel.getVersion_code() > versionCode) {
                        spImp.setUpdateApp(true);
                        spImp.setUpdateAppJson(model.data);
                    }
                }

                @Override
                public void onSuccessCallback(String msg) {

                }

                @Override
                public void onFailureCallback(int code, String msg) {

                }

                @Override
                public void onAuthorizationFailureCallback() {

                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
