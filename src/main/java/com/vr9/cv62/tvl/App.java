/*
 * Initialises BFYConfig with the application once per process, before any activity is created.
 */
package com.vr9.cv62.tvl;

import android.app.Application;

import com.raldator.zh.bafenyilib.config.BFYConfig;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BFYConfig.init(this);
    }
}
