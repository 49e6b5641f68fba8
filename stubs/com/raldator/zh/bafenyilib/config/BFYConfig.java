// Stand-in for the maker's base library configuration: holds the application context.
package com.raldator.zh.bafenyilib.config;

import android.app.Application;

public class BFYConfig {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
