/*
 * Tests how YzBaseApiUtils routes responses by using Probe, a subclass that logs each hook call
 * and sends requests to a JDK HttpServer on a free local port. Each test starts a server that
 * answers every path with one fixed status and body, posts one request, and polls until two events
 * are logged. It then checks their order: onComplete first, then either the failure hook with the
 * server's msg or, for HTTP 401, the authorization hook. tearDown stops the server after each
 * test.
 */
package com.rennolix.tjp.yunzhong.utils.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YzBaseApiUtilsTest {

    private HttpServer server;

    /** Records the hooks; the base URL points at the test's server. */
    static class Probe extends YzBaseApiUtils {
        final List<String> events = new ArrayList<>();
        private final String baseUrl;

        Probe(Context context, String baseUrl) {
            super(context);
            this.baseUrl = baseUrl;
        }

        @Override
        protected String getBaseUrl() {
            return baseUrl;
        }

        @Override
        protected void onSuccessCallback(String result, YzBaseModel baseModel) {
            events.add("success " + baseModel.data);
        }

        @Override
        protected void onFailureCallback(int errorCode, String errorMsg) {
            events.add("failure " + errorMsg);
        }

        @Override
        protected void onAuthorizationFailureCallback() {
            events.add("authorization");
        }

        @Override
        protected void onComplete() {
            events.add("complete");
        }
    }

    /**
     * Port 0 lets the system pick a free port, which is read back from getAddress for the base
     * URL; passing the byte length sends the body with a fixed Content-Length.
     */
    private Probe serve(int status, String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return new Probe(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php?route=");
    }

    /**
     * Each pass sleeps 10 ms and then runs whatever is queued on the main looper, in case the
     * hooks are posted there; it stops at two events or after 500 passes, about 5 s, and a timeout
     * then shows up as an assertion with fewer events.
     */
    private void post(Probe probe) throws InterruptedException {
        probe.postDataTaskByJson("plugin.test", new FormBody.Builder().add("yz_token", "t"));
        for (int i = 0; i < 500 && probe.events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        // server is null if serve was never reached; stop(0) closes it without waiting for open
        // exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    public void failureEnvelopeReachesOnFailureWithTheServerMessage() throws Exception {
        // HTTP 200 with result 0 must still take the failure path, so the body's result field, not
        // only the status, decides which hook runs.
        Probe probe = serve(200, "{\"result\":0,\"msg\":\"手机号已注册\",\"data\":[]}");
        post(probe);
        assertEquals(Arrays.asList("complete", "failure 手机号已注册"), probe.events);
    }

    @Test
    public void http401ReachesOnAuthorizationFailure() throws Exception {
        // For 401 the authorization hook runs instead of the failure hook, and the body's msg is
        // not logged.
        Probe probe = serve(401, "{\"result\":0,\"msg\":\"请登录\",\"data\":null}");
        post(probe);
        assertEquals(Arrays.asList("complete", "authorization"), probe.events);
    }
}
