/*
 * Splash screen that either jumps to the main screen after a delay or first shows the privacy
 * confirmation. init checks spImp.isFirstLogin: true posts handler message 0 after delay_millis,
 * and false starts PrivacyConfirmActivity with request code 1000. Accepting there shortens the
 * delay and re-runs init; any other result finishes the splash.
 */
package com.rennolix.tjp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

import okhttp3.FormBody;

public class StartActivity extends BaseProjectFragmentActivity {

    /**
     * Wait in milliseconds before the jump: 1800 on a normal start, lowered to 100 once the
     * privacy screen has been accepted.
     */
    private long delay_millis = 1800;
    private String[] guideItems;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.start_activity);
    }

    @Override
    public void findViewById() {
        init();
    }

    private void init() {
        if (spImp.isFirstLogin()){
            // Message 0 leads to MainActivity, and the jump finishes this activity.
            handler.sendEmptyMessageDelayed(0, delay_millis);
        }else{
            onStartActivityForResult(1000, PrivacyConfirmActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                delay_millis = 100;
                // init checks isFirstLogin again, so the privacy screen reappears unless accepting
                // it changed that value.
                init();
            }else {
                finishActivity();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setListener() {


    }

    @SuppressLint("HandlerLeak")

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    jumpActivityAndFinish(MainActivity.class);
                    break;
                // Message 2 opens the screen given by getLoginActivity instead, also finishing the
                // splash.
                case 2:
                    jumpActivityAndFinish(getLoginActivity());
                    break;
            }
        }
    };

    /**
     * A jump still pending when the screen goes, by back or by recreation, is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @Override
    public boolean initClipboard() {
        return false;
    }

}
