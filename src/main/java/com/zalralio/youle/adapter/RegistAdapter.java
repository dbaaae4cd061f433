/*
 * Lists RegistItemBean entries by name in regist_item_layout and reports a tapped row's position
 * through MyItemClickListener, which the caller must set with setOnitemClickLintener before the
 * first tap.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.R;
import com.zalralio.youle.bean.RegistItemBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class RegistAdapter extends RecyclerView.Adapter<RegistAdapter.ViewHods> {
    private List<RegistItemBean> mList;
    private Context context;
    private MyItemClickListener clickListener;

    public void setOnitemClickLintener(MyItemClickListener onitemClick){
        clickListener = onitemClick;
    }

    public RegistAdapter(List<RegistItemBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHods onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.regist_item_layout, parent, false);

        return new ViewHods(view);
    }

    @Override
    public void onBindViewHolder(ViewHods holder, final int position) {
        // A new click listener is set on every bind, so the captured position is the one from this
        // bind; a tap before the listener is set meets a null clickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view,position);
            }
        });

        RegistItemBean bean = mList.get(position);
        // Only the name is shown.
        holder.textView.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the single name TextView found once per inflated row.
     */
    class ViewHods extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHods(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
        }
    }
}
