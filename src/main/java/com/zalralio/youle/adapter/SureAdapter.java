/*
 * Shows a read-only list of StoreGoodsListBean items in a RecyclerView, one order_list_item_layout
 * row per bean. onCreateViewHolder inflates a row and ViewHolders looks up its views once.
 * onBindViewHolder then fills those views from the bean at that position and loads its image with
 * Glide. A tap on a whole row goes to an optional MyItemClickListener, which the handler reads at
 * tap time, so it can be set or replaced whenever.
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
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class SureAdapter extends RecyclerView.Adapter<SureAdapter.ViewHolders> {

    /**
     * Kept as passed in, so binding and getItemCount reflect later changes to this list once the
     * adapter is notified.
     */
    private List<StoreGoodsListBean> mList;
    private Context context;

    private MyItemClickListener clickListener;

    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        this.clickListener = onitemClick;
    }

    public SureAdapter(List<StoreGoodsListBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item_layout, parent, false);
        return new ViewHolders(view);
    }


    @Override
    public void onBindViewHolder(ViewHolders holder, final int position) {
        // The listener gets the position captured when the row was bound; with no listener set, a
        // tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            }
        });

        final StoreGoodsListBean bean = mList.get(position);

        holder.title.setText(bean.getTitle());

        holder.tv_guige.setText("已选规格："+bean.getSelTitle());

        // A selcount of 2 is shown as x2.
        holder.tv_count.setText("x"+bean.getSelcount());
        holder.tv_price.setText("￥"+bean.getPrice());

        RequestOptions options=new RequestOptions();
        // The placeholder image is shown while the real image loads.
        options.placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getImg()).apply(options).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder {

        private TextView tv_guige, title, tv_count, tv_price;

        private ImageView imageView;

        public ViewHolders(View itemView) {
            super(itemView);

            tv_guige = itemView.findViewById(R.id.tv_guige);

            title = itemView.findViewById(R.id.tv_name);

            tv_count = itemView.findViewById(R.id.tv_count);
            tv_price = itemView.findViewById(R.id.tv_price);

            imageView = itemView.findViewById(R.id.iv_url);
        }
    }
}
