/*
 * Records the screen size that the splash screen measures at launch, and checks whether the device
 * has a connected network.
 */
package com.fenletro.maadurgadeviwallpapershd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constants {
    // screen size in pixels, set by SplashActivity
    public static int width;
    public static int height;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network gives false straight away, so isConnected is never called on
        // null.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
