/*
 * Shows notification entries with a title, content and an unread marker, and passes row taps to
 * the listener with the row position. The marker is visible only while the entry is unread.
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
import com.zalralio.youle.bean.MessageTongzhiItemBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class MessagePayAdapter extends RecyclerView.Adapter<MessagePayAdapter.ViewHolders>
{
	private List<MessageTongzhiItemBean> mList;
	private Context context;

	private MyItemClickListener clickListener;

	public void setOnitemClickLintener(MyItemClickListener onitemClick)
	{
		this.clickListener = onitemClick;
	}

	public MessagePayAdapter(List<MessageTongzhiItemBean> list, Context context)
	{
		this.mList = list;
		this.context = context;
	}

	@Override
	public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_pay_item_layout, parent, false);
		return new ViewHolders(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolders holder, final int position)
	{

		// The entry is read by the position given to this bind.
		MessageTongzhiItemBean bean = mList.get(position);
		// The listener must be set before any row tap, because it is called with no null check;
		// the position is the one captured at bind time.
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickListener.onItemClick(v, position);
			}
		});
		// Both branches set the visibility, so a recycled row never keeps the marker from an
		// earlier entry.
		if (bean.isRead()){
			holder.iv_read.setVisibility(View.GONE);
		}else{
			holder.iv_read.setVisibility(View.VISIBLE);

		}
		holder.tv_title.setText(bean.getTitle());
		holder.tv_content.setText(bean.getContent());
	}
	private int width;
	public void setWidth(int width){
		this.width = width;
	}

	@Override
	public int getItemCount()
	{
		// One row per entry, with no header or footer offset.
		return mList.size();
	}


	public class ViewHolders extends RecyclerView.ViewHolder
	{

		private TextView tv_title;
		private TextView tv_content;
		private ImageView iv_read;

		public ViewHolders(View itemView)
		{
			super(itemView);

			tv_title = itemView.findViewById(R.id.tv_title);
			tv_content = itemView.findViewById(R.id.tv_content);
			iv_read = itemView.findViewById(R.id.iv_read);

		}

	}

}
