/*
 * A RecyclerView adapter that puts one header row at position 0 and one store row per entry of
 * mList after it. The header holds an auto-scrolling banner of AdCategory images, a horizontal
 * strip of hot categories and a search bar that opens SearchActivity. Each store row shows the
 * name, the distance, a head portrait and a nested horizontal list of hot goods. The banner data,
 * category data and selected index are held in fields filled through setBannerList,
 * setHozantalList and setPos, and they are only read when the header is bound, so they must be set
 * before that bind. Clicks go to the CarListListener: topItemClick for the category strip and
 * onItemClick for store rows.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.SearchActivity;
import com.zalralio.youle.bean.AdCategory;
import com.zalralio.youle.bean.HotCategoryBean;
import com.zalralio.youle.bean.HotStoresBean;
import com.zalralio.youle.bean.SearchStorchNearBean;
import com.zalralio.youle.listener.CarListListener;
import com.zalralio.youle.listener.MyItemClickListener;
import com.zalralio.youle.view.MyImageView;

import ezy.ui.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchStorchNearBean> mList;
    private Context context;
    private List<AdCategory> beanList = new ArrayList<>();
    /**
     * View type for the header row; every other position gets the default type from super, which
     * is 0, so any other value keeps the two apart.
     */
    private int TYPE_HEADER = 1001;
    private List<HotCategoryBean> hotCategoryBeans = new ArrayList<>();
    /**
     * Rebuilt on every header bind from hotCategoryBeans, so a bind picks up whatever the list and
     * pos hold at that moment.
     */
    private AllFenleiTwoAdapter adapter;
    private StoreHotGoodsAdapter hotGoodsAdapter;
    /**
     * Index of the selected category in the header strip, handed to AllFenleiTwoAdapter and used
     * to scroll the strip to it.
     */
    private int pos = 0;
    private String categpry = "";
    private CarListListener clickListener;

    public void setOnitemClickLintener(CarListListener onitemClick) {
        this.clickListener = onitemClick;
    }
    public StoreCategoryNewAdapter(List<SearchStorchNearBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The header always takes position 0, which is why getItemCount adds one row.
        if (position == 0) {
            return TYPE_HEADER;
        } else
            return super.getItemViewType(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header gets its own layout; every other view type falls through to the store row
        // layout.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_category_layout, parent, false);
            HeaderViewHolder dataHolder = new HeaderViewHolder(view);
            return dataHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_category_item_layout, parent, false);

        ViewHolders holders = new ViewHolders(view);
        return holders;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            //顶部轮播与推荐
            HeaderViewHolder dataHolder = (HeaderViewHolder) holder;
            // The banner is sized, refilled and restarted on each header bind.
            initBanner(dataHolder.bannerView, position);
            adapter = new AllFenleiTwoAdapter(hotCategoryBeans, context);
            adapter.setPos(pos);
            adapter.setOnitemClickLintener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    // The position passed on is the index inside the category strip, not an
                    // adapter position of this list.
                    clickListener.topItemClick(view,postion);
                }
            });
            LinearLayoutManager manager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            dataHolder.recyclerView.setLayoutManager(manager1);
            dataHolder.recyclerView.setAdapter(adapter);
            // Scrolls the strip so the selected category is in view, e.g. pos 7 in a strip that
            // shows 4 at a time.
            dataHolder.recyclerView.scrollToPosition(pos);
            dataHolder.search_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context.getApplicationContext(), SearchActivity.class));
                }
            });
        }
        if (holder instanceof ViewHolders) {
            ViewHolders holders = (ViewHolders) holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position here is the adapter position, which counts the header, so the
                    // first store is reported as 1.
                    clickListener.onItemClick(0,position);
                }
            });
            // Shift by one for the header: adapter position 1 maps to mList index 0.
            SearchStorchNearBean bean = mList.get(position - 1);
            holders.tv_title.setText(bean.getName());
            holders.tv_distance.setText("距离" + bean.getDistance());
            List<HotStoresBean> hotGoods = bean.getHotGoods();
            if (hotGoods != null) {
                hotGoodsAdapter = new StoreHotGoodsAdapter(hotGoods, context);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holders.recycle_view.setLayoutManager(linearLayoutManager);
                holders.recycle_view.setAdapter(hotGoodsAdapter);
            } else {
                // Clearing the adapter keeps a recycled row from still showing the previous
                // store's goods when this store has none.
                holders.recycle_view.setAdapter(null);
            }

            //显示图片的配置
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.zhanweitu)
                    .placeholder(R.mipmap.zhanweitu);
            //必须保证传入glide的context,而且不能为空
            Glide.with(context).load(bean.getHeadPortrait()).apply(options).into(holders.imageView);
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the header; with an empty mList the count is 1 and only the header
        // shows.
        return mList.size() + 1;
    }

    /**
     * Views of the header row: the banner, the category strip and the search bar.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private BannerView  bannerView;
        private RecyclerView recyclerView;
        private RelativeLayout search_layout;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            bannerView = headerView.findViewById(R.id.bannerView);
            recyclerView = headerView.findViewById(R.id.rv_top);
            search_layout = headerView.findViewById(R.id.search_layout);
        }
    }


    /**
     * Views of one store row; the nested recycle_view holds that store's hot goods.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        private MyImageView imageView;
        private RecyclerView recycle_view;
        private TextView tv_title, tv_sale_count, tv_distance;

        public ViewHolders(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_url);
            recycle_view = itemView.findViewById(R.id.recycle_view);
            tv_title = itemView.findViewById(R.id.tv_name);
            tv_sale_count = itemView.findViewById(R.id.tv_price);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }

    private void initBanner(final BannerView bannerView, int positon) {

        ViewPager viewPager = bannerView.getViewPager();
        bannerView.setDelay(2000);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The banner width is the screen width minus the x40 dimension, and the height is 0.39 of
        // that width.
        int padding = (int) context.getResources().getDimension(R.dimen.x40);

        // The cast needs the banner's parent to be a LinearLayout; another parent type would throw
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // Example: a 1080 px wide screen with a 40 px padding gives a width of 1040 and a height
        // of (int) 405.6 = 405.
        params.height = (int) ((dm.widthPixels - padding) * 0.39);
        params.width = dm.widthPixels - padding;
        bannerView.setLayoutParams(params);

        // The ViewPager gets the same size; this cast needs its parent in the banner to be a
        // FrameLayout.
        FrameLayout.LayoutParams viewpageParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        viewpageParams.height = (int) ((dm.widthPixels - padding) * 0.39);
        viewpageParams.width = dm.widthPixels - padding;
        viewPager.setLayoutParams(viewpageParams);

        // Builds one ImageView per AdCategory, as wide as the banner's measured width, with the
        // icon loaded through Glide.
        bannerView.setViewFactory(new BannerView.ViewFactory<AdCategory>() {
            @Override
            public View create(final AdCategory adCategory, int position, ViewGroup container) {

                ImageView image = new ImageView(container.getContext());

                image.setLayoutParams(new LinearLayout.LayoutParams(
                        bannerView.getMeasuredWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                //显示图片的配置
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.zhanweitu)
                        .placeholder(R.mipmap.zhanweitu);
                //必须保证传入glide的context,而且不能为空
                Glide.with(context).load(adCategory.getIcon()).apply(options).into(image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An empty status makes the image ignore clicks; otherwise only a paramet
                        // containing "advertisement" is opened, as a URI with ACTION_VIEW, and any
                        // other paramet does nothing.
                        if (TextUtils.isEmpty(adCategory.getStatus())) {
                            return;
                        } else if (!TextUtils.isEmpty(adCategory.getParamet()) && adCategory.getParamet().contains("advertisement")) {

                            Uri uri = Uri.parse(adCategory.getParamet());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }


                    }
                });

                return image;
            }
        });
        //设置数据
        bannerView.setDataList(beanList);
        // Started only after the factory and the data list are in place, because the banner builds
        // its pages from both.
        bannerView.start();
    }

    /**
     * Appends rather than replaces, so calling it twice repeats the entries; they show on the next
     * header bind.
     */
    public void setBannerList(List<AdCategory> lists) {
        beanList.addAll(lists);
    }

    /**
     * Also appends; the strip adapter is rebuilt from this list on the next header bind.
     */
    public void setHozantalList(List<HotCategoryBean> lists) {
        hotCategoryBeans.addAll(lists);
    }

    /**
     * Only stored here; it takes effect the next time the header is bound.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * This overload takes a String and stores it in categpry, not in pos.
     */
    public void setPos(String categpry) {
        this.categpry = categpry;
    }

}
