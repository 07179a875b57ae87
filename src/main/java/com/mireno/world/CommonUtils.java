package com.mireno.world;

import android.content.Context;

/**
 * The app's helpers as the insight and community screens name them; the code is EnvoyUtils'.
 */
public class CommonUtils extends EnvoyUtils {

    public CommonUtils() {
    }

    public CommonUtils(Context context) {
        super(context);
    }
}
