/*
 * Shows a two-pane category browser: a vertical list of seven category titles on the left and a
 * three-column grid of image-and-title items on the right. initView finds the views and builds
 * both adapters; setListener then attaches click handlers to those adapters, so it relies on
 * initView having run first. Tapping a left category refills the right grid in place from the
 * matching entry of subclass. Tapping a grid item opens SearchRActivity with that item's title,
 * and right_btn opens SearchActivity.
 */
package com.zalralio.youle.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalralio.youle.R;
import com.zalralio.youle.activity.SearchActivity;
import com.zalralio.youle.activity.search.SearchRActivity;
import com.zalralio.youle.adapter.AllFenleiAdapter;
import com.zalralio.youle.adapter.AllFenleiTwoAdapter;
import com.zalralio.youle.adapter.ChaohuasuanAdapter;
import com.zalralio.youle.bean.AllFenleiBean;
import com.zalralio.youle.bean.HotCategoryBean;
import com.zalralio.youle.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

/**
 * Each dataN/imgN pair is parallel: the i-th title is shown with the i-th drawable, and both go
 * into one HotCategoryBean in initAdapterright.
 */
public class ChaohuasuanFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rv_left;
    private RecyclerView rv_right;

    private List<AllFenleiBean> listleft;
    private AllFenleiAdapter chanpinAdapter;
    private List<HotCategoryBean> listright;
    private AllFenleiTwoAdapter rightAdapter;
    private SmoothRefreshLayout refreshLayout;
    private Handler handler;
    public static final int HOT_CATEGORY_LIST_SUCESS = 3;
    private RelativeLayout home_search_layout;
    /**
     * Index of the last left category tapped; the left click handler writes it.
     */
    private int pos;
    private ChaohuasuanAdapter goodsAdapter;
    private LinearLayout right_btn;
    private RelativeLayout search_rllayout;
    /**
     * Entry k holds the grid items for left category k, added in the same order as the seven
     * titles in listleft, so a left position maps straight to its item list.
     */
    List<List<HotCategoryBean>> subclass = new ArrayList<>();

    /**
     * The loops run over the title array's length and index the image array with the same i, so
     * each image array must be at least as long as its title array or the loop throws
     * ArrayIndexOutOfBoundsException; extra images would be ignored.
     */
    private String[] data = new String[]{"红烧肉", "可乐鸡翅", "糖醋排骨", "鱼香肉丝", "宫保鸡丁", "红烧排骨",
            "麻婆豆腐", "西红柿炒鸡蛋", "酸菜鱼", "沙拉", "清蒸鲈鱼", "油闷大虾",
            "黄焖鸡", "红烧茄子", "回锅肉"};

    private int[] img = new int[]{R.drawable.hongshaorou, R.drawable.kelejichi, R.drawable.tangcupaigu, R.drawable.yuxiangrousi, R.drawable.gongbaojiding
            , R.drawable.hongshaopaigu, R.drawable.mapodoufu, R.drawable.xihongshichaojidan, R.drawable.suancaiyu, R.drawable.shala, R.drawable.qingzhengluyu, R.drawable.youmendaxia,
            R.drawable.huangmenji, R.drawable.hongshaoqiezi, R.drawable.huiguorou};

    private String[] data1 = new String[]{"曲奇饼干", "苏打饼干", "夹心饼干", "抹茶饼干", "芝士蛋糕", "奶油蛋糕",
            "乳酪蛋糕", "慕斯", "千层蛋糕", "纸杯蛋糕"
            , "吐司", "欧式面包", "餐包", "全麦面包", "牛角包"};

    private int[] img1 = new int[]{R.drawable.quqibinggan, R.drawable.sudabinggan, R.drawable.jiaxinbinggan, R.drawable.mocha, R.drawable.zhishidangao,
            R.drawable.naiyoudangao, R.drawable.rulao,
            R.drawable.musi, R.drawable.qianceng, R.drawable.zhibeidangao, R.drawable.tusi, R.drawable.oushi, R.drawable.canbao, R.drawable.quanmai, R.drawable.niujiao};

    /**
     * Both data2 and img2 hold 28 entries, so the third category's grid gets 28 cells.
     */
    private String[] data2 = {"五花肉", "排骨", "里脊", "猪蹄", "猪腰", "火腿", "猪肺", "牛腩", "牛腱", "牛排", "牛里脊", "牛肚", "牛仔骨", "肥牛", "百叶", "羊肉", "羊排", "羊蝎子", "羊肝", "羊肚", "羊腰", "羊骨", "羊后腿", "鸡翅", "鸡腿", "鸡爪", "鸡胗", "鸡肝"};
    private int[] img2 = new int[]{R.drawable.wuhuarou, R.drawable.paigu, R.drawable.lijirou, R.drawable.zhuti, R.drawable.zhuyao, R.drawable.huotui, R.drawable.zhufei,
            R.drawable.niunan, R.drawable.niujian, R.drawable.niupai, R.drawable.niuliji, R.drawable.niudu, R.drawable.niuzaigu, R.drawable.feiniu, R.drawable.niubaiye,
            R.drawable.yangrou, R.drawable.yangpai, R.drawable.yangxiezi, R.drawable.yanggan, R.drawable.yangdu, R.drawable.yangyao, R.drawable.yanggu, R.drawable.yanghoutui,
            R.drawable.jichi, R.drawable.jitui, R.drawable.jizhua, R.drawable.jizhen, R.drawable.jigan};

    private String[] data3 = {"虾仁", "河虾", "海虾", "皮皮虾", "北极虾", "基围虾", "草虾",
            "青虾", "明虾", "草鱼", "黄鳝", "鲫鱼", "泥鳅", "青鱼", "鲢鱼", "罗非鱼", "三文鱼", "黄花鱼", "带鱼", "比目鱼", "梭鱼", "沙丁鱼", "秋刀鱼",
            "大闸蟹", "梭子蟹", "青蟹", "花蟹", "蟹肉", "蟹黄"};
    private int[] img3 = new int[]{R.drawable.xiaren, R.drawable.hexia, R.drawable.haixia, R.drawable.pipixia, R.drawable.beijixia,
            R.drawable.jiweixia, R.drawable.caoxia, R.drawable.qingxia, R.drawable.mingxia, R.drawable.caoyu,
            R.drawable.huangshan, R.drawable.jiyu, R.drawable.niqiu, R.drawable.qingyu, R.drawable.nianyu,
            R.drawable.luofeiyu, R.drawable.sanwen, R.drawable.huanghuayu, R.drawable.daiyu, R.drawable.bimuyu, R.drawable.suoyu, R.drawable.shading,
            R.drawable.qiudaoyu, R.drawable.dazhaxie, R.drawable.suozixie, R.drawable.qingxie, R.drawable.huaxie,
            R.drawable.xierou, R.drawable.xiehuang};

    private String[] data4 = {"紫菜", "香椿", "韭菜", "油菜", "西红柿", "土豆", "茄子", "春笋", "菠菜", "娃娃菜",
            "生菜", "油麦菜", "芹菜", "大白菜", "西兰花", "莴笋", "空心菜", "莲藕", "红薯", "山药", "白萝卜",
            "胡萝卜", "芋头", "茭白", "香菇", "平菇", "木耳", "金针菇", "杏鲍菇", "茶树菇"};

    private int[] img4 = new int[]{R.drawable.zicai, R.drawable.xiangchun, R.drawable.jiucai, R.drawable.youcai, R.drawable.xihongshi,
            R.drawable.tudou, R.drawable.qiezi, R.drawable.chunsun, R.drawable.bocai, R.drawable.wawacai,
            R.drawable.shengcai, R.drawable.youmaicai, R.drawable.qincai, R.drawable.dabaicai, R.drawable.xilanhua,
            R.drawable.wosun, R.drawable.kongxincai, R.drawable.lianou,
            R.drawable.hongshu, R.drawable.shanyao, R.drawable.bailuobo, R.drawable.shuluobo,
            R.drawable.yutou, R.drawable.jiaobai, R.drawable.xiangu, R.drawable.pinggu, R.drawable.muer,
            R.drawable.jinzhengu, R.drawable.xingbaogu, R.drawable.cahshuju};

    private String[] data5 = {"鸡蛋", "鸭蛋", "皮蛋", "咸蛋", "鹅蛋", "鹌鹑蛋", "豆腐", "麻豆腐", "臭豆腐",
            "油豆皮", "千张", "豆腐脑", "素鸡", "腐竹"};
    private int[] img5 = new int[]{R.drawable.jidan, R.drawable.yadan, R.drawable.pidan, R.drawable.xiandan, R.drawable.edan, R.drawable.anchundan,
            R.drawable.doufu, R.drawable.madoufu, R.drawable.choudoufu,
            R.drawable.youdoupi, R.drawable.qianzhang, R.drawable.doufunao, R.drawable.suji, R.drawable.fuzhu};
    private String[] data6 = {"炒饭", "煲仔饭", "盖浇饭", "焖饭", "蛋包饭", "抓饭", "烩饭", "拌饭", "玉米粥",
            "小米粥", "海鲜粥", "水果粥", "绿豆粥", "南瓜粥", "八宝粥", "红豆粥", "燕麦粥", "春饼", "馅饼", "葱油饼", "手抓饼", "火烧", "发面饼", "春卷", "煎饼", "肉夹馍", "包子", "馒头", "饺子", "混沌", "花卷", "面条"};
    private int[] img6 = new int[]{R.drawable.chaofan, R.drawable.baozaifan, R.drawable.gaijiaofan,
            R.drawable.menfan, R.drawable.danbaofan, R.drawable.zhuafan,
            R.drawable.huifan, R.drawable.banfan, R.drawable.yumizhou,
            R.drawable.xiaomizhou, R.drawable.haixianzhou, R.drawable.shuiguozhou,
            R.drawable.lvdouzhou, R.drawable.nangua, R.drawable.babaozhou,
            R.drawable.hongdou, R.drawable.yanmai, R.drawable.chunbing,
            R.drawable.xianbing, R.drawable.congyoubing, R.drawable.shouzhuabing, R.drawable.huoshao,
            R.drawable.famianbing, R.drawable.chunjuan, R.drawable.jianbing, R.drawable.roujiamo, R.drawable.baozi,
            R.drawable.mantou, R.drawable.jiaozi, R.drawable.hundun, R.drawable.huajuan, R.drawable.miantiao};


    /**
     * Layout inflated for this fragment; it must contain every id looked up in initView.
     */
    @Override
    protected int setLayoutResouceId() {
        return R.layout.chaohuasuan_fragment_layout;
    }

    /**
     * Views are looked up before the adapters are built, because initAdapterleft and
     * initAdapterright attach the adapters to rv_left and rv_right.
     */
    @Override
    protected void initView() {
        super.initView();
        right_btn = findViewById(R.id.right_btn);
        rv_left = findViewById(R.id.rv_left);
        rv_right = findViewById(R.id.rv_right);
        refreshLayout = findViewById(R.id.right_srl);
        search_rllayout = findViewById(R.id.search_rllayout);
        home_search_layout = findViewById(R.id.home_search_layout);
        inithandle();
        initAdapterleft();
        initAdapterright();
    }

    @Override
    protected void setListener() {
        super.setListener();
        right_btn.setOnClickListener(this);
        // Left click swaps the right grid to the tapped category's items.
        chanpinAdapter.setOnitemClickLintener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                pos = postion;
                // clear and addAll change the list the right adapter already holds, so
                // notifyDataSetChanged sees the new items; assigning a new list to listright would
                // leave the adapter showing the old one. For example, tapping position 2 loads the
                // 28 entries from data2.
                listright.clear();
                // The left list has exactly seven entries and subclass has seven lists, so
                // positions 0 to 6 always find a list.
                listright.addAll(subclass.get(postion));
                rightAdapter.notifyDataSetChanged();
                rightAdapter.setPos(0);
            }
        });

        rightAdapter.setOnitemClickLintener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // listright always mirrors the currently selected category, so the position
                // indexes into what the grid is showing.
                SearchRActivity.startSearchResltAc(getContext(), listright.get(postion).getTitle());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only right_btn is registered with this listener in setListener, so any other id falls
        // through and does nothing.
        if (view.getId() == R.id.right_btn) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    /**
     * 初始化左侧数据
     */
    private void initAdapterleft() {
        // The order of these seven titles must match the order in which the item lists are added
        // to subclass, or a tap would show another category's items.
        listleft = new ArrayList<>();
        listleft.add(new AllFenleiBean("热门"));
        listleft.add(new AllFenleiBean("烘焙"));
        listleft.add(new AllFenleiBean("肉类大全"));
        listleft.add(new AllFenleiBean("水产海鲜"));
        listleft.add(new AllFenleiBean("蔬菜"));
        listleft.add(new AllFenleiBean("蛋类豆制品"));
        listleft.add(new AllFenleiBean("主食"));
        // Single-column vertical list, not reversed.
        chanpinAdapter = new AllFenleiAdapter(listleft, getContext());
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_left.setLayoutManager(linearLayoutManager);
        rv_left.setAdapter(chanpinAdapter);
    }

    /**
     * 初始化右侧数据
     */
    private void initAdapterright() {
        // One list per left category, filled from the parallel title and image arrays below.
        List<HotCategoryBean> rightList = new ArrayList<>();
        List<HotCategoryBean> rightList1 = new ArrayList<>();
        List<HotCategoryBean> rightList2 = new ArrayList<>();
        List<HotCategoryBean> rightList3 = new ArrayList<>();
        List<HotCategoryBean> rightList4 = new ArrayList<>();
        List<HotCategoryBean> rightList5 = new ArrayList<>();
        List<HotCategoryBean> rightList6 = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            rightList.add(new HotCategoryBean(img[i], data[i]));
        }
        for (int i = 0; i < data1.length; i++) {
            rightList1.add(new HotCategoryBean(img1[i], data1[i]));
        }
        for (int i = 0; i < data2.length; i++) {
            rightList2.add(new HotCategoryBean(img2[i], data2[i]));
        }
        for (int i = 0; i < data3.length; i++) {
            rightList3.add(new HotCategoryBean(img3[i], data3[i]));
        }
        for (int i = 0; i < data4.length; i++) {
            rightList4.add(new HotCategoryBean(img4[i], data4[i]));
        }
        for (int i = 0; i < data5.length; i++) {
            rightList5.add(new HotCategoryBean(img5[i], data5[i]));
        }
        for (int i = 0; i < data6.length; i++) {
            rightList6.add(new HotCategoryBean(img6[i], data6[i]));
        }
        // listright is a separate ArrayList that only copies references from rightList, so the
        // clear at the left click never empties the lists kept in subclass.
        listright = new ArrayList<>();
        subclass.add(rightList);
        subclass.add(rightList1);
        subclass.add(rightList2);
        subclass.add(rightList3);
        subclass.add(rightList4);
        subclass.add(rightList5);
        subclass.add(rightList6);
        // The first category's items fill the grid before any left tap, so the screen opens on it.
        listright.addAll(rightList);

        rightAdapter = new AllFenleiTwoAdapter(listright, getContext());
        // Three columns per row: 15 items make 5 full rows, and 28 items make 9 full rows plus a
        // tenth row holding one item.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getContext(), 3);
        rv_right.setLayoutManager(gridLayoutManager);
        rv_right.setAdapter(rightAdapter);
    }


    /**
     * Only delegates to the superclass; no refresh happens on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Creates the handler from initView; the no-argument Handler constructor binds to the looper
     * of the calling thread.
     */
    private void inithandle() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The switch has no case besides default, so every message that reaches this
                // handler is ignored after the superclass call.
                switch (msg.what) {

                    default:
                        break;
                }
            }
        };
    }


    /**
     * Only passes the result on to the superclass; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only delegates to the superclass; the handler is not cleared here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
