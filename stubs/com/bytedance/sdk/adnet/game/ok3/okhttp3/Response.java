// Stand-in for the network library's bundled OkHttp copy: hands each call to the real OkHttp.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import okhttp3.ResponseBody;

public class Response {
    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public ResponseBody body() {
        return response.body();
    }
}
