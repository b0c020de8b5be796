/*
 * Stand-in for the Google Mobile Ads SDK's AdListener. The stand-in InterstitialAd never has an
 * ad, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
