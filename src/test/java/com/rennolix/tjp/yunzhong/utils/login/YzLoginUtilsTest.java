/*
 * Starts StubServer for the class and calls YzLoginUtils.phoneLoginByPassword twice for one
 * account, awaiting each Reply. A wrong password must give the server's message as the failure and
 * no data. The right password must give data that Gson reads as a YzTokenModel with a non-empty
 * token and uid 1.
 */
package com.rennolix.tjp.yunzhong.utils.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.StubServer.Reply;
import com.rennolix.tjp.yunzhong.model.login.YzTokenModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Password log-in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class YzLoginUtilsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StubServer.stop();
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessageAndTheRightOneGivesAToken() throws Exception {
        YzLoginUtils login = YzLoginUtils.getInstance(RuntimeEnvironment.getApplication());
        Reply wrong = new Reply();
        login.phoneLoginByPassword("13800000000", "654321", wrong);
        assertEquals("密码错误", wrong.await().failure);
        assertNull(wrong.data);

        Reply right = new Reply();
        login.phoneLoginByPassword("13800000000", "123456", right);
        YzTokenModel token = new Gson().fromJson(right.await().data, YzTokenModel.class);
        assertFalse(token.getToken().isEmpty());
        // The test expects uid 1 for this phone; YzRegisterUtilsTest expects uid 2 for
        // 13800000001.
        assertEquals(1, token.getUid());
    }
}
