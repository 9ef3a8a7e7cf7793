/*
 * Runs the SMS-code flows of YzRegisterUtils against StubServer, reading each code from
 * StubServer.smsCode by purpose and phone. Because of that, a code request has to finish before
 * its code is read. The first test registers a new number and checks that a wrong code is refused.
 * It then logs in with a login code and checks the uid matches the registration, and that
 * YzUserUtils, given the new token, returns the same phone. The second test resets an existing
 * account's password and checks that the old password is then refused and the new one logs in.
 */
package com.rennolix.tjp.yunzhong.utils.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.StubServer.Reply;
import com.rennolix.tjp.yunzhong.model.login.YzTokenModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;
import com.rennolix.tjp.yunzhong.utils.login.YzLoginUtils;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register with an SMS code, log in with a code, reset a password; the codes are read from the server's console. */
@RunWith(RobolectricTestRunner.class)
public class YzRegisterUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StubServer.stop();
    }

    @Test
    public void registerThenLogInWithACode() throws Exception {
        String phone = "13912340001";
        YzRegisterUtils register = YzRegisterUtils.getInstance(context);
        Reply sent = new Reply();
        register.getPhoneValidateCodeByRegister(phone, sent);
        assertNull(sent.await().failure);
        Reply badCode = new Reply();
        // The code here is not one the server sent, so the test expects the register call to fail
        // with the server's message.
        register.phoneRegister(phone, "000000x", "", badCode);
        assertEquals("验证码错误", badCode.await().failure);

        Reply registered = new Reply();
        register.phoneRegister(phone, StubServer.smsCode("register", phone), "TJP001", registered);
        int uid = gson.fromJson(registered.await().data, YzTokenModel.class).getUid();

        Reply loginCode = new Reply();
        register.getPhoneValidateCodeByLogin(phone, loginCode);
        // Awaiting here makes sure the login code exists before smsCode reads it.
        loginCode.await();
        Reply login = new Reply();
        YzLoginUtils.getInstance(context).phoneLoginByValidateCode(phone, StubServer.smsCode("login", phone), login);
        YzTokenModel token = gson.fromJson(login.await().data, YzTokenModel.class);
        assertEquals(uid, token.getUid());

        // getUserInfo reads its token from YzSpImp, so the token has to be stored before the call.
        YzSpImp.getInstance(context).setToken(token.getToken());
        Reply info = new Reply();
        YzUserUtils.getInstance(context).getUserInfo(info);
        assertEquals(phone, gson.fromJson(info.await().data, YzUserModel.class).getPhone());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        // The checks below expect StubServer to have an account for this number with password
        // 123456 and uid 2.
        String phone = "13800000001";
        YzRegisterUtils register = YzRegisterUtils.getInstance(context);
        Reply sent = new Reply();
        register.getPhoneValidateCodeByForgetPassword(phone, sent);
        assertNull(sent.await().failure);
        Reply reset = new Reply();
        register.forgetPasswordByCode(phone, StubServer.smsCode("forget", phone), "newpass1", reset);
        assertNull(reset.await().failure);

        Reply old = new Reply();
        YzLoginUtils.getInstance(context).phoneLoginByPassword(phone, "123456", old);
        // The old password is refused after the reset, so the reset replaced the stored password.
        assertEquals("密码错误", old.await().failure);
        Reply login = new Reply();
        YzLoginUtils.getInstance(context).phoneLoginByPassword(phone, "newpass1", login);
        assertEquals(2, gson.fromJson(login.await().data, YzTokenModel.class).getUid());
    }
}
