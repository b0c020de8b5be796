/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves. Ad
 * services are not rebuilt: this one never has an ad, so isLoaded() stays false and show() does
 * nothing.
 */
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

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
