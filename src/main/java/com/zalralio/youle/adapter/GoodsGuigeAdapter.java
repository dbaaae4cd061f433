/*
 * Shows options as selectable labels, with at most one selected after any tap. A tap on an
 * unselected label clears every item's flag, selects the tapped one, records it, tells the
 * listener and redraws the whole list. A tap on the label that is already selected does nothing.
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
import com.zalralio.youle.bean.GuigeItemBean;
import com.zalralio.youle.listener.GoodsGuigeListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsGuigeAdapter extends RecyclerView.Adapter<GoodsGuigeAdapter.ViewHolders>
{
	private List<GuigeItemBean> mList;
	private Context context;

	private GoodsGuigeListener clickListener;

	/**
	 * Every newly selected item in tap order, repeats included; choosing A, then B, then A leaves
	 * [A, B, A].
	 */
	List<GuigeItemBean> beans = new ArrayList<>();

	public void setOnitemClickLintener(GoodsGuigeListener onitemClick)
	{
		this.clickListener = onitemClick;
	}

	public GoodsGuigeAdapter(List<GuigeItemBean> list, Context context)
	{
		this.mList = list;
		this.context = context;
	}

	@Override
	public GoodsGuigeAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guige_select_adapter_layout, parent, false);
		return new GoodsGuigeAdapter.ViewHolders(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final GoodsGuigeAdapter.ViewHolders holder, final int position)
	{
		holder.setIsRecyclable(false);
		GuigeItemBean bean = mList.get(position);
		holder.tv.setText(bean.getTitle());
		// The bean's flag sets both the view's selected state, which the click handler reads, and
		// the text color.
		if (bean.isSelect()){
			holder.tv.setSelected(true);
			holder.tv.setTextColor(context.getResources().getColor(R.color.color_guige_sel));
		}else{
			holder.tv.setSelected(false);
			holder.tv.setTextColor(context.getResources().getColor(R.color.color_font));
		}
		holder.tv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Checks the view state set at bind time rather than the bean, so a repeat tap on
				// the current choice is ignored.
				if (holder.tv.isSelected()){
					return;
				}
				for (GuigeItemBean otherBean:mList)
				{
					otherBean.setSelect(false);
				}
				bean.setSelect(true);
				beans.add(bean);
				// The listener must be set before any tap, because it is called with no null
				// check.
				clickListener.click(bean);
				notifyDataSetChanged();


			}
		});


	}

	/**
	 * Returns the recorded selections, not the items being displayed.
	 */
	public List<GuigeItemBean> getmList()
	{
		return beans;
	}

	@Override
	public int getItemCount()
	{
		return mList.size();
	}


	public class ViewHolders extends RecyclerView.ViewHolder
	{

		private TextView tv;

		public ViewHolders(View itemView)
		{
			super(itemView);

			tv = itemView.findViewById(R.id.tv);

		}
	}

}
