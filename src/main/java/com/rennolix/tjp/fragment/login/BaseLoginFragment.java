package com.rennolix.tjp.fragment.login;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.base.BaseProjectFragment;

/**
 * Common part of the login and register pages: the host login screen (null in another host) and
 * the SMS-code button with its 60 s countdown.
 */
public abstract class BaseLoginFragment extends BaseProjectFragment {

    protected LoginActivity activity;
    protected TextView verCodeBtn;
    private CountDownTimer countDownTimer;

    @Override
    public void onFragmentCreate() {
        if (getActivity() instanceof LoginActivity) {
            activity = (LoginActivity) getActivity();
        }
    }

    /**
     * Starts the countdown after a code was sent; the button is disabled until it ends.
     */
    protected void setVerCodeBtn() {
        if (verCodeBtn == null) return;
        if (countDownTimer != null) countDownTimer.cancel();
        verCodeBtn.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                verCodeBtn.setText((millisUntilFinished / 1000) + "s后重发");
            }

            @Override
            public void onFinish() {
                initVerCodeBtn();
            }
        };
        countDownTimer.start();
    }

    /**
     * Makes the code button usable again.
     */
    protected void initVerCodeBtn() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (verCodeBtn == null) return;
        verCodeBtn.setEnabled(true);
        verCodeBtn.setText("获取验证码");
    }

    protected boolean checkPhone(String phone) {
        return checkPhoneNum(phone, "+86");
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onFragmentActivityCreated() {
    }

    @Override
    public void post() {
    }

    @Override
    public void post(Object obj) {
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
