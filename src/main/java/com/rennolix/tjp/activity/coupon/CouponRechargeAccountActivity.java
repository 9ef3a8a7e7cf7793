/*
 * Asks the user for a recharge account and hands it back to the calling activity as a result. The
 * confirm button checks the trimmed text and returns only a non-empty value, as extra "0" with
 * RESULT_OK. The back button finishes without calling setResult.
 */
package com.rennolix.tjp.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.utils.SoftKeyboardUtil;

import okhttp3.FormBody;

public class CouponRechargeAccountActivity extends BaseProjectFragmentActivity {

    private EditText accountEd;
    private Button sureBtn;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_recharge_account_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("充值账户");
        accountEd = (EditText) findViewById(R.id.accountEd);
        sureBtn = (Button) findViewById(R.id.sureBtn);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureAccount();
            }
        });
    }

    /**
     * Whitespace-only input counts as empty: "  " trims to "", so the toast is shown and nothing
     * is returned.
     */
    private void sureAccount() {
        if (TextUtils.isEmpty(accountEd.getText().toString().trim())) {
            showToast("请输入充值账户");
            return;
        }
        // The keyboard is hidden before the screen closes, and setResult comes before
        // finishActivity so the caller receives the account.
        SoftKeyboardUtil.hideSoftKeyboard(CouponRechargeAccountActivity.this);
        Intent intent = new Intent();
        intent.putExtra("0", accountEd.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }
}
