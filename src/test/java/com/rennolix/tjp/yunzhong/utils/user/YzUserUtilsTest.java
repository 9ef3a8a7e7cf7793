/*
 * Starts StubServer for the class and checks YzUserUtils with tokens placed in the shared YzSpImp
 * store. The first test sets an empty token, then an unknown one. For user info and for the report
 * it expects the authorization-failure flag, with no failure message. The second test logs in by
 * password, starts the info and report requests back to back, and awaits the report first,
 * checking that each Reply gets the answer to its own request.
 */
package com.rennolix.tjp.yunzhong.utils.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.StubServer.Reply;
import com.rennolix.tjp.yunzhong.model.login.YzTokenModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserReportModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;
import com.rennolix.tjp.yunzhong.utils.login.YzLoginUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's calls read the token: none or an unknown one takes the auth-failure path. */
@RunWith(RobolectricTestRunner.class)
public class YzUserUtilsTest {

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
    public void userCallWithoutAValidTokenTakesTheAuthFailurePath() throws Exception {
        YzSpImp.getInstance(context).setToken("");
        Reply none = new Reply();
        YzUserUtils.getInstance(context).getUserInfo(none);
        assertTrue(none.await().authorizationFailure);
        // An auth failure must not also arrive as a failure message; the two paths stay apart.
        assertNull(none.failure);

        YzSpImp.getInstance(context).setToken("expired");
        Reply unknown = new Reply();
        YzUserUtils.getInstance(context).getUserReport(unknown);
        assertTrue(unknown.await().authorizationFailure);
    }

    @Test
    public void reportOfTheLoggedInUserCountsTodaysOrdersAndAnEarlierInfoRequestGetsItsOwnReply() throws Exception {
        Reply login = new Reply();
        YzLoginUtils.getInstance(context).phoneLoginByPassword("13800000000", "123456", login);
        YzSpImp.getInstance(context).setToken(new Gson().fromJson(login.await().data, YzTokenModel.class).getToken());
        // both requests are under way before either reply arrives
        Reply info = new Reply(), report = new Reply();
        YzUserUtils.getInstance(context).getUserInfo(info);
        YzUserUtils.getInstance(context).getUserReport(report);
        // The report is awaited before info is read, so a mix-up between the two overlapping
        // replies would show as the wrong model in one of them.
        YzUserReportModel model = new Gson().fromJson(report.await().data, YzUserReportModel.class);
        assertEquals(1, model.getToday_order_count());
        // The amount comes back as a string with two decimals and is compared as text.
        assertEquals("4.80", model.getToday_pre_amount());
        assertEquals("13800000000", new Gson().fromJson(info.await().data, YzUserModel.class).getPhone());
    }
}
