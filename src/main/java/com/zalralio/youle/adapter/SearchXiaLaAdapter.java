/*
 * Fills a drop-down list of search suggestions from SearchXialaBena entries. Each row shows the
 * entry's name when the type is "store" and its title when the type is "goods", parsed as HTML.
 * Taps on the row's rl_layout report the position to MyItemClickListener.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.R;
import com.zalralio.youle.bean.SearchXialaBena;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class SearchXiaLaAdapter extends RecyclerView.Adapter<SearchXiaLaAdapter.ViewHolders> {
    private List<SearchXialaBena> mList;
    private Context context;
    /**
     * Must be set with setType before binding, since onBindViewHolder calls equals on it.
     */
    private String type;


    private MyItemClickListener clickListener;

    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        clickListener = onitemClick;
    }

    public SearchXiaLaAdapter(List<SearchXialaBena> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_xiala_item_layout, parent, false);

        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, final int position) {
        // Clicks are taken on rl_layout rather than the whole itemView, so only that layout's area
        // responds.
        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view, position);
            }
        });

        SearchXialaBena bena = mList.get(position);
        // For a type other than "store" or "goods" nothing is set, and a recycled row keeps its
        // previous text.
        if (type.equals("store")) {
            // Html.fromHtml turns markup in the name into styled text instead of showing the tags
            // literally.
            holder.title.setText(Html.fromHtml(bena.getName()));
        } else if (type.equals("goods")) {
            holder.title.setText(Html.fromHtml(bena.getTitle()));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Changing the type does not rebind existing rows on its own.
     */
    public void setType(String type) {
        this.type = type;
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView title;
        private RelativeLayout rl_layout;

        public ViewHolders(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            rl_layout = itemView.findViewById(R.id.rl_layout);
        }
    }

}
