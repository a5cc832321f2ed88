// Stand-in for the StartApp ad SDK (not served; an ad service is not rebuilt): it shows no ad.

package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: it shows no ad.
 */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }
}
