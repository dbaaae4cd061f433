/*
 * Fills one horizontal list of a store's hot goods with a rounded image, a title and a "￥" price
 * for each HotStoresBean. StoreCategoryNewAdapter builds one of these for each store row that has
 * hot goods. A row click goes to the MyItemClickListener set through setListener, with the row
 * position. The image is loaded with Glide using the same placeholder, error and fallback
 * drawables and an 8 px corner radius whether or not the bean has an image URL.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.bean.HotStoresBean;
import com.zalralio.youle.listener.MyItemClickListener;
import com.zalralio.youle.view.MyImageView;

import java.util.List;

public class StoreHotGoodsAdapter extends RecyclerView.Adapter<StoreHotGoodsAdapter.ViewHolders> {

    private List<HotStoresBean> mList;
    private Context context;
    private MyItemClickListener clickListener;

    /**
     * Must be set before a row is clicked, because the click handler calls it directly.
     */
    public void setListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public StoreHotGoodsAdapter(List<HotStoresBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_hot_goods_item_layout, parent, false);
        ViewHolders holders = new ViewHolders(view);
        return holders;
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is this row's index in mList, i.e. within one store's hot goods,
                // not within the outer list.
                clickListener.onItemClick(view, position);
            }
        });

        // Both branches use the same options and differ only in what is passed to load: the bean
        // itself when img is empty, otherwise the img string.
        HotStoresBean bean = mList.get(position);
        //显示图片的配置
        if (TextUtils.isEmpty(bean.getImg())) {
            RequestOptions options = new RequestOptions();
            options = RequestOptions.bitmapTransform(new RoundedCorners(8)).
                    error(R.drawable.zhanweitu).fallback(R.drawable.zhanweitu).placeholder(R.drawable.zhanweitu);
            //必须保证传入glide的context,而且不能为空
            Glide.with(context).load(bean).apply(options).into(holder.iv_1);
        } else {
            RequestOptions options = new RequestOptions();
            // Corners are rounded with an 8 pixel radius, and the same drawable is used for the
            // placeholder, error and fallback states.
            options = RequestOptions.bitmapTransform(new RoundedCorners(8)).
                    error(R.drawable.zhanweitu).fallback(R.drawable.zhanweitu).placeholder(R.drawable.zhanweitu);
            //必须保证传入glide的context,而且不能为空
            Glide.with(context).load(bean.getImg()).apply(options).into(holder.iv_1);
        }

        holder.tv_1.setText(bean.getTitle());
        // The price is shown with a "￥" prefix, e.g. 30 shows as ￥30.
        holder.tv_money_1.setText("￥" + bean.getPrice());
    }


    /**
     * Views of one hot goods item: the image, the title and the price.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        private MyImageView iv_1;
        private TextView tv_1, tv_money_1;

        public ViewHolders(View itemView) {
            super(itemView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_money_1 = itemView.findViewById(R.id.tv_money_1);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
