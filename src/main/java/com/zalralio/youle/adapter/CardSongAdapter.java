/*
 * Backs a RecyclerView of CardZengsongListBean rows built from card_song_item_layout, with the row
 * count following the list size. Each ViewHolders finds a checkbox, an add label and two
 * sub-layouts. Each sub-layout holds a title, a detail text and an image under the same child ids.
 * Selection state lives in the adapter rather than in the rows: cbMap keys row positions to
 * checkboxes, clearStatus uses it to leave at most one box checked, and getCheckedPosition exposes
 * the stored index.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.R;
import com.zalralio.youle.bean.CardZengsongListBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardSongAdapter extends RecyclerView.Adapter<CardSongAdapter.ViewHolders> {

    private Context context;
    private List<CardZengsongListBean> mList;
    private MyItemClickListener clickListener;
    /**
     * Keyed by adapter position so that clearStatus can compare each entry against a single index.
     */
    private Map<Integer,CheckBox> cbMap = new HashMap<>();
    /**
     * Starts at -1, which lies outside every valid index 0..size-1.
     */
    private int checkedPosition = -1;


    public void setOnitemClickLintener(MyItemClickListener onitemClick) {
        clickListener = onitemClick;
    }

    public CardSongAdapter(List<CardZengsongListBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public CardSongAdapter.ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_song_item_layout,parent,false);
        return new ViewHolders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holder, final int position) {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Walks every stored checkbox and checks only the one whose key equals position. For example,
     * with keys 0, 1 and 2 and position 1, boxes 0 and 2 are cleared and box 1 is checked. A
     * position that is not a key clears all of them.
     */
    private void clearStatus(int position){
        for(Map.Entry<Integer,CheckBox> entry:cbMap.entrySet()){
            Integer key = entry.getKey();
            CheckBox value = entry.getValue();
            // The int is compared against the Integer key by unboxing, so equal values match even
            // when they are different Integer objects.
            if(position != key){
                value.setChecked(false);
            }else{
                value.setChecked(true);
            }
        }
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView tv_add;
        private CheckBox checkbox;
        private LinearLayout ll_1;
        private LinearLayout ll_2;

        private TextView details_2;
        private TextView details_1;
        private TextView site_2;
        private TextView site_1;
        private ImageView iv_2;
        private ImageView iv_1;
        public ViewHolders(@NonNull View itemView) {
            super(itemView);
            tv_add = itemView.findViewById(R.id.tv_add);
            checkbox = itemView.findViewById(R.id.checkbox);
            // The two sub-layouts reuse the same child ids. Each child is therefore searched
            // inside its own parent; a lookup on itemView would return the first match for both.
            ll_1 = itemView.findViewById(R.id.rl_1);
            ll_2 = itemView.findViewById(R.id.rl_2);

            details_2 = ll_2.findViewById(R.id.tv_2);
            details_1 = ll_1.findViewById(R.id.tv_2);

            site_2 = ll_2.findViewById(R.id.tv_1);
            site_1 = ll_1.findViewById(R.id.tv_1);

            iv_2 = ll_2.findViewById(R.id.iv_1);
            iv_1 = ll_1.findViewById(R.id.iv_1);
        }
    }
}
