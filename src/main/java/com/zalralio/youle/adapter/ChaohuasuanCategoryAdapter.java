/*
 * Fills a grid of HotCategoryBean entries, each showing a title and an icon, with one entry marked
 * as selected. The selected index is kept in pos, which starts at 0, so the first entry is
 * highlighted until setPos changes it. onBindViewHolder compares each position against pos to
 * choose the title colour. Taps are passed to the MyItemClickListener together with the bound
 * position.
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
import com.zalralio.youle.bean.HotCategoryBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class ChaohuasuanCategoryAdapter extends RecyclerView.Adapter<ChaohuasuanCategoryAdapter.ViewHolders> {

    private Context context;
    private List<HotCategoryBean> mList;
    private MyItemClickListener clickListener;
    /**
     * No range check is made, so a value outside 0..size-1 leaves every entry in the normal
     * colour.
     */
    private int pos = 0;

    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        clickListener = onitemClick;
    }

    public ChaohuasuanCategoryAdapter(List<HotCategoryBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public ChaohuasuanCategoryAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.store_fenlei_two_item_layout,parent,false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holder, final int position) {

        // The listener is read when the tap happens, so it may be set after binding but must be
        // set before the first tap. The reported position is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v,position);
            }
        });
        HotCategoryBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());

        // Only the title colour depends on selection. Both branches set the same white background,
        // so a recycled row always gets white.
        if(pos==position){
            holder.title.setTextColor(context.getResources().getColor(R.color.color_guige_sel));
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }else{
            holder.title.setTextColor(context.getResources().getColor(R.color.colorblack));
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }
        // The same drawable covers a failed load (error), a null icon (fallback) and the time
        // while loading (placeholder).
        RequestOptions options = new RequestOptions().error(R.drawable.zhanweitu)
                .fallback(R.drawable.zhanweitu).placeholder(R.drawable.zhanweitu);
        Glide.with(context).load(bean.getIcon()).apply(options).into(holder.iv);
    }

    /**
     * Only stores the index. The new highlight appears after the caller notifies the adapter and
     * the rows are rebound.
     */
    public void setPos(int pos){
        this.pos = pos;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolders extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView iv;
        private RelativeLayout relativeLayout;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
            iv = itemView.findViewById(R.id.image_view);
            relativeLayout = itemView.findViewById(R.id.rl_layout);
        }
    }
}
