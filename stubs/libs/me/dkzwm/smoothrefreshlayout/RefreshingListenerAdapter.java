// Stand-in for the SmoothRefreshLayout library (not served by any registry here):
// the listener SmoothRefreshLayout calls when a refresh (true) or load-more (false) begins.
package me.dkzwm.smoothrefreshlayout;

public abstract class RefreshingListenerAdapter {
    public abstract void onRefreshBegin(boolean isRefresh);
}
