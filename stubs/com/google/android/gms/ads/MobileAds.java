// Stand-in for the Google Mobile Ads SDK, which no registry here serves: nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here, unlike the SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
