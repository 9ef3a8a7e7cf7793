/*
 * Runs BynBaseApiUtilsV3 against a JDK HttpServer on a loopback port, through a Probe subclass
 * that points getBaseUrl there and logs each hook as a string. get() sends one request, then polls
 * until a hook has fired, idling the main looper so callbacks posted to it can run. One test
 * checks that a code-0 reply reaches onSuccessCallback with the data object and that the stored
 * token comes first in the query. The other checks that a non-zero code reaches onFailureCallback
 * with the server's code and message.
 */
package com.rennolix.tjp.biyingniao.utils.base.v3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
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
public class BynBaseApiUtilsV3Test {

    private HttpServer server;
    /**
     * Raw query string of the last request, written on the server's thread and read after a hook
     * has fired.
     */
    private String query;

    /** Records the hooks; the base URL points at the test's server. */
    static class Probe extends BynBaseApiUtilsV3 {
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
        protected void onSuccessCallback(String response, BynBaseModel model) {
            events.add("success " + model.data);
        }

        @Override
        protected void onFailureCallback(int code, String msg) {
            events.add("failure " + code + " " + msg);
        }

        @Override
        protected void onAuthorizationFailureCallback() {
            events.add("authorization");
        }
    }

    private Probe serve(String body) throws Exception {
        // Port 0 lets the system choose a free port, and the Probe's base URL is built from the
        // port bound afterwards.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, which differs once
            // the body holds Chinese text.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return new Probe(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void get(Probe probe) throws InterruptedException {
        probe.getDataTask("/api/v3/test", new FormBody.Builder().add("page", "1"));
        // At most 500 rounds of 10 ms, about five seconds; it stops as soon as any event is
        // logged, and if none arrives the assertions then fail on an empty list.
        for (int i = 0; i < 500 && probe.events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void codeZeroIsSuccessAndTheStoredTokenIsSent() throws Exception {
        BynSpImpV3.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        Probe probe = serve("{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":3}}");
        get(probe);
        assertEquals(Arrays.asList("success {\"id\":3}"), probe.events);
        // token comes before page, so the stored token is placed ahead of the caller's form
        // fields.
        assertEquals("token=tk1&page=1", query);
        BynSpImpV3.getInstance(RuntimeEnvironment.getApplication()).init();
    }

    @Test
    public void otherCodeReachesOnFailureWithTheServerMessage() throws Exception {
        Probe probe = serve("{\"code\":30501,\"msg\":\"活动已结束\",\"data\":null}");
        get(probe);
        assertEquals(Arrays.asList("failure 30501 活动已结束"), probe.events);
    }
}
