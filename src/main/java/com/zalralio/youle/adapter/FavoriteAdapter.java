/*
 * Lists FavoriteItemBean entries, each row showing the goods image, title and price, and routes
 * user taps to a FavoriteClickListener. Tapping the message area calls onItemClick, and tapping
 * delete calls delete, both with the row's position. The caller therefore decides how to open or
 * remove an item, and must update mList and notify the adapter itself. setOnitemClickLintener must
 * be called before any row is tapped.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.bean.FavoriteItemBean;
import com.zalralio.youle.listener.FavoriteClickListener;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolders> {

    private Context context;
    private List<FavoriteItemBean> mList;
    private FavoriteClickListener clickListener;

    public void setOnitemClickLintener(FavoriteClickListener onitemClick) {
        clickListener = onitemClick;
    }

    public FavoriteAdapter(List<FavoriteItemBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public FavoriteAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_list_item_layout,parent,false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holder, final int position) {

        // The position is captured when the row is bound. After an item is removed, the rows must
        // be rebound, or later taps report indexes that no longer match mList.
        holder.rl_mes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v,position);
            }
        });

        FavoriteItemBean bean = mList.get(position);

        // Only a placeholder is given, with no separate error image.
        RequestOptions options=new RequestOptions();
        options.placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getGoodsImg()).apply(options).into(holder.imageView);

        holder.title.setText(bean.getGoodsTitle());
        holder.price.setText(bean.getPrice());


        // Delete only reports the position. Removing the bean from mList and refreshing the list
        // are left to the listener.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.delete(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private RelativeLayout rl_mes;
        private TextView title;
        private TextView price;
        private ImageView imageView;
        private TextView delete;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            rl_mes = itemView.findViewById(R.id.rl_mes);
            title = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
            imageView = itemView.findViewById(R.id.iv_url);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
