/*
 * Lists StoreGoodsListBean goods with an image, a title and a price. A click on a row goes to
 * StoreGoodsListener.onItemClick with the position, and a click on the add view goes to show with
 * the bean itself. The adapter also holds selList, a list of chosen goods that callers can read
 * through getSelData or replace through setSelList.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.bean.StoreGoodsListBean;
import com.zalralio.youle.listener.StoreGoodsListener;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsAdapter extends RecyclerView.Adapter<StoreGoodsAdapter.ViewHolders> {

    private List<StoreGoodsListBean> mList;
    private Context context;
    private StoreGoodsListener clickListener;
    /**
     * Chosen goods; getSelData hands out this same list object and setSelList swaps in the
     * caller's list.
     */
    private List<StoreGoodsListBean> selList = new ArrayList<>();

    public void setOnitemClickLintener(StoreGoodsListener onitemClick) {
        this.clickListener = onitemClick;
    }

    public StoreGoodsAdapter(List<StoreGoodsListBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_goodslist_item_layout, parent, false);
        ViewHolders holders = new ViewHolders(view);
        return holders;
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row's bind-time position, which is also its index in mList.
                clickListener.onItemClick(v, position);
            }
        });
        final StoreGoodsListBean bean = mList.get(position);
        holder.tv_name.setText(bean.getTitle());
        // The price is shown with a "￥" prefix, e.g. a price of 12.5 shows as ￥12.5.
        holder.tv_price.setText("￥" + bean.getPrice());
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.zhanweitu);
        // Without a context the image is not loaded, and the view keeps whatever it showed before.
        if (null != context) {
            Glide.with(context).load(bean.getImg()).apply(options).into(holder.iv_url);
        }
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Passes the bean itself, so the listener can read or change that entry of mList.
                clickListener.show(bean);
            }
        });
    }

    /**
     * Merges by id: each entry in selList with the same id gets the new selcount and the bean is
     * not added, and a bean whose id matches nothing is appended as it is.
     */
    private void addSel(StoreGoodsListBean bean, int selcount) {
        boolean isExit = false;
        for (StoreGoodsListBean beans : selList) {
            if (bean.getId() == beans.getId()) {
                isExit = true;
                beans.setSelcount(selcount);
            }
        }
        if (!isExit) {
            selList.add(bean);
        }
    }

    public List<StoreGoodsListBean> getSelData() {
        return selList;
    }

    /**
     * Replaces the list reference, so later reads and merges work on the caller's list.
     */
    public void setSelList(List<StoreGoodsListBean> selLists) {
        this.selList = selLists;
    }


    public class ViewHolders extends RecyclerView.ViewHolder {
        private ImageView iv_url;
        private TextView tv_add, tv_name, tv_price;

        public ViewHolders(View itemView) {
            super(itemView);
            iv_url = itemView.findViewById(R.id.iv_url);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
