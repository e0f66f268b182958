// Stand-in for the ad service (Google Mobile Ads), which is not rebuilt here: no ad ever loads, so
// none of these is called by the stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
