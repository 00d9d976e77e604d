package com.ixlerel.dev637521.app801246;

import android.app.Application;

/**
 * The application object; keeps itself reachable for code that has no Context at hand.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
