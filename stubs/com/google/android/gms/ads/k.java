// Stand-in for Google Mobile Ads' start-up call (com.google.android.gms.ads): nothing to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    public static void a(Context context) {
    }
}
