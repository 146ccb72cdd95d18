// Stand-in for the GameAnalytics SDK (e.c.a): the ad event's type.
package e.c.a;

public enum AdType { Banner, Interstitial, RewardedVideo }
