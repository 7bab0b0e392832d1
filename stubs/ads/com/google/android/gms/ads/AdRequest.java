// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): a request that
// carries nothing, made by its Builder as Gif calls it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
