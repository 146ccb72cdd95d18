// Stand-in for the GameAnalytics SDK (e.c.a): the tracker hands each ad event on to Analytics.
package e.c.a;

public class Tracker {
    public static void track(Action action, AdType adType, String sdk, String adUnitId) {
        Analytics.trackEvent(action, adType, sdk, adUnitId);
    }
}
