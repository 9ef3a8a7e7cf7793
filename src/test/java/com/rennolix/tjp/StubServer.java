/*
 * Runs the Python server script as a child process for the Robolectric tests, copies everything it
 * prints into a shared buffer, and lets tests read SMS codes back from that output. start and stop
 * guard one static process under the class lock, and a second start while it runs is a no-op. A
 * daemon thread drains the merged output into console, which smsCode polls with a regex. Reply is
 * handed to the app's request helpers as their callback, and it counts hook calls so that await
 * can pump the paused main looper until an outcome and onComplete have both arrived.
 */
package com.rennolix.tjp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in server (stubs/server/server.py) on the port that the app's resources name, keeps its console
 * (where it prints SMS codes) and stops it; {@link Reply} records what a request helper hands its callback.
 */
public final class StubServer {

    /**
     * One server for the whole test JVM, shared by every test class; it is null before the first
     * start and after stop.
     */
    private static Process process;
    /**
     * A StringBuffer, because the reader thread appends to it while test threads read it.
     */
    private static final StringBuffer console = new StringBuffer();

    public static synchronized void start() throws Exception {
        // This lets each test class call start freely: a server left running by an earlier class
        // is reused rather than started twice.
        if (process != null && process.isAlive()) return;
        // another run's server may hold the port for a while
        for (int i = 0; i < 1200 && portOpen(); i++) Thread.sleep(100);
        // A port still open after the wait belongs to some other listener, and tests run against
        // it would see the wrong replies.
        assertFalse("port 8910 is taken by a server these tests did not start", portOpen());
        // Cleared so that smsCode cannot match a code printed by an earlier server.
        console.setLength(0);
        // Merging stderr into stdout lets one reader drain both streams and keeps a startup error
        // in console; the script path is relative to the working directory.
        process = new ProcessBuilder("python3", "stubs/server/server.py").redirectErrorStream(true).start();
        // The lambda captures this local, so the reader keeps draining this process even after
        // stop sets the field to null.
        Process p = process;
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                // readLine returns null once the process exits and its output closes, which ends
                // the thread; read errors are dropped.
                for (String line; (line = r.readLine()) != null; ) console.append(line).append('\n');
            } catch (Exception ignored) {
            }
        });
        // Marked as a daemon so that a reader still blocked on output cannot keep the JVM alive
        // after the tests.
        reader.setDaemon(true);
        reader.start();
        // Polls up to 100 × 100 ms, which is 10 s, for the server to accept connections.
        for (int i = 0; i < 100 && !portOpen(); i++) Thread.sleep(100);
        assertTrue("stand-in server did not start: " + console, portOpen());
    }

    public static synchronized void stop() throws InterruptedException {
        if (process == null) return;
        // waitFor blocks until the process has exited, so the next start's port check sees whether
        // the port is still held.
        process.destroy();
        process.waitFor();
        process = null;
    }

    /**
     * Any failure to connect, such as a refused connection, counts as closed, and a successful
     * connection is closed at once.
     */
    private static boolean portOpen() {
        try (Socket ignored = new Socket("127.0.0.1", 8910)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The last SMS code of this kind (register, login, forget) that the server printed for the phone. */
    public static String smsCode(String kind, String phone) throws InterruptedException {
        // kind and phone are placed into the pattern as given, so the pattern matches them
        // literally only when they contain no regex characters, as with digits.
        Pattern pattern = Pattern.compile("SMS " + kind + " code for " + phone + ": (\\d+)");
        // Tries 50 times, 50 ms apart, which is about 2.5 s, because the server may print the code
        // after the request's reply.
        for (int i = 0; i < 50; i++) {
            Matcher m = pattern.matcher(console);
            String code = null;
            while (m.find()) code = m.group(1);
            // Because the while loop keeps the last match, a second request for the same phone
            // yields the newest code.
            if (code != null) return code;
            Thread.sleep(50);
        }
        fail("no SMS code on the console: " + console);
        // fail always throws, so this return is never reached and only satisfies the return type.
        return null;
    }

    /** Records the hooks of one request; {@link #await()} idles the main looper until onComplete and one other ran. */
    public static class Reply implements YzHttpCallback, BynHttpCallback {
        public String data, failure;
        public int failureCode;
        public boolean authorizationFailure;
        /**
         * Counts every hook except the one-argument success callback; onComplete plus one outcome
         * gives 2.
         */
        private int calls;

        public Reply await() throws InterruptedException {
            // Up to 500 rounds of 10 ms, about 5 s, each running whatever the request threads have
            // posted to the paused main looper.
            for (int i = 0; i < 500 && calls < 2; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            assertTrue("no reply", calls >= 2);
            return this;
        }

        /**
         * This hook does not count, so a request that reports success only through it never
         * satisfies await.
         */
        @Override
        public void onSuccessCallback(String result) {
        }

        @Override
        public void onSuccessCallback(String result, YzBaseModel model) {
            // Only the model's data field is kept; result is ignored.
            data = model.data;
            calls++;
        }

        @Override
        public void onSuccessCallback(String msg, BynBaseModel model) {
            data = model.data;
            calls++;
        }

        @Override
        public void onFailureCallback(int code, String msg) {
            // Both the code and the message are kept so tests can check either one.
            failureCode = code;
            failure = msg;
            calls++;
        }

        @Override
        public void onAuthorizationFailureCallback() {
            authorizationFailure = true;
            calls++;
        }

        @Override
        public void onComplete() {
            // await checks only the total, so the order of onComplete and the outcome hook does
            // not matter.
            calls++;
        }
    }
}
