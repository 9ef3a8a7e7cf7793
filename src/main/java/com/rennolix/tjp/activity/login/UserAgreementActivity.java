package com.rennolix.tjp.activity.login;

import android.os.Bundle;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectWebActivity;

/**
 * Shows the 用户条款 page in the web host.
 */
public class UserAgreementActivity extends BaseProjectWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("0", String.format(getString(R.string.user_agreement_url), getString(R.string.domain)));
        getIntent().putExtra("1", "用户条款");
        super.onCreate(savedInstanceState);
    }
}
