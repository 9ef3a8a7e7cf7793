/*
 * Runs WebActivity on a loopback URL under Robolectric's paused looper, with StubServer started
 * once for the class, and tests the request and dialog helpers that the activity and its
 * BaseFragment page both offer. The request test gives both of them a client whose reply bodies
 * throw when read on the main looper. It fires five requests and waits for each recorder to log
 * "complete" and then "success". It then removes the page while a request is out and checks that
 * nothing is delivered and nothing is thrown. Other tests cover recreation, replaced countdown
 * dialogs, and the phone getter with byn_login forced on.
 */
package com.rennolix.tjp.base;

import static android.os.Looper.getMainLooper;
import static com.rennolix.tjp.activity.CoreYzJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.rennolix.tjp.R;
import com.rennolix.tjp.StubServer;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.model.BaseModel;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

/** The base activity's and fragment's requests and dialogs, on the web screen and its page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BaseClassesTest {

    /**
     * Route sent by every request here; each request with it is expected to reach
     * onSuccessCallback against StubServer.
     */
    private static final String ROUTE = "plugin.aggregation-cps.api.setting.index";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        StubServer.stop();
    }

    /**
     * Logs callbacks as strings in the order they arrive; a token-invalid callback adds nothing,
     * so it never changes the size the test polls.
     */
    static class Calls extends ArrayList<String> implements OkHttpCallback {
        public void onSuccessCallback(BaseModel model, String json) { add("success"); }
        public void onFailureCallback(int code, String msg) { add("failure " + msg); }
        public void onTokenInvalidCallback(String msg) { }
        public void onComplete() { add("complete"); }
    }

    /** Reply bodies that refuse to be read on the main thread, as Android's network check does. */
    private static OkHttpClient strictClient() {
        // Rebuilds each reply with the same content type and length, but with a body whose source
        // checks the current looper on every read, so only reading the body is restricted.
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Response r = chain.proceed(chain.request());
            return r.newBuilder().body(ResponseBody.create(r.body().contentType(), r.body().contentLength(),
                    Okio.buffer(new ForwardingSource(r.body().source()) {
                        @Override
                        public long read(Buffer sink, long count) throws IOException {
                            // OkHttp's dispatcher threads have no looper, so myLooper() is null
                            // there and reads go through; on the main thread it throws.
                            if (Looper.myLooper() == getMainLooper()) throw new NetworkOnMainThreadException();
                            return super.read(sink, count);
                        }
                    }))).build();
        }).build();
    }

    private static ActivityController<WebActivity> web() {
        // The two extras carry the page URL and the title; setup() takes the activity through
        // create, start and resume, so a page fragment sits in R.id.mainView.
        return Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("0", "http://127.0.0.1:8910/h5/app").putExtra("1", "页")).setup();
    }

    private static BaseFragment page(WebActivity activity) {
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainView);
    }

    @Test
    public void aRecreatedWebScreenKeepsOnePage() {
        // recreate() destroys and rebuilds the activity; a count of 1 shows the restored page is
        // not joined by a second one.
        ActivityController<WebActivity> controller = web().recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void repliesAreReadOffTheMainThreadAndADetachedPageHearsNothing() throws Exception {
        WebActivity activity = web().get();
        BaseFragment fragment = page(activity);
        // Both fields get one shared client, so the later poll of its dispatcher covers requests
        // from the activity and from the fragment.
        activity.okHttpClient = fragment.okHttpClient = strictClient();
        List<Calls> calls = Arrays.asList(new Calls(), new Calls(), new Calls(), new Calls(), new Calls());
        // Five requests: a POST with a JSON string, a form POST and a form GET from the activity,
        // then a form POST and GET from the fragment.
        activity.postDataTask(ROUTE, "{}", calls.get(0));
        activity.postDataTask(ROUTE, new FormBody.Builder(), calls.get(1));
        activity.getDataTask(ROUTE, new FormBody.Builder(), calls.get(2));
        fragment.postDataTask(ROUTE, new FormBody.Builder(), calls.get(3));
        fragment.getDataTask(ROUTE, new FormBody.Builder(), calls.get(4));
        // Two entries per recorder means both callbacks have arrived; the next line checks that
        // "complete" came first.
        waitFor(() -> calls.stream().allMatch(c -> c.size() == 2));
        for (Calls c : calls) assertEquals(Arrays.asList("complete", "success"), c);

        // a reply that finds the page gone is dropped: neither a crash on OkHttp's thread nor a callback
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on any thread, OkHttp's included, land in crash[0] instead of ending the run;
        // the earlier handler comes back in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            Calls late = new Calls();
            fragment.postDataTask(ROUTE, new FormBody.Builder(), late);
            // commitNow detaches the page at once, while the request queued just before is still
            // out.
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            // Zero running calls means OkHttp has finished the call; the sleep and idle then let
            // anything it posted to the main looper run before the asserts.
            waitFor(() -> fragment.okHttpClient.dispatcher().runningCallsCount() == 0);
            Thread.sleep(200);
            shadowOf(getMainLooper()).idle();
            assertNull(crash[0]);
            assertEquals(0, late.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void aReplacedCountdownDialogStillTellsItsOwnCallback() {
        WebActivity activity = web().get();
        BaseFragment fragment = page(activity);
        List<String> told = new ArrayList<>();
        SweetAlertDialog.OnSweetClickListener none = d -> { };
        // Showing a second dialog on the same owner makes the first report through its own
        // callback; after idling only "a" and "c" have reported, so "b" and "d" are still showing.
        activity.showSweetDialog(5, "a", "取消", "好", none, none, fromCancel -> told.add("a"));
        activity.showSweetDialog(5, "b", "取消", "好", none, none, fromCancel -> told.add("b"));
        fragment.showSweetDialog(5, "c", "取消", "好", none, none, fromCancel -> told.add("c"));
        fragment.showSweetDialog(5, "d", "取消", "好", none, none, fromCancel -> told.add("d"));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "c"), told);
    }

    @Test
    public void theBynChannelLoggedOutHasNoPhone() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Reports true for R.bool.byn_login and defers to the real resources for every other id,
        // which forces that flag without touching resource files.
        Resources byn = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                return id == R.bool.byn_login || super.getBoolean(id);
            }
        };
        // Built directly, never driven through Robolectric, so only the overridden getResources
        // and the assigned bynSpImp take part in getUserPhone.
        BaseProjectWebActivity activity = new BaseProjectWebActivity() {
            @Override
            public Resources getResources() {
                return byn;
            }
        };
        activity.bynSpImp = BynSpImp.getInstance(RuntimeEnvironment.getApplication());
        activity.bynSpImp.init();
        // An empty string, not null, is expected.
        assertEquals("", activity.getUserPhone());
    }
}
