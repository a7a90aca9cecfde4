// Stand-in for the network library's bundled OkHttp copy: the callback of an enqueued call.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
