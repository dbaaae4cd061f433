/*
 * A single-selection list of SubclassBean titles. It marks the selected row with the
 * color_details_two_sel background and gives all other rows the color_details_fenlei_not
 * background. The field pos is the selected index: a click reports the row to the
 * MyItemClickListener, stores the position and rebinds every row, and setPos lets the caller
 * choose the selection from outside.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.R;
import com.zalralio.youle.bean.SubclassBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class StoreFenleiTopAdapter extends RecyclerView.Adapter<StoreFenleiTopAdapter.ViewHolders> {

    private List<SubclassBean> mList;
    private Context context;
    /**
     * Selected index, 0 by default, so the first row starts out selected.
     */
    private int pos = 0;
    private MyItemClickListener clickListener;

    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        this.clickListener = onitemClick;
    }

    public StoreFenleiTopAdapter(List<SubclassBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_fenlei_top_item_layout, parent, false);
        ViewHolders holders = new ViewHolders(view);
        return holders;
    }

    @Override
    public void onBindViewHolder(ViewHolders holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position captured at bind time, before pos is updated.
                clickListener.onItemClick(v, position);
                pos = position;
                // Rebinds all rows so that the old selection loses its highlight and the new one
                // gains it.
                notifyDataSetChanged();
            }
        });

        SubclassBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        // Each branch sets both colors, because a recycled view may still carry the other style.
        if (pos == position) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_details_fenlei));
            holder.title.setBackgroundColor(context.getResources().getColor(R.color.color_details_two_sel));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_details_fenlei_sel));
            holder.title.setBackgroundColor(context.getResources().getColor(R.color.color_details_fenlei_not));
        }
    }

    /**
     * Does not refresh the list; the caller has to notify the adapter for the new selection to be
     * drawn.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView title;
        private RelativeLayout relativeLayout;

        public ViewHolders(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
            relativeLayout = itemView.findViewById(R.id.rl_layout);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
