// Stand-in for the ezy.ui.view.BannerView library (not served by any registry here): a FrameLayout
// holding a ViewPager whose pages a ViewFactory builds from a data list; after start() it moves to
// the next page (looping) every delay milliseconds while attached to a window.
package ezy.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerView<Item> extends FrameLayout {

    public interface ViewFactory<Item> {
        View create(Item item, int position, ViewGroup container);
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, delay);
        }
    };
    private ViewFactory<Item> factory;
    private List<Item> dataList = new ArrayList<>();
    private long delay = 5000;
    private boolean started;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewFactory(ViewFactory<Item> factory) {
        this.factory = factory;
    }

    public void setDataList(List<Item> list) {
        dataList = list == null ? new ArrayList<Item>() : new ArrayList<>(list);
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /** Builds the pages from the data list and starts the automatic page turning. */
    public void start() {
        final List<Item> items = dataList;
        final ViewFactory<Item> f = factory;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return f == null ? 0 : items.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = f.create(items.get(position), position, container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        started = true;
        handler.removeCallbacks(advance);
        if (isAttachedToWindow()) {
            handler.postDelayed(advance, delay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
