// Stand-in for the Alibaba trade SDK (com.alibaba.baichuan), a vendor trade/sign-in service that is not rebuilt: it only lets the app start.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

/**
 * The app only initialises the SDK. This stand-in holds no trade or sign-in service, so there is
 * nothing to set up: the callback is told of success on the main thread, as an init completes.
 */
public class AlibcTradeSDK {

    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
