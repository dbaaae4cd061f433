/*
 * Shows a list of CardItemBean entries in a RecyclerView, one card_item_layout row per entry.
 * onCreateViewHolder inflates the row, and ViewHolders looks up its three text views and its image
 * view once. onBindViewHolder then copies the bean at the same index into those views. The adapter
 * keeps the caller's list rather than a copy, so the caller changes it and must notify the adapter
 * itself.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.bean.CardItemBean;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolders> {

    private Context context;
    private List<CardItemBean> mList;

    public CardAdapter(List<CardItemBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public CardAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_layout,parent,false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holder, final int position) {
        // The list index equals the adapter position, because this adapter has no header row.
        CardItemBean bean = mList.get(position);

        holder.tv_6.setText(bean.getTimeHint());
        holder.tv_5.setText(bean.getTitle());
        holder.tv_4.setText(bean.getCardHint());
        // The same image serves as the placeholder while loading and as the error image on
        // failure. A recycled row therefore shows that image rather than the previous row's icon
        // while the new one loads.
        RequestOptions options = new RequestOptions().error(R.mipmap.zhanweitu).placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getIcon()).apply(options).into(holder.iv_1);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView tv_6;
        private TextView tv_5;
        private TextView tv_4;
        private ImageView iv_1;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            tv_5 = itemView.findViewById(R.id.tv_5);
            tv_6 = itemView.findViewById(R.id.tv_6);
            tv_4 = itemView.findViewById(R.id.tv_4);
        }
    }
}
