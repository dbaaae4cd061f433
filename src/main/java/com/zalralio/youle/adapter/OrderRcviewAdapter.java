/*
 * Shows each DetailsBean of the supplied list as one row of order_list_item_layout, filling in
 * quantity, goods title, chosen specification, price and a Glide-loaded picture. The constructor
 * keeps the caller's list itself, so getItemCount and onBindViewHolder read whatever that list
 * holds at the moment RecyclerView asks.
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
import com.zalralio.youle.bean.DetailsBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class OrderRcviewAdapter extends RecyclerView.Adapter<OrderRcviewAdapter.ViewHolders> {
    private List<DetailsBean> mList;
    private Context context;
    private MyItemClickListener clickListener;

    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        clickListener = onitemClick;
    }

    public OrderRcviewAdapter(List<DetailsBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item_layout, parent, false);

        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, final int position) {
        // The position indexes mList directly, so the list must not change without the adapter
        // being notified, or get(position) can go out of range.
        DetailsBean bean = mList.get(position);
        // Quantity is prefixed with "x ", e.g. a total of 3 shows as "x 3".
        holder.tv_count.setText("x " + bean.getTotal());
        holder.tv_name.setText(bean.getGoodsTitle());
        holder.tv_guige.setText("已选规格：" + bean.getSpecification());
        holder.tv_price.setText("￥" + bean.getPrice());
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder image shows until Glide finishes loading the avatar into this recycled
        // ImageView.
        requestOptions.placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getAvatar()).apply(requestOptions).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that each later bind only sets values.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tv_name;
        private TextView tv_guige;
        private TextView tv_price;
        private TextView tv_count;

        public ViewHolders(View itemView) {
            super(itemView);
            tv_guige = itemView.findViewById(R.id.tv_guige);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_price = itemView.findViewById(R.id.tv_price);
            imageView = itemView.findViewById(R.id.iv_url);
        }
    }

}
