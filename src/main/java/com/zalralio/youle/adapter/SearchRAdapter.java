/*
 * Shows SearchStorchNearBean results as rows with an image, a title and a main-ingredient line. A
 * tap on a row opens MyWebviewActivity with that entry's id and title instead of going through the
 * stored item-click listener.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.bean.SearchStorchNearBean;
import com.zalralio.youle.listener.MyItemClickListener;
import com.zalralio.youle.view.MyImageView;

import java.util.List;

public class SearchRAdapter extends RecyclerView.Adapter<SearchRAdapter.ViewHolders> {
    private List<SearchStorchNearBean> mList;
    private Context context;

    private MyItemClickListener clickListener;

    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        clickListener = onitemClick;
    }

    public SearchRAdapter(List<SearchStorchNearBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searh_layout, parent, false);

        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read again from mList at tap time using the bind-time position, so
                // if the list changed since binding the tap opens whatever now sits at that index.
                SearchStorchNearBean bean = mList.get(position);
                // The id is turned into a String by concatenation, e.g. an id of 42 is passed as
                // "42".
                MyWebviewActivity.startMyWeb(context, bean.getId() + "", bean.getTitle());

            }
        });

        SearchStorchNearBean bean = mList.get(position);
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder shows while the image URL loads into this recycled view.
        requestOptions.placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getImgurl()).apply(requestOptions).into(holder.iv_url);
        holder.store_send_tv.setText(bean.getTitle());
        // The ingredient text gets the "主材：" label prefix.
        holder.store_peiliao.setText("主材：" + bean.getGredient());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private MyImageView iv_url;
        private TextView store_send_tv, store_peiliao;

        public ViewHolders(View itemView) {
            super(itemView);
            iv_url = itemView.findViewById(R.id.iv_url);
            store_send_tv = itemView.findViewById(R.id.store_send_tv);
            store_peiliao = itemView.findViewById(R.id.store_peiliao);
        }
    }

}
