// Stand-in for the SmoothRefreshLayout library (not served by any registry here):
// the footer shown at the bottom of a SmoothRefreshLayout while it loads more.
package me.dkzwm.smoothrefreshlayout.extra.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicFooter extends TextView {
    public ClassicFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("正在加载...");
    }
}
