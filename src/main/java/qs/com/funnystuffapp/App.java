/*
 * Holds one video cache proxy server for the whole process, created on the first getProxy call and
 * reused after that, storing its cache in the directory Utils supplies.
 */
package qs.com.funnystuffapp;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class App extends Application {

    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // Precondition: the application object must be an App, or this cast throws
        // ClassCastException.
        App app = (App) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(Utils.getVideoCacheDir(this))
                .build();
    }
}
