/*
 * Update prompt dialog that reads the stored update JSON from spImp, parses it with gson into an
 * AppVersionModel, and shows the version, size and change log. The update button clears the stored
 * update flag and opens WebActivity on the download page URL. Closing by the close button or the
 * back key goes through back, which refuses when is_force is 1. The flag is also cleared in
 * onDestroy, however the screen ends.
 */
package com.rennolix.tjp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.app.AppVersionModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public class UpdateAppActivity extends BaseProjectFragmentActivity {

    private ImageButton closeBtn;
    private Button upDateBtn;
    private TextView info1,info2,info3;

    private AppVersionModel appVersionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView needs the text views and appVersionModel that findViewById sets, so it has to
        // run after super.onCreate.
        initView();

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.update_app_activity);
    }

    @Override
    public void findViewById() {
        //窗口铺满并居中显示
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // 300 px of bottom decor padding lifts the centered content above the middle of the
        // full-height window.
        decorView.setPadding(0, 0, 0, 300);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setFinishOnTouchOutside(true);


        closeBtn = findViewById(R.id.closeBtn);
        upDateBtn = findViewById(R.id.upDateBtn);
        info1 = findViewById(R.id.info1);
        info2 = findViewById(R.id.info2);
        info3 = findViewById(R.id.info3);
        // Every later use dereferences appVersionModel, so the stored JSON must hold a version
        // object whenever this screen opens.
        appVersionModel = gson.fromJson(spImp.getUpdateAppJson(),AppVersionModel.class);
    }

    @Override
    public void setListener() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        upDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored update flag, as back and onDestroy also do.
                spImp.setUpdateApp(false);
                Map<String,String> map = new HashMap<>();
                map.put("0",appVersionModel.getDownload_page_url());
                map.put("1","更新");
                jumpActivity(WebActivity.class,true,map);
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void initView(){
        info1.setText("1.版本号："+"v"+appVersionModel.getVersion());
        info2.setText("2.包大小："+appVersionModel.getSize());
        info3.setText("3.更新内容："+appVersionModel.getLog());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        spImp.setUpdateApp(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through back(), so during a forced update it does nothing; false is returned
        // for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
        }
        return false;
    }

    /**
     * 返回，强制更新时不允许关闭
     */
    private void back(){
        // is_force 1 marks a forced update: the dialog stays open and the flag is not cleared
        // here.
        if (appVersionModel.getIs_force() == 1)
            return;
        spImp.setUpdateApp(false);
        finishActivity();
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }
}
