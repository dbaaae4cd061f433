/*
 * Shows DataBean goods with price, display price, stock and image. The first match of the search
 * key in each title is coloured red. setKey must be called before rows bind, because the
 * highlighting step reads key without a null check. Setting a new key only takes effect on rows
 * bound afterwards.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.bean.DataBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolders> {
    private List<DataBean> mList;
    private Context context;
    /**
     * Search term to highlight; null until setKey is called.
     */
    private String key;

    private MyItemClickListener clickListener;

    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        clickListener = onitemClick;
    }

    public SearchResultAdapter(List<DataBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item_layout, parent, false);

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

        DataBean bean = mList.get(position);
        holder.price.setText(bean.getPrice());
        holder.display_price.setText(bean.getDisplayPrice());
        // Stock gets the "库存" prefix, e.g. a total of 12 shows as "库存12".
        holder.total.setText("库存" + bean.getTotal());
        setSpecifiedText(holder.title, bean.getTitle());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getImg()).apply(requestOptions).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title, price, display_price, total;

        public ViewHolders(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
            display_price = itemView.findViewById(R.id.tv_price_ling);
            total = itemView.findViewById(R.id.tv_kucun);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }


    /**
     * Colours only the first occurrence of key in text. Java treats a negative fromIndex as 0, so
     * indexOf(key, -1) searches from the start. For example, with text "香辣鸡腿堡" and key "鸡腿", start
     * is 2 and length is 2, so the red span covers indices 2 to 4. If key is absent, start is -1
     * and the text is set without a span.
     */
    private void setSpecifiedText(TextView textView, String text) {

        // 需要变色的开始位置
        int start = text.indexOf(key, -1);
        // 变色的内容长度
        int length = key.length();

        // The builder wraps the whole title so a span can be laid over part of it.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        if (start >= 0) {
            // 设置指定位置文字的颜色
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorred)), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(style);
    }


    /**
     * Only stores the term; rows already on screen keep their old highlighting until they are
     * rebound.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
