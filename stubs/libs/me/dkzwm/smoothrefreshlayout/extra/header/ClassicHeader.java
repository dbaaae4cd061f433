// Stand-in for the SmoothRefreshLayout library (not served by any registry here):
// the header shown at the top of a SmoothRefreshLayout while it refreshes.
package me.dkzwm.smoothrefreshlayout.extra.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicHeader extends TextView {
    public ClassicHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("下拉刷新");
    }

    /** Called by SmoothRefreshLayout: true while refreshing. */
    public void setRefreshing(boolean refreshing) {
        setText(refreshing ? "正在刷新..." : "下拉刷新");
    }
}
