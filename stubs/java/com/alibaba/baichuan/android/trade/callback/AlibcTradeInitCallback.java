// Stand-in for the Alibaba trade SDK's init callback (com.alibaba.baichuan), a vendor trade/sign-in service that is not rebuilt.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
