// Plain stand-in for Google Mobile Ads, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Empty here, while the real call starts the Mobile Ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
