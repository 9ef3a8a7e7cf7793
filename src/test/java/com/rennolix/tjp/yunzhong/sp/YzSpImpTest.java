/*
 * Writes a token and a user into the singleton YzSpImp, reads both back, then calls init and
 * checks that it logs out. After init the user reads back as null and the token as an empty string
 * rather than null.
 */
package com.rennolix.tjp.yunzhong.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rennolix.tjp.yunzhong.model.user.YzUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YzSpImpTest {

    @Test
    public void loginIsStoredAndInitLogsOut() {
        YzSpImp store = YzSpImp.getInstance(RuntimeEnvironment.getApplication());
        YzUserModel user = new YzUserModel();
        user.setId(7);
        user.setPhone("13800000000");
        store.setToken("tok-7");
        store.setUserModel(user);

        // The stored user comes back with the fields that were set, so later reads see the same id
        // and phone.
        assertEquals(7, store.getUserModel().getId());
        assertEquals("13800000000", store.getUserModel().getPhone());
        assertEquals("tok-7", store.getToken());

        store.init();
        assertNull(store.getUserModel());
        assertEquals("", store.getToken());
    }
}
