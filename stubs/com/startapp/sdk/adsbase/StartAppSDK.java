// Stand-in for the StartApp ad SDK (not served; an ad service is not rebuilt): it shows no ad.

package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: it initialises nothing.
 */
public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
