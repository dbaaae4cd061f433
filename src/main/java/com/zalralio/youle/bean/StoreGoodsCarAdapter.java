/*
 * Shows cart rows for a list of StoreGoodsListBean items, each with its spec, title, selected
 * count, price and image, and lets the user change the count in place. The plus and minus buttons
 * write the new count to the bean's selcount and to the row's count text, then report the change
 * to a CarListListener. The bean list is held as passed in, so the caller sees the updated counts
 * directly.
 */
package com.zalralio.youle.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.listener.CarListListener;
import com.zalralio.youle.view.MyImageView;

import java.util.List;

public class StoreGoodsCarAdapter extends RecyclerView.Adapter<StoreGoodsCarAdapter.ViewHolders> {

    private List<StoreGoodsListBean> mList;
    private Context context;

    private CarListListener clickListener;

    public void setOnitemClickLintener(CarListListener onitemClick) {
        this.clickListener = onitemClick;
    }

    public StoreGoodsCarAdapter(List<StoreGoodsListBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_good_car_item_layout, parent, false);
        return new ViewHolders(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolders holder, final int position) {

        final StoreGoodsListBean bean = mList.get(position);
        holder.tv_guige.setText(bean.getSelTitle());
        holder.title.setText(bean.getTitle());
        holder.tv_count.setText(bean.getSelcount() + "");

        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setOnitemClickLintener must be called before any button is tapped, since both
                // handlers call the listener without a null check.
                int count = bean.getSelcount() + 1;

                holder.tv_count.setText(count + "");
                bean.setSelcount(count);

                clickListener.topItemClick(v, position);
            }
        });

        holder.tv_price.setText("￥" + bean.getPrice());

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countText = holder.tv_count.getText().toString();

                // The current count is read back from the row's text, which binding and both
                // handlers always set to a plain integer.
                if (Integer.parseInt(countText) > 1) {

                    int count = Integer.parseInt(countText) - 1;

                    holder.tv_count.setText(count + "");
                    bean.setSelcount(count);

                    // When the count is above one it drops by one, and the listener gets the
                    // position twice: 3 becomes 2 and onItemClick(position, position) is called.
                    clickListener.onItemClick(position, position);

                } else {
                    bean.setSelcount(0);
                    holder.tv_count.setText("0");
                    // At one or below, the count becomes 0 and the listener gets -1 as its first
                    // argument. Tapping again at 0 makes the same call again.
                    clickListener.onItemClick(-1, position);
                }

            }
        });

        // The same image is shown while loading and again if loading fails.
        RequestOptions options=new RequestOptions()
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getImg()).apply(options).into(holder.iv_logo);


    }

    @Override
    public int getItemCount() {
          return mList.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder {

        private TextView tv_guige, title, tv_count, tv_price;
        private MyImageView iv_logo;
        private ImageView tv_delete;
        private ImageView tv_add;

        public ViewHolders(View itemView) {
            super(itemView);

            tv_guige = itemView.findViewById(R.id.tv_guige);

            iv_logo = itemView.findViewById(R.id.iv_logo);

            tv_price = itemView.findViewById(R.id.tv_price);

            title = itemView.findViewById(R.id.name);

            tv_count = itemView.findViewById(R.id.tv_count);

            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_add = itemView.findViewById(R.id.tv_add);
        }
    }
}
