/*
 * RecyclerView adapter that draws one address row per AddressItemBean and forwards each row tap to
 * a MyItemClickListener along with the row's position. Rows come straight from the list passed to
 * the constructor, which the adapter renders directly.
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

import com.zalralio.youle.R;
import com.zalralio.youle.bean.AddressItemBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolders>{
    private List<AddressItemBean> mList;
    private Context context;
    private MyItemClickListener clickListener;
    /**
     * Must be set before any row is tapped, because the row click handler calls clickListener
     * without checking it.
     */
    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        this.clickListener = onitemClick;
    }
    public AddressAdapter(List<AddressItemBean> list, Context context){
        this.mList=list;
        this.context=context;
    }
    @NonNull
    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adress_item_layout,parent,false);
        ViewHolders holder=new ViewHolders(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holder, final int position) {
        // position is captured when the row is bound, so the listener gets the row's index as of
        // the last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view,position);
            }
        });
        AddressItemBean bean=mList.get(position);
        // The parts are joined with no separator, so province "A", city "B" and area "C" show as
        // "ABC"; a null part prints as "null" through Java string concatenation.
        holder.tv_position.setText(bean.getProvince()+bean.getCity()+bean.getArea());
        holder.tv_position_details.setText(bean.getStreet()+bean.getValue());
        holder.tv_name.setText(bean.getName());
        holder.tv_phonename.setText(bean.getPhone());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so rows added to the shared list appear once the owner
        // notifies the adapter.
        return mList.size();
    }
    /**
     * Looks up the five row views once per inflated row, so binding only has to set text and
     * listeners.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView tv_position;
        private TextView tv_position_details;
        private TextView tv_name;
        private TextView tv_phonename;
        private ImageView imageView;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            tv_position=itemView.findViewById(R.id.tv_position);
            tv_position_details=itemView.findViewById(R.id.tv_position_details);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_phonename=itemView.findViewById(R.id.tv_phonename);
            imageView=itemView.findViewById(R.id.iv_edit);

        }
    }
}
