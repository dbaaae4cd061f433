/*
 * Lists stores as rows with name, distance, head portrait and a nested horizontal RecyclerView of
 * that store's hot goods. Each bind builds a fresh StoreHotGoodsAdapter and LinearLayoutManager
 * for the row's inner list. A row tap reports its position through MyItemClickListener, which must
 * be set before the first tap.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.bean.HotStoresBean;
import com.zalralio.youle.bean.SearchStorchNearBean;
import com.zalralio.youle.listener.MyItemClickListener;
import com.zalralio.youle.view.MyImageView;

import java.util.List;

public class StoreCategoryAdapter extends RecyclerView.Adapter<StoreCategoryAdapter.ViewHolders> {
    private List<SearchStorchNearBean> mList;
    private Context context;
    /**
     * Overwritten on every bind, so it refers only to the inner adapter of the most recently bound
     * row.
     */
    private StoreHotGoodsAdapter hotGoodsAdapter;

    private MyItemClickListener clickListener;

    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        clickListener = onitemClick;
    }

    public StoreCategoryAdapter(List<SearchStorchNearBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_category_item_layout, parent, false);

        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view, position);
            }
        });

        SearchStorchNearBean bean = mList.get(position);
        holder.tv_title.setText(bean.getName());
        // Distance gets the "距离" prefix before the bean's distance value.
        holder.tv_distance.setText("距离" + bean.getDistance());


        List<HotStoresBean> list = bean.getHotGoods();
        // A new inner adapter and horizontal layout manager are created per bind, so a recycled
        // holder never keeps another store's goods.
        if (list != null) {
            hotGoodsAdapter = new StoreHotGoodsAdapter(list, context);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.recycle_view.setLayoutManager(manager);
            holder.recycle_view.setAdapter(hotGoodsAdapter);
        } else {
            // Clearing the adapter stops a recycled row from still showing the previous store's
            // hot goods when this store has none.
            holder.recycle_view.setAdapter(null);
        }

        // The same image is used as placeholder and as error image, so a failed or missing
        // portrait still shows it.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getHeadPortrait()).apply(requestOptions).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private MyImageView imageView;
        private TextView tv_title, tv_sale_count, tv_distance;
        private RecyclerView recycle_view;


        /**
         * Finds the row's views once; the nested RecyclerView is reused across binds but gets a
         * new adapter each time.
         */
        public ViewHolders(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_url);
            recycle_view = itemView.findViewById(R.id.recycle_view);
            tv_title = itemView.findViewById(R.id.tv_name);
            tv_sale_count = itemView.findViewById(R.id.tv_price);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }

}
