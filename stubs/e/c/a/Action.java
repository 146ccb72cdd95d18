// Stand-in for the GameAnalytics SDK (e.c.a): the ad event's action.
package e.c.a;

public enum Action { Request, Show, Clicked, Loaded, FailedShow }
