// Stand-in for the MoPub SDK (com.mopub.common): told when initialization has finished.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
