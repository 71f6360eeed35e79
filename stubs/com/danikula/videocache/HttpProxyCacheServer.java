// Stand-in for the danikula caching media proxy, which no registry here serves: the members this
// app calls. The builder carries its settings into the server it builds; nothing is served.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final long maxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        maxCacheSize = builder.maxCacheSize;
    }

    public static final class Builder {

        private File cacheRoot;
        private long maxCacheSize;

        public Builder(Context context) {
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        /**
         * Starts no server, unlike the library, whose server begins listening on a local socket
         * when built.
         */
        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
