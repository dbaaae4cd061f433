/*
 * Renders order summaries whose status text and up to two action buttons are chosen from the
 * order's orderType and mode. Taps are routed to the OrderStausAdapterListener set through
 * setOnitemClickLintener. A whole row calls onItemClick, and the buttons call pay, cancle, quit or
 * sure. The buttons' labels do not match their view names. tv_cancel carries "去付款", "申请退款" or
 * "确认收货", and tv_pay carries "取消订单" or "申请退款". The click handlers therefore decide by mode, or by
 * tv_cancel's label, and not by which view was tapped.
 */
package com.zalralio.youle.adapter;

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
import com.zalralio.youle.bean.OrderStatusItemBean;
import com.zalralio.youle.listener.OrderStausAdapterListener;

import java.util.List;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.ViewHolders> {
    private List<OrderStatusItemBean> mList;
    private Context context;
    private OrderStausAdapterListener clickListener;

    public void setOnitemClickLintener(OrderStausAdapterListener onitemClick) {
        clickListener = onitemClick;
    }

    public OrderStatusAdapter(List<OrderStatusItemBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_status_item_layout, parent, false);

        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolders holder, final int position) {
        // The listener must be set before any tap, since it is called without a null check; the
        // position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view, position);
            }
        });

        OrderStatusItemBean bean = mList.get(position);
        holder.title.setText("下单时间" + bean.getCreateTime());
        holder.tv_store_name.setText(bean.getStoreTitle());
        holder.tv_goods_name.setText(bean.getSummary());

        String status = "";

        // mode and orderType are compared with equals on themselves, so a bean must supply a
        // non-null orderType, and a non-null mode for the order types handled below.
        String mode = bean.getMode();

        String orderType = bean.getOrderType();
        // Both buttons are hidden first because holders are recycled; a mode matched by no branch
        // below then shows no buttons and an empty status instead of the previous row's.
        holder.tv_cancel.setVisibility(View.GONE);
        holder.tv_pay.setVisibility(View.GONE);

        //订单类型 regular_order 常规 check_order 点餐
        if (orderType.equals("regular_order")) {

            // Unpaid regular order: tv_cancel becomes "pay" and tv_pay becomes "cancel order"; the
            // handlers below map these by mode.
            if (mode.equals("non-pay")) {
                holder.tv_cancel.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_cancel.setText("去付款");
                holder.tv_pay.setText("取消订单");
                status = "未支付";
            } else if (mode.equals("paid")) {
                holder.tv_cancel.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.tv_cancel.setText("申请退款");
                status = "已支付";
            } else if (mode.equals("cancel")) {
                holder.tv_cancel.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                status = "已取消";
            } else if (mode.equals("finished")) {
                holder.tv_cancel.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                status = "已完成";
            } else if (mode.equals("requesting-refund")) {
                holder.tv_cancel.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                status = "退款中";
            } else if (mode.equals("already-refund")) {
                holder.tv_cancel.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                status = "已退款";
            } else if (mode.equals("wait-receiving")) {
                holder.tv_cancel.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_cancel.setText("确认收货");
                holder.tv_pay.setText("申请退款");
                status = "待收货";
            }

        } else if (orderType.equals("check_order")) {

            //非支付的点餐订单，可以取消支付，去支付
            if (mode.equals("non-pay")) {
                // Ordering-type orders share the unpaid layout of regular orders; the three ifs
                // are exclusive because mode can equal only one value.
                holder.tv_cancel.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_cancel.setText("去付款");
                holder.tv_pay.setText("取消订单");
                status = "未支付";

            }

            //已完成的点餐订单，不做任务操作
            if (mode.equals("finished")) {
                holder.tv_cancel.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                status = "已完成";

            }

            //已取消的点餐类型
            if (mode.equals("cancel")) {

                holder.tv_cancel.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.GONE);
                status = "已取消";

            }


        }

        // Stays "" when no branch matched the orderType/mode pair.
        holder.tv_status.setText(status);


        holder.tv_price.setText("￥" + bean.getTotal());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getAvatar()).apply(requestOptions).into(holder.imageView);

        // non-pay leads to cancle and paid or wait-receiving leads to quit. tv_pay is hidden for
        // paid, so quit is reached from here only for wait-receiving.
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode.equals("non-pay")) {
                    clickListener.cancle(position);
                } else if (mode.equals("paid") || mode.equals("wait-receiving")) {
                    clickListener.quit(position);
                }
            }
        });

        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //待支付 去付款
                //已支付 申请退款
                //待收货 确认收货、申请退款

                if (holder.tv_cancel.getText().toString().equals("申请退款")) {
                    clickListener.quit(position);
                    return;
                }

                // For unpaid orders the button labelled as pay calls pay; for wait-receiving it
                // calls sure.
                if (mode.equals("non-pay")) {
                    clickListener.pay(position);
                } else if (mode.equals("wait-receiving")) {
                    clickListener.sure(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views; tv_cancel and tv_pay are the two action buttons whose roles depend
     * on the bound mode.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView tv_price;
        private TextView tv_goods_name;
        private TextView tv_status;
        private TextView tv_pay, tv_cancel;
        private TextView tv_store_name;

        public ViewHolders(View itemView) {
            super(itemView);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            tv_pay = itemView.findViewById(R.id.tv_pay);
            title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            imageView = itemView.findViewById(R.id.image_view);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_store_name = itemView.findViewById(R.id.tv_store_name);
        }
    }

}
