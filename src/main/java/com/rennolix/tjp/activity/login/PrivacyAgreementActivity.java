package com.rennolix.tjp.activity.login;

import android.os.Bundle;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectWebActivity;

/**
 * Shows the 隐私政策 page in the web host.
 */
public class PrivacyAgreementActivity extends BaseProjectWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("0", String.format(getString(R.string.privacy_agreement_url), getString(R.string.domain)));
        getIntent().putExtra("1", "隐私政策");
        super.onCreate(savedInstanceState);
    }
}
