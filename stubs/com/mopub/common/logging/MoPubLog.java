// Stand-in for the MoPub SDK's logging (com.mopub.common.logging): the level the SDK is set to.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { INFO }
}
