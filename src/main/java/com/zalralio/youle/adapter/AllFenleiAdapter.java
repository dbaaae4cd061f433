/*
 * Adapter for a single-selection category column with one row per AllFenleiBean. The row at pos is
 * drawn in the selected text color on white, and the other rows in black on the plain background.
 * Tapping a row reports it to the listener, moves pos to that row and redraws every row.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.R;
import com.zalralio.youle.bean.AllFenleiBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class AllFenleiAdapter extends RecyclerView.Adapter<AllFenleiAdapter.ViewHolders> {
    private List<AllFenleiBean> mList;
    private Context context;
    private MyItemClickListener clickListener;
    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        this.clickListener = onitemClick;
    }
    public AllFenleiAdapter(List<AllFenleiBean> list, Context context) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fenlei_layout, parent, false);
        ViewHolders holder = new AllFenleiAdapter.ViewHolders(v);
        return holder;
    }
    /**
     * Selected index, 0 at start, so the first row is highlighted before any tap.
     */
    private int pos=0;
    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before pos changes, so a getPos call made inside onItemClick
                // still returns the previous selection.
                clickListener.onItemClick(v,position);
                pos=position;
                // The full redraw is what clears the old highlight: with pos 0 and a tap on row 3,
                // row 3 turns white with the selected color, and row 0 rebinds in black on the
                // background color.
                notifyDataSetChanged();
            }
        });
        AllFenleiBean bean=mList.get(position);
        holder.title.setText(bean.getTitle());
        if(pos==position){
            holder.title.setTextColor(context.getResources().getColor(R.color.color_guige_sel));
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }else {
            holder.title.setTextColor(context.getResources().getColor(R.color.colorblack));
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorbg));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the index set by the last tap, or 0 if no row has been tapped.
     */
    public int getPos() {
        return pos;
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView title;
        private RelativeLayout relativeLayout;

        public ViewHolders(@NonNull View viewitem) {
            super(viewitem);
            title = viewitem.findViewById(R.id.name);
            relativeLayout=viewitem.findViewById(R.id.rl_layout);
        }
    }
}
