/*
 * Shows notifications with a title, time and content. The content is an expandable text view cut
 * to three lines, with accent-colored open and close suffixes. The view is set up again on every
 * bind, using the width stored by setWidth.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.R;
import com.zalralio.youle.bean.MessageTongzhiItemBean;
import com.zalralio.youle.listener.OrderStausAdapterListener;
import com.zalralio.youle.view.ExpandableTextView;

import java.util.List;

public class MessageTongzhiAdapter extends RecyclerView.Adapter<MessageTongzhiAdapter.ViewHolders>
{
	private List<MessageTongzhiItemBean> mList;
	private Context context;

	private OrderStausAdapterListener clickListener;

	public void setOnitemClickLintener(OrderStausAdapterListener onitemClick)
	{
		this.clickListener = onitemClick;
	}

	public MessageTongzhiAdapter(List<MessageTongzhiItemBean> list, Context context)
	{
		this.mList = list;
		this.context = context;
	}

	@Override
	public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_tongzhi_item_layout, parent, false);
		return new ViewHolders(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolders holder, final int position)
	{
		// The entry is read by the position given to this bind.
		MessageTongzhiItemBean bean = mList.get(position);

		// The width comes from setWidth and stays 0 until it is called, so call it before the
		// first bind.
		holder.tv_content.initWidth(width);
		// Collapsed content shows at most three lines, and the closing suffix goes on its own
		// line.
		holder.tv_content.setMaxLines(3);
		holder.tv_content.setHasAnimation(true);
		holder.tv_content.setCloseInNewLine(true);
		holder.tv_content.setOpenSuffixColor(context.getResources().getColor(R.color.colorAccent));
		holder.tv_content.setCloseSuffixColor(context.getResources().getColor(R.color.colorAccent));
		// The text is given last, after the width, line limit and suffix options are set.
		holder.tv_content.setOriginalText(bean.getContent());
		holder.tv_title.setText(bean.getTitle());
		holder.tv_time.setText(bean.getCreateTime());

	}
	/**
	 * Width handed to each row's expandable text view on bind.
	 */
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

		private ExpandableTextView tv_content;
		private TextView tv_title;
		private TextView tv_time;

		public ViewHolders(View itemView)
		{
			super(itemView);

			tv_content = itemView.findViewById(R.id.tv_content);
			tv_title = itemView.findViewById(R.id.tv_title);
			tv_time = itemView.findViewById(R.id.tv_time);

		}
	}

}
