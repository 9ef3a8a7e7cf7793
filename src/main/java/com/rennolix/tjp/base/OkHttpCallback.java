/*
 * Four request callbacks: success with a BaseModel and its JSON, failure code and message, invalid
 * token, completion.
 */
package com.rennolix.tjp.base;

import com.rennolix.tjp.model.BaseModel;

public interface OkHttpCallback {
    void onSuccessCallback(BaseModel baseModel, String json);

    void onFailureCallback(int code, String msg);

    void onTokenInvalidCallback(String msg);

    void onComplete();
}
