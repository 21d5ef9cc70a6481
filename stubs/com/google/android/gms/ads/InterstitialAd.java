// Stand-in for AdMob's InterstitialAd (com.google.android.gms.ads), which is not served here:
// it never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false here; in AdMob it turns true once a requested ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
