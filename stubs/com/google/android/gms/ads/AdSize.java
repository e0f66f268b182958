// Stand-in for the ad service (Google Mobile Ads), which is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
