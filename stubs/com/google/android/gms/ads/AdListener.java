// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
