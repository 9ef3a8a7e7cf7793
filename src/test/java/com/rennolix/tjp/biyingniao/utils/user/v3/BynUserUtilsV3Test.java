/*
 * Starts StubServer once for the class and drives BynUserUtilsV3 through the shared BynSpImpV3
 * store. The store is reset first, and a user-info call is then expected to set the
 * authorization-failure flag. Next, outLogin's reply supplies a token, which is written to the
 * store before a second user-info call reads the user. Each Reply is awaited before its result is
 * read, so the calls happen strictly in this order.
 */
package com.rennolix.tjp.biyingniao.utils.user.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.StubServer.Reply;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods API's user info: no token takes the auth-failure path; the token of the outside log-in reads the user. */
@RunWith(RobolectricTestRunner.class)
public class BynUserUtilsV3Test {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StubServer.stop();
    }

    @Test
    public void userInfoNeedsTheTokenOfTheOutsideLogIn() throws Exception {
        // init empties the singleton store's token (TjpUtilsTest checks this), so no token left by
        // another test reaches the first call.
        BynSpImpV3.getInstance(context).init();
        Reply none = new Reply();
        BynUserUtilsV3.getInstance(context).getUserInfo(none);
        assertTrue(none.await().authorizationFailure);

        Reply login = new Reply();
        BynUserUtilsV3.getInstance(context).outLogin(1, login);
        // The login reply's data is a JSON object whose token member is read as a string; setToken
        // has to run before getUserInfo for the second call to carry it.
        BynSpImpV3.getInstance(context).setToken(new Gson().fromJson(login.await().data, JsonObject.class).get("token").getAsString());
        Reply info = new Reply();
        BynUserUtilsV3.getInstance(context).getUserInfo(info);
        assertEquals("演示用户", new Gson().fromJson(info.await().data, BynUserModel.class).getName());
        // Resets the store again so the logged-in token does not stay in the singleton for later
        // tests.
        BynSpImpV3.getInstance(context).init();
    }
}
