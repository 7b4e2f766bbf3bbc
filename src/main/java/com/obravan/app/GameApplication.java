/*
 * Keeps a process-wide reference to the running Application so static helpers can reach a Context
 * without being handed one.
 */
package com.obravan.app;

import android.app.Application;

public class GameApplication extends Application {

    private static GameApplication instance;

    /**
     * The running application, set once the system has created it; null before that.
     */
    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
