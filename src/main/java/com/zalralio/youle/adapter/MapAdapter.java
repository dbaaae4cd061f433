/*
 * Shows AdCategory entries as a title and an image loaded from a drawable resource id. Tapping a
 * row opens the video screen directly and passes it that entry's icon value.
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
import com.zalralio.youle.activity.xieyi.VideoActivity;
import com.zalralio.youle.bean.AdCategory;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.List;

public class MapAdapter extends RecyclerView.Adapter<MapAdapter.ViewHolders>
{
	private List<AdCategory> mList;
	private Context context;

	private MyItemClickListener clickListener;

	public void setOnitemClickLintener(MyItemClickListener onitemClick)
	{
		this.clickListener = onitemClick;
	}

	public MapAdapter(List<AdCategory> list, Context context)
	{
		this.mList = list;
		this.context = context;
	}

	@Override
	public MapAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_item_layout, parent, false);
		return new MapAdapter.ViewHolders(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final MapAdapter.ViewHolders holder, final int position)
	{

		// The position is the one captured when the row was bound.
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The video screen receives the entry's icon value.
				VideoActivity.startVideoAc( context,mList.get(position).getIcon());
			}
		});

		AdCategory category = mList.get(position);
		holder.tv_count.setText(category.getTitle());
		// tv_name holds the image; getDraw must return a valid drawable resource id, otherwise
		// getDrawable throws Resources.NotFoundException.
		holder.tv_name.setImageDrawable(context.getResources().getDrawable(mList.get(position).getDraw()));
	}

	@Override
	public int getItemCount()
	{
		return mList.size();
	}


	public class ViewHolders extends RecyclerView.ViewHolder
	{

		private TextView tv_count;
		private ImageView tv_name;

		public ViewHolders(View itemView)
		{
			super(itemView);

			tv_count = itemView.findViewById(R.id.tv_count);
			tv_name = itemView.findViewById(R.id.tv_name);

		}
	}

}
