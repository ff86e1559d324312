// Stand-in for the Facebook audience network, an ad service: an empty banner.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing; the real banner requests an ad.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
