/*
 * Drives one RecyclerView made of a fixed header row followed by one row per SearchStorchNearBean.
 * Position 0 is the header, which holds a search box, a rotating ad banner, a four-column category
 * grid and goods/store tabs. Every later position maps to mList at position-1, which is why
 * getItemCount adds one. The type field picks the row style: 0 gives a plain goods row, and any
 * other value gives a store row with a horizontal strip of hot goods. The header reads the ad and
 * category lists each time it is bound, and all clicks go to the ChaoHuaSuanListener.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.bean.AdCategory;
import com.zalralio.youle.bean.HotCategoryBean;
import com.zalralio.youle.bean.HotStoresBean;
import com.zalralio.youle.bean.SearchStorchNearBean;
import com.zalralio.youle.listener.ChaoHuaSuanListener;
import com.zalralio.youle.listener.MyItemClickListener;
import com.zalralio.youle.view.MyImageView;

import ezy.ui.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class ChaohuasuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchStorchNearBean> mList;
    /**
     * Banner entries. setAdList refills this list, and initBanner hands this same list object to
     * the BannerView.
     */
    private List<AdCategory> beanList = new ArrayList<>();
    private List<Integer> piclist = new ArrayList<>();
    private  StoreHotGoodsAdapter hotGoodsAdapter;
    private ChaohuasuanCategoryAdapter chanpinAdapter;
    private ChaoHuaSuanListener clickListener;
    private String address_text;

    /**
     * These codes only need to differ from each other and from 0, which RecyclerView's default
     * getItemViewType returns for store rows.
     */
    private int TYPE_HEADER = 1001;// 说明是带有Header的
    private int TYPE_GOODS = 1002;

    private  List<HotCategoryBean> listleft = new ArrayList<>();
    private  List<HotCategoryBean> listcategory = new ArrayList<>();
    /**
     * Row style switch set through getViewType. The default 0 selects TYPE_GOODS, and any other
     * value falls through to the store layout.
     */
    private int type = 0;


    public void setOnitemClickLintener(ChaoHuaSuanListener onitemClick) {
        clickListener = onitemClick;
    }

    /**
     * Replaces rather than appends: the list is cleared first and then filled from list. The new
     * ads reach the banner only when the header is next bound, and a null argument throws at
     * addAll.
     */
    public void setAdList(List<AdCategory> list){
        if(beanList!=null){
            beanList.clear();
        }
        beanList.addAll(list);
    }



    /**
     * Appends, so calling this twice keeps both batches.
     */
    public void setToplistdata(List<HotCategoryBean> listleft1){

        listleft.addAll(listleft1);
    }
    public ChaohuasuanAdapter(List<SearchStorchNearBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the layout that matches the code from getItemViewType. Any code other than the
        // two constants gets the store row.
        if(viewType==TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chaohuasuan_recyle_top_layout,parent,false);
            return new HeaderViewHolder(view);
        }else if(viewType==TYPE_GOODS){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_goods_item_layout,parent,false);
            return new GoodsViewHolders(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goodslist_item_layout,parent,false);
            return new ViewHolders(view);
        }
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate entries. The grid sees them only
     * when the header is rebound, because the grid adapter is created during the header bind.
     */
    public void setTopCategorydata(List<HotCategoryBean> list){

        listcategory.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Every header bind rebuilds the banner and creates a fresh category adapter over
            // listcategory. The grid therefore reflects the list's contents at bind time.
            initBanner(headerViewHolder.bannerView,position);
            GridLayoutManager manager = new GridLayoutManager(context,4);
            chanpinAdapter = new ChaohuasuanCategoryAdapter(listcategory,context);
            headerViewHolder.recyclerView.setLayoutManager(manager);
            headerViewHolder.recyclerView.setAdapter(chanpinAdapter);
            // The two tab listeners only swap the text colours and which underline is visible. No
            // adapter field records the active tab, so a rebound header keeps whatever state its
            // views already had.
            headerViewHolder.rl_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerViewHolder.tv_goods.setTextColor(context.getResources().getColor(R.color.color_details_fenlei));
                    headerViewHolder.tv_store.setTextColor(context.getResources().getColor(R.color.colorblack));

                    headerViewHolder.line_goods.setVisibility(View.VISIBLE);
                    headerViewHolder.line_store.setVisibility(View.GONE);
                }
            });
            headerViewHolder.rl_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerViewHolder.tv_goods.setTextColor(context.getResources().getColor(R.color.colorblack));
                    headerViewHolder.tv_store.setTextColor(context.getResources().getColor(R.color.color_details_fenlei));

                    headerViewHolder.line_goods.setVisibility(View.GONE);
                    headerViewHolder.line_store.setVisibility(View.VISIBLE);
                }
            });

            // Category clicks are forwarded with the grid's own index, which counts from 0 and is
            // independent of this adapter's positions. setOnitemClickLintener must have been
            // called before the first tap.
            chanpinAdapter.setOnitemClickLintener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {

                    clickListener.topItemClick(view,postion);



                }
            });
            headerViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.clickSearch();
                }
            });

        }else if(holder instanceof ViewHolders){
            ViewHolders holders = (ViewHolders) holder;

            // The position passed on includes the header. The first store row therefore reports 1,
            // and the caller must subtract one to index mList.
            holders.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v,position);
                }
            });

            // The index is offset by one for the header, so position 3 reads mList.get(2).
            final SearchStorchNearBean bean = mList.get(position-1);
            holders.tv_title.setText(bean.getName());
            // Adds a fixed label in front of the bean's distance text.
            holders.tv_distance.setText("距离"+bean.getDistanceText());
            final List<HotStoresBean> list = bean.getHotGoods();
            // When the hot-goods list is null, recycle_view is left untouched and keeps whatever
            // adapter an earlier bind gave it.
            if(list!=null) {
                // A new inner adapter and horizontal layout manager are created on every bind, and
                // hotGoodsAdapter always points at the most recently bound store's strip.
                hotGoodsAdapter = new StoreHotGoodsAdapter(list, context);
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holders.recycle_view.setLayoutManager(manager);
                holders.recycle_view.setAdapter(hotGoodsAdapter);

                hotGoodsAdapter.setListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int postion) {
                        //点击店铺商品
                        Bundle bundle = new Bundle();
                        bundle.putString("id", list.get(postion).getId() + "");
                        bundle.putString("storename", bean.getName());
                        bundle.putString("storeurl", bean.getHeadPortrait());
                        bundle.putString("storephone", bean.getPhoneNum());
                        bundle.putString("storeid", bean.getId() + "");
                        bundle.putString("type","1");
                    }
                });
            }
            // Store images use the same image for loading and for failure.
            RequestOptions options = new RequestOptions().error(R.mipmap.zhanweitu).placeholder(R.mipmap.zhanweitu);
            Glide.with(context).load(bean.getHeadPortrait()).apply(options).into(holders.imageView);
        }
        else if(holder instanceof GoodsViewHolders){
            GoodsViewHolders holders = (GoodsViewHolders) holder;

            holders.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v,position);
                }
            });

            // position 0 is the header
            final SearchStorchNearBean bean = mList.get(position-1);
            holders.price.setText(bean.getPrice());
            holders.title.setText(bean.getTitle());
            // Goods rows set only a placeholder, with no error image, unlike the store and banner
            // images.
            RequestOptions options=new RequestOptions();
            options.placeholder(R.mipmap.zhanweitu);
            Glide.with(context).load(bean.getImg())
                    .apply(options).into(holders.imageView);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header whatever type holds. For example, with three items and type 0,
        // positions 1 to 3 report TYPE_GOODS; with type 1 they report 0, which is the store
        // layout.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            if(type==0){
                return TYPE_GOODS;
            }else {

                return super.getItemViewType(position);
            }
        }
    }

    /**
     * Only stores the code. Rows already created keep their layout until the caller notifies the
     * adapter.
     */
    public void getViewType(int type1){
        type = type1;
    }

    @Override
    public int getItemCount() {
        // Includes one slot for the header, so an empty mList still shows the header on its own.
        return  mList.size()+1;
    }

    //初始化BanenrView
    private void initBanner(final BannerView bannerView,final int position) {
        ViewPager viewPager = bannerView.getViewPager();
        bannerView.setDelay(2000);
        //轮播时间间隔

        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        //获取xml中设置的padding值
        final int padding= (int) context.getResources().getDimension(R.dimen.x40);
        //获取布局设置属性，
        ViewGroup.LayoutParams params=bannerView.getLayoutParams();

        // The cast requires the BannerView's layout params to be RelativeLayout ones. A banner
        // placed in any other parent would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;

        // The banner is the screen width minus the padding, and its height is 35% of that width,
        // truncated. For example, a 1080 px screen with 60 px padding gives 1020 by 357.
        layoutParams.height= (int) ((metrics.widthPixels-padding)*0.35);
        layoutParams.width=metrics.widthPixels-padding;
        bannerView.setLayoutParams(layoutParams);


        // The inner ViewPager gets the same size. Its params must be FrameLayout ones for this
        // cast to succeed.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams1.height= (int) ((metrics.widthPixels-padding)*0.35);
        layoutParams1.width=metrics.widthPixels-padding;
        viewPager.setLayoutParams(layoutParams1);


        //设置pager view


        bannerView.setViewFactory(new BannerView.ViewFactory<AdCategory>() {
            @Override
            public View create(final AdCategory adCategory, int position, ViewGroup container) {
                // Each banner page is a new ImageView that takes the banner's measured width and
                // loads the ad's icon. It shows the shared image both while loading and on
                // failure.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(bannerView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                RequestOptions options=new RequestOptions().error(R.mipmap.zhanweitu).placeholder(R.mipmap.zhanweitu);
                Glide.with(context).load(adCategory.getIcon()).apply(options).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //点击banner
                        if(TextUtils.isEmpty(adCategory.getStatus())){

                        }else{

                        }
                    }
                });

                return imageView;
            }
        });
        // The banner receives beanList itself, the list that setAdList refills, and start is
        // called only after the factory and data are set.
        bannerView.setDataList(beanList);
        bannerView.start();

    }

    public void setAddress(String address_text) {

        this.address_text = address_text;
    }


    /**
     * The header views are looked up in field initialisers. These run after super(itemView) has
     * assigned itemView, so each lookup searches the inflated header layout.
     */
    private  class HeaderViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout relativeLayout = itemView.findViewById(R.id.search_layout);
        private BannerView bannerView = itemView.findViewById(R.id.bannerView);
        private RecyclerView recyclerView = itemView.findViewById(R.id.recycle_view);

        private RelativeLayout rl_goods = itemView.findViewById(R.id.rl_goods);
        private RelativeLayout rl_store = itemView.findViewById(R.id.rl_store);
        private TextView tv_goods = itemView.findViewById(R.id.tv_goods);
        private TextView tv_store = itemView.findViewById(R.id.tv_store);
        private View line_goods = itemView.findViewById(R.id.line_goods);
        private View line_store = itemView.findViewById(R.id.line_store);

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private MyImageView imageView;
        private RecyclerView recycle_view;
        private TextView tv_title;
        private TextView tv_sale_count;
        private TextView tv_distance;

        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_url);
            recycle_view = itemView.findViewById(R.id.recycle_view);
            tv_title = itemView.findViewById(R.id.tv_name);
            // tv_sale_count is bound to the tv_price id in the store row layout.
            tv_sale_count = itemView.findViewById(R.id.tv_price);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }
    /**
     * The goods row reuses the tv_name and tv_price ids but reads its picture from image_view
     * instead of iv_url.
     */
    public class GoodsViewHolders extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView price;
        private ImageView imageView;

        public GoodsViewHolders(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
            imageView = itemView.findViewById(R.id.image_view);

        }
    }

}
