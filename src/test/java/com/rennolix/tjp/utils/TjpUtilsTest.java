/*
 * Checks two TjpUtils helpers against the singleton preference stores of both back ends. In the
 * case set up here, getRecommendCode reads the code from the Yz store's user. It gives an empty
 * string when that store has no user, even while the byn v2 store holds a user with a code.
 * isEmptyBynToken follows the token in the BynSpImpV3 store, and the @After hook resets all three
 * stores between tests.
 */
package com.rennolix.tjp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TjpUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The stores are singletons that outlive a test: leave them logged out. */
    @After
    public void logOut() {
        BynSpImp.getInstance(context).init();
        BynSpImpV3.getInstance(context).init();
        YzSpImp.getInstance(context).init();
    }

    @Test
    public void yzChannelByDefaultReadsTheYzUser() {
        // No byn login is present at the start; the recommend-code checks below rely on that.
        assertFalse(TjpUtils.bynLogin(context));
        BynUserModel bynUser = new BynUserModel();
        bynUser.setRecommend_code("BYN1");
        BynSpImp.getInstance(context).setUserModel(bynUser);
        // Leaves the Yz store without a user while the byn v2 store holds one with code BYN1; the
        // helper still returns "", not BYN1.
        YzSpImp.getInstance(context).init();
        assertEquals("", TjpUtils.getRecommendCode(context));

        YzUserModel yzUser = new YzUserModel();
        yzUser.setRecommend_code("YZ1");
        YzSpImp.getInstance(context).setUserModel(yzUser);
        // Once the Yz store has a user, that user's code is what comes back.
        assertEquals("YZ1", TjpUtils.getRecommendCode(context));
    }

    @Test
    public void bynTokenIsEmptyWhenLoggedOut() {
        BynSpImpV3 store = BynSpImpV3.getInstance(context);
        store.init();
        assertTrue(TjpUtils.isEmptyBynToken(context));
        store.setToken("byn-token");
        assertFalse(TjpUtils.isEmptyBynToken(context));
        // init removes the token again, so the helper turns back to true.
        store.init();
        assertTrue(TjpUtils.isEmptyBynToken(context));
    }
}
