// Stand-in for AdMob's AdRequest (com.google.android.gms.ads), which is not served here:
// no ad is requested.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
