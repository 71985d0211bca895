/*
 * Keeps a static reference to the running Application, set in onCreate, and hands it out through
 * instanceHolder.getInstance, which throws NullPointerException when asked before onCreate has
 * run.
 */
package com.rallarex.tickclock;

import android.app.Application;

public final class MyApplication extends Application {
    public static MyApplication instance;
    public static final MyApplication.InstanceHolder instanceHolder = new MyApplication.InstanceHolder();

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static final class InstanceHolder {
        /**
         * Returns the running application instance.
         */
        public final MyApplication getInstance() {
            MyApplication app = MyApplication.instance;
            if (app != null) {
                return app;
            }
            throw new NullPointerException();
        }
    }
}
