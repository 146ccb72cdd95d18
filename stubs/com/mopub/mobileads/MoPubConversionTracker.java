// Stand-in for the MoPub SDK's conversion tracker (com.mopub.mobileads): no ad server can be
// reached here, so the app open is not reported.
package com.mopub.mobileads;

import android.content.Context;

public class MoPubConversionTracker {
    public MoPubConversionTracker(Context context) {
    }

    public void reportAppOpen() {
    }
}
