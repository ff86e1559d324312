// Stand-in for the Facebook audience network, an ad service.
package com.facebook.ads;

public enum AdSize {
    /**
     * Only this size; the SDK offers more.
     */
    BANNER_HEIGHT_50
}
