/*
 * Builds a home-style list with one header row followed by dish rows. Position 0 always uses the
 * header layout, which holds a search bar, a message badge, a sort label, an auto-scrolling banner
 * and a four-column category grid. Every later position shows the entry at position minus one,
 * with its image, title and main ingredient. The banner, badge and category data come in through
 * setters and are read only when the header is bound, so set them before the list is shown or
 * follow them with a refresh. Row, search and sort clicks go to the listener, while banner and
 * category taps open the search result screen directly.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.search.SearchRActivity;
import com.zalralio.youle.bean.AdCategory;
import com.zalralio.youle.bean.HotCategoryBean;
import com.zalralio.youle.bean.SearchStorchNearBean;
import com.zalralio.youle.listener.HomeNewItemClickListener;
import com.zalralio.youle.listener.MyItemClickListener;
import com.zalralio.youle.view.MyImageView;

import ezy.ui.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Dish rows; the adapter keeps the reference it is given, so later changes to that list appear
	 * after a notify call.
	 */
	private List<SearchStorchNearBean> mList;
	private Context context;

	/**
	 * Must be set before any header or row click, because every click handler calls it with no
	 * null check.
	 */
	private HomeNewItemClickListener clickListener;

	/**
	 * Banner entries; if this is still empty when the header is bound, three built-in dishes are
	 * added to it.
	 */
	private List<AdCategory> beanList = new ArrayList<>();
	private List<Integer> piclist = new ArrayList<>();
	/**
	 * View type for position 0; every other position returns the superclass default type, 0.
	 */
	private int TYPE_HEADER = 1001;
	private String address_text;
	/**
	 * Unread message count for the header badge; 0 hides the badge, and any other value is shown
	 * as plain digits.
	 */
	private long count;
	/**
	 * Category grid entries; a grid tap looks up its title here by the clicked index.
	 */
	private List<HotCategoryBean> listleft = new ArrayList<>();
	/**
	 * Replaced by a new instance every time the header is bound.
	 */
	private AllFenleiTwoAdapter chanpinAdapter;
	private StoreHotGoodsAdapter hotGoodsAdapter;
	public GoodsAdapter(List<SearchStorchNearBean> list, Context context)
	{
		this.mList = list;
		this.context = context;
	}

	public void setOnitemClickLintener(HomeNewItemClickListener onitemClick)
	{
		this.clickListener = onitemClick;
	}

	/**
	 * Replaces the banner entries. The list passed in must not be null, because addAll throws on
	 * null. The banner only picks up the change on the next header bind.
	 */
	public void setAdList(List<AdCategory> list)
	{
		if (beanList != null)
		{
			beanList.clear();
		}
		beanList.addAll(list);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view;
		if (viewType == TYPE_HEADER)
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recyle_top_layout, parent, false);
			return new GoodsAdapter.HeaderViewHolder(view);
		}else{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goodslist_item_layout, parent, false);
			return new ViewHolders(view);
		}

	}

	/**
	 * Appends to the category entries without clearing them, so passing the same list twice shows
	 * each category twice.
	 */
	public void setToplistdata(List<HotCategoryBean> list)
	{

		this.listleft.addAll(list);

	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
	{
		if (holder instanceof HeaderViewHolder)
		{

			HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
			// On every header bind the banner is resized, given its page factory and data, and
			// started again.
			initBanner(headerViewHolder.bannerView, position);

			if (count == 0)
			{
				headerViewHolder.tv_count.setVisibility(View.GONE);
			}else{
				headerViewHolder.tv_count.setVisibility(View.VISIBLE);
				headerViewHolder.tv_count.setText(count + "");

			}

			headerViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					clickListener.clickSearch();
				}
			});
			headerViewHolder.iv_zonghe.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The sort label is recolored before the listener is told, and nothing here
					// sets it back.
					headerViewHolder.iv_zonghe.setTextColor(context.getResources().getColor(R.color.color_font));
					clickListener.clickzonghe();
				}
			});
			// The grid adapter shares listleft itself, so the titles it shows are the ones the
			// click handler below reads by index.
			chanpinAdapter = new AllFenleiTwoAdapter(listleft, context);
			GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 4);
			headerViewHolder.recyclerView.setLayoutManager(gridLayoutManager1);
			headerViewHolder.recyclerView.setAdapter(chanpinAdapter);
			chanpinAdapter.setOnitemClickLintener(new MyItemClickListener()
			{
				@Override
				public void onItemClick(View view, int postion)
				{
					SearchRActivity.startSearchResltAc(context, listleft.get(postion).getTitle());
				}
			});

		}else if (holder instanceof ViewHolders){

			final ViewHolders holders = (ViewHolders) holder;
			holders.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The position passed on counts the header, so the first dish arrives as 1,
					// not 0.
					clickListener.onItemClick(view, position);
				}
			});
			// Shifts by one for the header: position 1 reads index 0, and the last position,
			// mList.size(), reads the last entry.
			SearchStorchNearBean bean = mList.get(position-1);
			RequestOptions options = new RequestOptions();
			// Placeholder drawable shown while Glide loads the image URL.
			options.placeholder(R.mipmap.zhanweitu);
			Glide.with(context).load(bean.getImgurl()).apply(options).into(holders.iv_url);
			holders.store_send_tv.setText(bean.getTitle());
			holders.store_peiliao.setText("主材："+bean.getGredient());

		}

	}

	@Override
	public int getItemViewType(int position)
	{
		if (position == 0)
		{
			return TYPE_HEADER;
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getItemCount()
	{
		// One extra slot for the header, so an empty list still shows the header row.
		return mList.size()+1;
	}


	public class ViewHolders extends RecyclerView.ViewHolder
	{

		private MyImageView iv_url;
		private TextView store_send_tv,store_peiliao;


		public ViewHolders(View itemView)
		{
			super(itemView);

			iv_url = itemView.findViewById(R.id.iv_url);
			store_send_tv = itemView.findViewById(R.id.store_send_tv);
			store_peiliao = itemView.findViewById(R.id.store_peiliao);

		}
	}

	private void initBanner(final BannerView bannerView, int position)
	{

		ViewPager viewPager = bannerView.getViewPager();
		// 设置广告轮播速度
		bannerView.setDelay(2000);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int margin = (int) context.getResources().getDimension(R.dimen.x40);
		// These casts assume the banner sits in a RelativeLayout and its ViewPager in a
		// FrameLayout; any other parent type throws ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
		// Keeps a 0.35 height-to-width ratio over the screen width minus the margin; for example,
		// a 1080 px screen with a 40 px margin gives 1040 by 364 px.
		layoutParams.height = (int) ((dm.widthPixels - margin) * 0.35);
		layoutParams.width = dm.widthPixels - margin;
		bannerView.setLayoutParams(layoutParams);

		// The inner ViewPager gets the same size so that pages fill the banner.
		FrameLayout.LayoutParams viewpageParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
		viewpageParams.height = (int) ((dm.widthPixels - margin) * 0.35);
		viewpageParams.width = dm.widthPixels - margin;
		viewPager.setLayoutParams(viewpageParams);
		// Each page is built from an AdCategory whose draw value is used as a drawable resource
		// id.
		bannerView.setViewFactory(new BannerView.ViewFactory<AdCategory>()
		{
			@Override
			public View create(final AdCategory adCategory, int position, ViewGroup container)
			{
				ImageView imgView;
				imgView = new ImageView(container.getContext());

				imgView.setLayoutParams(new LinearLayout.LayoutParams(bannerView.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				imgView.setImageDrawable(context.getResources().getDrawable(adCategory.getDraw()));

				imgView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Tapping a page opens the search results for that page's title.
						SearchRActivity.startSearchResltAc(context,adCategory.getTitle());
					}
				});
				// 图片只是纯色占位，页上写出菜名
				FrameLayout page = new FrameLayout(container.getContext());
				page.addView(imgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				TextView word = new TextView(container.getContext());
				word.setText(adCategory.getTitle());
				word.setTextColor(context.getResources().getColor(R.color.colorblack));
				word.setTextSize(20);
				page.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				return page;
			}
		});
		// Fallback entries; once added they stay in beanList until setAdList clears them.
		if (beanList.isEmpty())
		{
			beanList.add(new AdCategory(R.drawable.youmendaxia,"油焖大虾"));
			beanList.add(new AdCategory(R.drawable.shala,"沙拉"));
			beanList.add(new AdCategory(R.drawable.suancaiyu,"酸菜鱼"));
		}
		bannerView.setDataList(beanList);
		// 调用 start() 开始轮播
		bannerView.start();

	}
	public void setAddress(String address)
	{
		address_text = address;
	}
	public void setMessageCount(long count)
	{
		this.count = count;
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		private RecyclerView recyclerView;
		private TextView tv_count,iv_zonghe;
		private RelativeLayout relativeLayout;
		private BannerView bannerView;


		public HeaderViewHolder(View headerView)
		{
			super(headerView);

			iv_zonghe = headerView.findViewById(R.id.iv_zonghe);
			recyclerView = headerView.findViewById(R.id.recycle_view);
			relativeLayout = itemView.findViewById(R.id.search_layout);
			bannerView = itemView.findViewById(R.id.bannerView);
			tv_count = itemView.findViewById(R.id.tv_count);

		}
	}

}
