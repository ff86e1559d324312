// Stand-in for the Facebook audience network, an ad service not rebuilt here: with no network, an
// ad loads at once and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(this);
    }

    /**
     * Never calls onInterstitialDismissed, which the real ad fires when it is closed.
     */
    public void show() {
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
    }
}
