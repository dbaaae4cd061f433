/*
 * Runs a paged keyword search against the homepage search endpoint and shows results either as a
 * two-column grid of goods or as a vertical list of stores, depending on searchType. Each trigger
 * (intent start, the search button, the type popup, pull-down or pull-up) adjusts pageIndex and
 * the lists, then calls getdata. getdata sends a GET request, and its callback appends the parsed
 * rows and posts numbered messages to handler for every view change. pageIndex and loadRound are
 * shared by both modes, and loadRound lets replies from a superseded search be dropped.
 */
package com.zalralio.youle.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.App;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.login.LoginActivity;
import com.zalralio.youle.adapter.SearchResultAdapter;
import com.zalralio.youle.adapter.StoreCategoryAdapter;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.bean.AllBaseBean;
import com.zalralio.youle.bean.Meizi;
import com.zalralio.youle.bean.DataBean;
import com.zalralio.youle.bean.SearchStorchNearBean;
import com.zalralio.youle.http.CallBackListener;
import com.zalralio.youle.http.CommonJSONCallBack;
import com.zalralio.youle.http.CommonOkHttpClient;
import com.zalralio.youle.http.CommonOkhttpRequest;
import com.zalralio.youle.http.RequestParams;
import com.zalralio.youle.listener.DialogListener;
import com.zalralio.youle.listener.MyItemClickListener;
import com.zalralio.youle.utils.MeiziDaoUtils;
import com.zalralio.youle.utils.MyToast;
import com.zalralio.youle.view.BubblePopupWindow;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;
import me.dkzwm.smoothrefreshlayout.extra.footer.ClassicFooter;
import me.dkzwm.smoothrefreshlayout.extra.header.ClassicHeader;

import okhttp3.Response;

public class SearchResultActivity extends BaseActivity {

