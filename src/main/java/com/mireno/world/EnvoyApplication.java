/*
 * Application class that keeps a static reference to itself and starts analytics on creation,
 * requesting the APP tracker. It installs MultiDex in attachBaseContext so classes in secondary
 * dex files can load.
 */
package com.mireno.world;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class EnvoyApplication extends MultiDexApplication {
    private static EnvoyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTarget.APP);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
