/*
 * Keeps the application context in a static field for code without one of its own, such as
 * WallpaperHelper; it is null until onCreate runs.
 */
package com.mivorio.dev703525.app778004;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
