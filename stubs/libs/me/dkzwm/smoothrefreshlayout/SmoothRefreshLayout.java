// Stand-in for the SmoothRefreshLayout library (not served by any registry here): a FrameLayout
// around one content child (e.g. a RecyclerView); pulling down at the top starts a refresh,
// pulling up at the bottom starts a load-more, shown by the header/footer until refreshComplete().
package me.dkzwm.smoothrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.dkzwm.smoothrefreshlayout.extra.header.ClassicHeader;

/**
 * The header and footer here only switch between shown and hidden, and the content never moves
 * with the finger; the library's SmoothRefreshLayout instead scrolls its header and content along
 * with the pull.
 */
public class SmoothRefreshLayout extends FrameLayout {
    private static final int MODE_NONE = 0;
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;
    private static final int MODE_BOTH = 4;

    private final int touchSlop;
    private final int triggerDistance;
    private int mode = MODE_BOTH;
    private View header;
    private View footer;
    private RefreshingListenerAdapter listener;
    private boolean refreshing;
    private float downY;
    private int dragDirection; // 0 none, 1 pull down (refresh), -1 pull up (load more)

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = touchSlop + (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHeaderView(View view) {
        header = replace(header, view, Gravity.TOP);
    }

    public void setFooterView(View view) {
        footer = replace(footer, view, Gravity.BOTTOM);
    }

    public void setOnRefreshListener(RefreshingListenerAdapter listener) {
        this.listener = listener;
    }

    /** Ends a refresh or load-more; does nothing when none is running. */
    public void refreshComplete() {
        refreshing = false;
        showHeader(false, false);
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void showHeader(boolean visible, boolean busy) {
        if (header != null) {
            header.setVisibility(visible ? VISIBLE : GONE);
            if (header instanceof ClassicHeader) {
                ((ClassicHeader) header).setRefreshing(busy);
            }
        }
    }

    /** Decides from a move of dy pixels whether this layout takes over the gesture. */
    private boolean startDrag(float dy) {
        View content = content();
        if (refreshing || listener == null || content == null || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && (mode == MODE_REFRESH || mode == MODE_BOTH) && !content.canScrollVertically(-1)) {
            dragDirection = 1;
            showHeader(true, false);
        } else if (dy < 0 && (mode == MODE_LOAD_MORE || mode == MODE_BOTH) && !content.canScrollVertically(1)) {
            dragDirection = -1;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragDirection != 0 || startDrag(ev.getY() - downY);
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDrag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A pull that is released short of the trigger distance starts nothing, and the
                // header simply disappears; there is no animated spring-back as in the library.
                boolean begin = dragDirection != 0 && !refreshing && dy * dragDirection >= triggerDistance;
                boolean isRefresh = dragDirection > 0;
                dragDirection = 0;
                if (begin) {
                    refreshing = true;
                    if (isRefresh) {
                        showHeader(true, true);
                    } else if (footer != null) {
                        footer.setVisibility(VISIBLE);
                    }
                    listener.onRefreshBegin(isRefresh);
                } else if (!refreshing) {
                    showHeader(false, false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                if (!refreshing) {
                    showHeader(false, false);
                }
                return true;
            default:
                return true;
        }
    }
}
