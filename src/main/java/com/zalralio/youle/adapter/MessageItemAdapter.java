/*
 * Shows orders as cards with creation time, summary, item count, total, status and a Glide-loaded
 * image. Each order's mode string picks its status label and which of the two action buttons are
 * shown. The buttons then call the listener's pay, refund or cancel callback with the row
 * position. The listener must be set before any tap, because every handler calls it directly.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.bean.OrderStatusItemBean;
import com.zalralio.youle.listener.OrderStausAdapterListener;

import java.util.List;

public class MessageItemAdapter extends RecyclerView.Adapter<MessageItemAdapter.ViewHolders>
{
	private List<OrderStatusItemBean> mList;
	private Context context;

	private OrderStausAdapterListener clickListener;

	public void setOnitemClickLintener(OrderStausAdapterListener onitemClick)
	{
		this.clickListener = onitemClick;
	}

	public MessageItemAdapter(List<OrderStatusItemBean> list, Context context)
	{
		this.mList = list;
		this.context = context;
	}

	@Override
	public MessageItemAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_layout, parent, false);
		return new MessageItemAdapter.ViewHolders(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final MessageItemAdapter.ViewHolders holder, final int position)
	{

		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickListener.onItemClick(v, position);
			}
		});
		OrderStatusItemBean bean = mList.get(position);
		// The label is joined straight to the time value with no separator.
		holder.title.setText("下单时间" + bean.getCreateTime());
		// A summary of "Rice" and a count of 3 read as "Rice等 3件商品".
		holder.tv_goods_name.setText(bean.getSummary() + "等 " + bean.getCount() + "件商品");

		// The cancel button handler captures this value, and it must not be null because equals is
		// called on it.
		final String mode = bean.getMode();
		// An unlisted mode keeps this empty label and leaves both buttons as an earlier bind of
		// this holder set them, because no branch runs.
		String status = "";
		if (mode.equals("cancel"))
		{
			// Cancelled, finished, refunding and refunded orders show no action buttons.
			holder.tv_cancel.setVisibility(View.GONE);
			holder.tv_pay.setVisibility(View.GONE);
			status = "已取消";
		}else if (mode.equals("finished"))
		{
			holder.tv_cancel.setVisibility(View.GONE);
			holder.tv_pay.setVisibility(View.GONE);
			status = "已完成";
		}else if (mode.equals("non-pay"))
		{
			// Unpaid orders show both buttons; tv_cancel is relabeled as the pay action and tv_pay
			// keeps its layout text.
			holder.tv_cancel.setVisibility(View.VISIBLE);
			holder.tv_pay.setVisibility(View.VISIBLE);
			holder.tv_cancel.setText("去付款");
			status = "未支付";
		}else if (mode.equals("paid"))
		{
			// Paid orders show only tv_cancel, relabeled as the refund request.
			holder.tv_cancel.setVisibility(View.VISIBLE);
			holder.tv_pay.setVisibility(View.GONE);
			holder.tv_cancel.setText("申请退款");
			status = "已支付";
		}else if (mode.equals("requesting-refund"))
		{
			holder.tv_cancel.setVisibility(View.GONE);
			holder.tv_pay.setVisibility(View.GONE);
			status = "退款中";
		}else if (mode.equals("already-refund"))
		{
			holder.tv_cancel.setVisibility(View.GONE);
			holder.tv_pay.setVisibility(View.GONE);
			status = "已退款";
		}
		holder.tv_status.setText(status);
		// The total is appended after a yuan sign with no formatting, so 12.5 shows as ￥12.5.
		holder.tv_price.setText("￥"+bean.getTotal());
		RequestOptions options = new RequestOptions();
		options.placeholder(R.mipmap.zhanweitu);
		Glide.with(context).load(bean.getAvatar()).apply(options).into(holder.imageView);

		holder.tv_pay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The tv_pay button reports the cancel callback.
				clickListener.cancle(position);
			}
		});

		holder.tv_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unpaid rows go to pay and paid rows go to the refund callback; in any other mode
				// this button is hidden and a tap does nothing.
				if (mode.equals("non-pay")){
					clickListener.pay(position);
				}else if (mode.equals("paid")){
					clickListener.quit(position);
				}
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return mList.size();
	}


	public class ViewHolders extends RecyclerView.ViewHolder
	{

		private TextView title;
		private TextView tv_price;
		private TextView tv_goods_name;
		private TextView tv_status;
		private ImageView imageView;
		private TextView tv_pay;
		private TextView tv_cancel;

		public ViewHolders(View itemView)
		{
			super(itemView);

			tv_cancel = itemView.findViewById(R.id.tv_cancel);
			tv_pay = itemView.findViewById(R.id.tv_pay);
			title = itemView.findViewById(R.id.tv_title);
			tv_price = itemView.findViewById(R.id.tv_price);
			tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
			imageView = itemView.findViewById(R.id.image_view);
			tv_status = itemView.findViewById(R.id.tv_status);


		}
	}

}