    private LinearLayout back;
    private RecyclerView recycle_view_store;
    private RecyclerView recycle_view_goods;
    /**
     * Store rows backing shopAdapter; pages are appended, so it holds every page loaded since the
     * last reset.
     */
    private List<SearchStorchNearBean> mList;
    private StoreCategoryAdapter shopAdapter;
    /**
     * Goods rows backing searchGoodsAdapter, filled page by page the same way as mList.
     */
    private List<DataBean> goodsList;
    private SearchResultAdapter searchGoodsAdapter;
    private SmoothRefreshLayout refreshLayout;
    private SmoothRefreshLayout goods_smooth_refresh_layout;
    private EditText editText;
    private TextView tv;
    private ImageView rl_nodata;
    private Handler handler;
    /**
     * Expected to be "goods" or "store". It selects the request type, the parser, the target list
     * and which refresh layout is visible. It is set from the intent and changed by the type
     * popup.
     */
    String searchType;
    private MeiziDaoUtils mMeiziDaoUtils;
    /**
     * Next page to request, starting at 1. Pull-up increments it before fetching, and a failed
     * load (message 5) steps it back.
     */
    private int pageIndex = 1;
    private volatile int loadRound;//从第1页重新加载的次数，旧的回复丢弃
    private TextView tv_type;
    /**
     * Current search text, sent with every page request and handed to the goods adapter.
     */
    String key;

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_search_result);
    }

    /**
     * Creates the handler, bound to the looper of the calling thread. Its codes drive every view
     * update after a request: 1 ends both refresh animations, 2 and 6 redraw the store and goods
     * adapters, 3 and 4 toggle the empty image against the list, and 5 reports a failure.
     */
    private void inithandle() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Both layouts are completed because the same message serves either mode.
                        refreshLayout.refreshComplete();
                        goods_smooth_refresh_layout.refreshComplete();
                        break;
                    case 2:
                        shopAdapter.notifyDataSetChanged();
                        break;
                    case 3://没有数据
                        rl_nodata.setVisibility(View.VISIBLE);
                        // Both lists are hidden whatever the mode, leaving only the empty image.
                        refreshLayout.setVisibility(View.GONE);
                        goods_smooth_refresh_layout.setVisibility(View.GONE);
                        break;
                    case 4://有数据
                        rl_nodata.setVisibility(View.GONE);
                        // A searchType other than the two known values leaves both lists hidden.
                        if (searchType.equals("goods")) {
                            goods_smooth_refresh_layout.setVisibility(View.VISIBLE);
                        } else if (searchType.equals("store")) {
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5://加载数据失败
                        MyToast.makeText("搜索失败");
                        //加载失败，页码退回
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        break;
                    case 6:
                        searchGoodsAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    @Override
    public void bindView() {
        back = findViewById(R.id.back);
        tv_type = findViewById(R.id.tv_type);
        rl_nodata = findViewById(R.id.iv_nodata_view);
        editText = findViewById(R.id.et_search);
        tv = findViewById(R.id.tv_cancle);
        recycle_view_store = findViewById(R.id.recycle_view_store);
        goods_smooth_refresh_layout = findViewById(R.id.goods_smooth_refresh_layout);
        recycle_view_goods = findViewById(R.id.recycle_view_goods);
        refreshLayout = findViewById(R.id.smoothRefreshLayout);
        // Adapters and handler are created here so that the listeners, init and getdata find them
        // already set.
        initadapterRight();
        initadapterGoods();
        inithandle();

        // Local search-history store, used by the search button to record terms.
        mMeiziDaoUtils = new MeiziDaoUtils(SearchResultActivity.this);
    }

    private void initadapterRight() {
        mList = new ArrayList<>();
        shopAdapter = new StoreCategoryAdapter(mList, this);
        LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle_view_store.setLayoutManager(manager1);
        recycle_view_store.setAdapter(shopAdapter);
    }

    private void initadapterGoods() {
        goodsList = new ArrayList<>();
        searchGoodsAdapter = new SearchResultAdapter(goodsList, this);
        // Two columns, scrolling vertically.
        GridLayoutManager manager2 = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recycle_view_goods.setLayoutManager(manager2);
        recycle_view_goods.setAdapter(searchGoodsAdapter);
    }


    @Override
    public void bindListener() {
        tv.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        back.setOnClickListener(this);
        refreshLayout = findViewById(R.id.smoothRefreshLayout);
        refreshLayout.setMode(4);
        refreshLayout.setHeaderView(new ClassicHeader(this));
        refreshLayout.setFooterView(new ClassicFooter(this));
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // isRefresh is true for the pull-down header: restart from page 1 with an empty
                // list, which also opens a new loadRound in getdata. Otherwise the footer asks for
                // the next page, which is appended to the current list.
                if (isRefresh) {
                    pageIndex = 1;
                    mList.clear();
                    shopAdapter.notifyDataSetChanged();
                    getdata();
                } else {
                    pageIndex++;
                    getdata();
                }
            }
        });
        goods_smooth_refresh_layout.setMode(4);
        goods_smooth_refresh_layout.setHeaderView(new ClassicHeader(this));
        goods_smooth_refresh_layout.setFooterView(new ClassicFooter(this));
        // Same paging logic for the goods grid; pageIndex is the single counter used by both
        // layouts.
        goods_smooth_refresh_layout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                if (isRefresh) {
                    pageIndex = 1;
                    goodsList.clear();
                    searchGoodsAdapter.notifyDataSetChanged();
                    getdata();
                } else {
                    pageIndex++;
                    getdata();
                }
            }
        });


        shopAdapter.setOnitemClickLintener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                SearchStorchNearBean shopHouseDetailsBean = mList.get(postion);
            }
        });

        searchGoodsAdapter.setOnitemClickLintener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Unless the global login flag equals "havelogin", a tap sends the user to the
                // login screen.
                if (!App.islogin.equals("havelogin")) {
                    Intent intent = new Intent(SearchResultActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_cancle:
                // Trimmed, so input made only of spaces counts as empty and is rejected.
                key = editText.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Saves the term to local search history once; a term already stored is not
                    // inserted again.
                    if (!mMeiziDaoUtils.isExit(key)) {
                        mMeiziDaoUtils.insertMeizi(new Meizi(null, key));
                    }
                    // Both lists are cleared because the new key applies to whichever mode is
                    // shown. pageIndex 1 makes getdata open a new loadRound.
                    pageIndex = 1;
                    mList.clear();
                    shopAdapter.notifyDataSetChanged();
                    goodsList.clear();
                    searchGoodsAdapter.notifyDataSetChanged();
                    getdata();
                }

                break;
            case R.id.tv_type:
                showPopWindows();
                break;
        }
    }

    /**
     * The popup switches mode: pos selects goods and neg selects stores. Each choice shows the
     * matching layout, clears only that mode's list, and fetches page 1 for the current key.
     */
    private void showPopWindows() {
        BubblePopupWindow bubblePopupWindow = new BubblePopupWindow(this);
        bubblePopupWindow.show(tv_type, Gravity.BOTTOM);
        bubblePopupWindow.setListener(new DialogListener() {
            @Override
            public void pos() {
                searchType = "goods";
                tv_type.setText("商品");
                refreshLayout.setVisibility(View.GONE);
                goods_smooth_refresh_layout.setVisibility(View.VISIBLE);
                pageIndex = 1;
                goodsList.clear();
                searchGoodsAdapter.notifyDataSetChanged();
                getdata();
            }

            @Override
            public void neg() {
                searchType = "store";
                tv_type.setText("店铺");
                refreshLayout.setVisibility(View.VISIBLE);
                goods_smooth_refresh_layout.setVisibility(View.GONE);
                pageIndex = 1;
                mList.clear();
                shopAdapter.notifyDataSetChanged();
                getdata();
            }
        });
    }


    @Override
    public void init(IntentParameter intentParameter) {
        // The intent supplies the starting key and mode. The views from bindView must already be
        // bound.
        key = intentParameter.getString("key");
        searchType = intentParameter.getString("type");
        if (searchType.equals("goods")) {
            tv_type.setText("商品");
            refreshLayout.setVisibility(View.GONE);
            goods_smooth_refresh_layout.setVisibility(View.VISIBLE);
        } else if (searchType.equals("store")) {
            tv_type.setText("店铺");
            refreshLayout.setVisibility(View.VISIBLE);
            goods_smooth_refresh_layout.setVisibility(View.GONE);
        }
        editText.setText(key);
        // First request, for page 1.
        getdata();
    }

    /**
     * Requests page pageIndex for key in the current mode. The key is URL-encoded as UTF-8, and
     * any exception during encoding leaves searchText empty. Location comes from the App latitude
     * and longitude fields.
     */
    private void getdata() {
        searchGoodsAdapter.setKey(key);
        String encoded = "";
        try {
            encoded = new String(key.getBytes(), "UTF-8");
            encoded = URLEncoder.encode(encoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> parameters = new ConcurrentHashMap<String, String>();
        parameters.put("searchType", searchType);
        parameters.put("searchText", encoded);
        parameters.put("latitude", App.latitude);
        parameters.put("longitude", App.longitude);
        parameters.put("pageNum", pageIndex + "");
        // A page-1 request starts a new round, and later pages join the current one. Example: a
        // search sets loadRound to 1, and a pull-up for page 2 sends round 1. Before that reply
        // arrives the user searches again, so loadRound becomes 2 and the late page-2 reply fails
        // the round check and is dropped.
        final int round = pageIndex == 1 ? ++loadRound : loadRound;

        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createGetRequest("/basic/appHomepage/homepageSearch", new RequestParams(parameters)), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                // For a stale reply nothing is touched, not even the refresh animation; the newer
                // request ends it.
                if (round != loadRound) {
                    return;
                }
                Log.i("datas", response.toString());
                // Refresh indicators stop 100 ms later, whatever the outcome of parsing.
                handler.sendEmptyMessageDelayed(1, 100);
                if (response.code() == 200) {
                    String data = "";
                    try {
                        // A read error reports failure and stops before parsing.
                        data = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(5);
                        return;
                    }

                    try {
                        AllBaseBean bean = null;

                        // The generic type must match the mode so that fastjson builds the right
                        // element class for getData.
                        if (searchType.equals("goods")) {
                            bean = JSON.parseObject(data, new TypeReference<AllBaseBean<List<DataBean>>>() {
                            });
                        } else if (searchType.equals("store")) {
                            bean = JSON.parseObject(data, new TypeReference<AllBaseBean<List<SearchStorchNearBean>>>() {
                            });
                        }
                        // Checked again because the round may have changed while the body was read
                        // and parsed. This keeps old rows out of a list that was cleared for a new
                        // search.
                        if (round != loadRound) {
                            return;
                        }

                        // The business code inside the JSON is a string, separate from the HTTP
                        // status checked above.
                        if (bean.getCode().equals("200")) {
                            if (searchType.equals("goods")) {
                                List<DataBean> list = (List<DataBean>) bean.getData();
                                goodsList.addAll(list);
                                handler.sendEmptyMessage(6);
                                // The empty check uses the whole accumulated list, so an empty
                                // later page keeps earlier results on screen. Only an empty first
                                // page shows the no-data image.
                                if (goodsList.size() < 1) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
                            } else if (searchType.equals("store")) {
                                List<SearchStorchNearBean> list = (List<SearchStorchNearBean>) bean.getData();
                                mList.addAll(list);
                                handler.sendEmptyMessage(2);
                                if (mList.size() < 1) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(5);
                    }

                } else {
                    handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure is reported only for the current round. Message 1 goes too, so
                // the indicator stops.
                if (round == loadRound) {
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(5);
                }
            }
        }));

    }
}
