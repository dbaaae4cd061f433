/*
 * Shows a fixed grid of sixteen recipe entries, each an AdCategory built from a video URL, a dish
 * title and a drawable thumbnail. After the base class's initView runs, the fragment looks up its
 * RecyclerView and calls iniAdapter. iniAdapter builds the list and hands it to a MapAdapter. The
 * adapter is shown in a two-column grid.
 */
package com.zalralio.youle.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.R;
import com.zalralio.youle.adapter.MapAdapter;
import com.zalralio.youle.bean.AdCategory;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private List<AdCategory> mList;
    private MapAdapter adapter;

    @Override
    protected void initView() {
        // Run the base setup first, because the findViewById call below relies on whatever view
        // the base class provides.
        super.initView();
        // recycle_view must be in the layout named by setLayoutResouceId, because iniAdapter uses
        // this view straight away to set its layout manager and adapter.
        recyclerView=findViewById(R.id.recycle_view);
        iniAdapter();
    }
    /**
     * Each entry takes its arguments in the order video URL, title, thumbnail drawable. The list
     * is fixed in code, so adding a dish means adding a line here and a matching drawable
     * resource.
     */
    private void iniAdapter() {
        mList=new ArrayList<>();
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/202106101430512637963068.mp4","双菇虾仁刷脂汤",R.drawable.a11));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/20210610143102263796306158.mp4","双椒肉丝盖浇饭",R.drawable.a22));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/20210423152249253961623.mp4","糖醋龙利鱼",R.drawable.a33));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/20210429100554257074180108.mp4","香菇油饭",R.drawable.a44));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/2021052515530426330070395.mp4","杨梅干",R.drawable.a55));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/20210514151141255750557164.mp4","火锅炖菜",R.drawable.a66));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/20210425112202247783241.mp4","趣多多",R.drawable.a77));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/2021061109173325803422751.mp4","葱油饼",R.drawable.a88));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/2021061117223026379630685.mp4","干烧大黄鱼",R.drawable.b88));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/20210514151414255750557183.mp4","排骨炖蘑菇",R.drawable.a99));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/2021061514540826379630628.mp4","泰式牛排沙拉",R.drawable.a101));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/1bf238f8372621738a5fb8e611a8d15a.mp4","鹌鹑甜",R.drawable.a102));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/202106051014122625046903.mp4","香芋奶茶",R.drawable.a103));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/2021060816462826379630698.mp4","蚕豆仁烘鸡蛋",R.drawable.a104));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/2021061810344725944038049.mp4","山药饼",R.drawable.a105));
        mList.add(new AdCategory("https://video.ecook.xiaochushuo.com/20210512094442255321929189.mp4","香椿芽拌面",R.drawable.a108));

        adapter=new MapAdapter(mList,getContext());
        // A span count of 2 places two items per row, so the sixteen entries fill eight rows.
        GridLayoutManager manager=new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.order_fragment_layout;
    }
}
