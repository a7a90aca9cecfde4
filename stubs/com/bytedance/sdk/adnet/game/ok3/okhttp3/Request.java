// Stand-in for the network library's bundled OkHttp copy: hands each call to the real OkHttp.
// The system property stubs.server (e.g. http://127.0.0.1:8765) sends every request to that
// server instead, keeping the path and query.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import okhttp3.HttpUrl;

public class Request {
    final okhttp3.Request request;

    Request(okhttp3.Request request) {
        this.request = request;
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public Builder url(String url) {
            HttpUrl target = HttpUrl.get(url);
            String server = System.getProperty("stubs.server");
            if (server != null && !server.isEmpty()) {
                HttpUrl local = HttpUrl.get(server);
                target = target.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
            }
            builder.url(target);
            return this;
        }

        public Builder get() {
            builder.get();
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
