package com.mireno.world;

import android.content.Context;

/**
 * The app's helpers under the name most screens call them by; the code is EnvoyUtils'.
 */
public class AppUtils extends EnvoyUtils {

    public AppUtils() {
    }

    public AppUtils(Context context) {
        super(context);
    }
}
