/*
 * Provides web activities with a signature and a timestamp from YzUtils, passing this activity in
 * for the signature.
 */
package com.rennolix.tjp.yunzhong.base;

import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.YzUtils;

public abstract class YzWebBaseActivity extends BaseProjectFragmentActivity {

    protected String getSign() {
        return YzUtils.getSign(this);
    }

    protected String getTimestamp() {
        return YzUtils.getTimestamp();
    }
}
