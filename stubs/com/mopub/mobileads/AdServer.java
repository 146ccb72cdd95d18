// Part of the MoPub SDK stand-in (com.mopub.mobileads): the ad server can't be reached here, so a
// request for an ad unit is filled when its ID is non-empty and fails when it is empty. Answers
// come on the main looper, as the SDK's callbacks do.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class AdServer {
    interface Answer {
        void filled();

        void failed(MoPubErrorCode errorCode);
    }

    static void request(final String adUnitId, final Answer answer) {
        post(new Runnable() {
            @Override
            public void run() {
                // A null or empty ad unit ID fails with MISSING_AD_UNIT_ID, and any other ID is
                // filled with no network request.
                if (TextUtils.isEmpty(adUnitId)) {
                    answer.failed(MoPubErrorCode.MISSING_AD_UNIT_ID);
                } else {
                    answer.filled();
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
