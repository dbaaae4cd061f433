/*
 * Shows one notification category as a paged list with pull-to-refresh and load-more. init reads
 * notifyTypeId from the launching intent and loads page 1. The refresh listener resets pageNum to
 * 1 or advances it, and getMessage sends userId, notifyTypeId and pageNum to the paged endpoint.
 * Results replace mList on page 1 or are appended on later pages. handler then stops the refresh
 * animation, rolls pageNum back on failure, and either notifies the adapter or shows a toast.
 * mList is shared by reference with the adapter, so it is changed in place and never replaced.
 */
package com.zalralio.youle.activity.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.R;
import com.zalralio.youle.adapter.MessagePayAdapter;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.bean.AllBaseBean;
import com.zalralio.youle.bean.MessageTongzhiItemBean;
import com.zalralio.youle.bean.PageInfoBean;
import com.zalralio.youle.http.CallBackListener;
import com.zalralio.youle.http.CommonJSONCallBack;
import com.zalralio.youle.http.CommonOkHttpClient;
import com.zalralio.youle.http.CommonOkhttpRequest;
import com.zalralio.youle.http.RequestParams;
import com.zalralio.youle.listener.MyItemClickListener;
import com.zalralio.youle.utils.MyToast;
import com.zalralio.youle.utils.SharedPreferencesUtis;
import com.zalralio.youle.view.TitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;
import me.dkzwm.smoothrefreshlayout.extra.footer.ClassicFooter;
import me.dkzwm.smoothrefreshlayout.extra.header.ClassicHeader;

import okhttp3.Request;
import okhttp3.Response;

public class MessageTongzhiActivity extends BaseActivity {
    private SmoothRefreshLayout refreshLayout;
    private RecyclerView recycle_view;

    private MessagePayAdapter adapter;
    private String notifyTypeId;

    /**
     * Page currently requested; 1 means the list is rebuilt from scratch, and higher values
     * append.
     */
    private int pageNum = 1;

    private TitleView titleView;
    /**
     * Same list instance the adapter renders; it is created in initadapter, so it must exist
     * before the first response comes back.
     */
    private List<MessageTongzhiItemBean> mList;

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_message_tongzhi);
    }

    @Override
    public void bindView() {
        refreshLayout = findViewById(R.id.smoothRefreshLayout);
        recycle_view = findViewById(R.id.recycle_view);
        titleView = findViewById(R.id.title_view);
        titleView.setTitleName("消息通知");
        titleView.setRightname("");
        initdata();
        initadapter();

    }

    /**
     * Converts dp to pixels, rounding half away from zero: 26dp at density 3.0 gives 78.5,
     * truncated to 78; -1.5dp at density 2.0 gives -(3.0 + 0.5), truncated to -3.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        if (dpValue < 0) {
            return -(int) (-dpValue * scale + 0.5f);
        } else {
            return (int) (dpValue * scale + 0.5f);
        }
    }

    private void initadapter() {

        //屏幕宽度减去26dp
        int width = getWindowManager().getDefaultDisplay().getWidth() - dp2px(this, 26);

        mList = new ArrayList<>();
        adapter = new MessagePayAdapter(mList, this);
        // The width handed to the adapter is the screen width minus 26dp; for example, 1080px at
        // density 3.0 gives 1080 - 78 = 1002px.
        adapter.setWidth(width);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycle_view.setLayoutManager(layoutManager);

        recycle_view.setAdapter(adapter);

    }

    private void initdata() {
        refreshLayout.setMode(4);
        refreshLayout.setHeaderView(new ClassicHeader(this));
        refreshLayout.setFooterView(new ClassicFooter(this));
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // isRefresh is true for a refresh and false for a load-more; a refresh restarts at
                // page 1 so the response clears mList, while a load-more requests the next page.
                if (isRefresh) {
                    pageNum = 1;
                    getMessage();
                } else {
                    pageNum++;
                    getMessage();
                }
            }
        });
    }

    @Override
    public void bindListener() {
        // Item taps are registered but do nothing.
        adapter.setOnitemClickLintener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
            }
        });
    }

    @Override
    public void widgetClicker(View v) {

    }

    @Override
    public void init(IntentParameter intentParameter) {
        // MessageActivity writes this extra as the category id in string form; it is sent
        // unchanged as the notifyTypeId parameter.
        notifyTypeId = intentParameter.getString("notifyTypeId");
        getMessage();
    }

    /**
     * 获取消息
     */
    private void getMessage() {
        // Unlike the summary screen, userId travels in the params map, along with the page number
        // as text; for example, pageNum 2 becomes "2".
        String userId = (String) SharedPreferencesUtis.getParam(this, "userid", "");
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userId", userId);
        params.put("notifyTypeId", notifyTypeId);
        params.put("pageNum", pageNum + "");
        RequestParams requestParams = new RequestParams(params);
        Request dealRequest = CommonOkhttpRequest.createGetRequest("/message/notifyCentre/notifyPageList", requestParams);

        CommonOkHttpClient.sendRequest(dealRequest, new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    try {
                        AllBaseBean<PageInfoBean<MessageTongzhiItemBean>> mAllBaseBean = JSON.parseObject(json, new TypeReference<AllBaseBean<PageInfoBean<MessageTongzhiItemBean>>>() {
                        });
                        if (mAllBaseBean.getCode().equals("200")) {
                            // pageNum is read when the response arrives, not when the request was
                            // sent, so the current page decides between clearing and appending.
                            if (pageNum == 1) {
                                mList.clear();
                            }
                            // A missing data or list field throws here and is reported as code 2.
                            mList.addAll(mAllBaseBean.getData().getList());
                            handler.sendEmptyMessage(1);
                        } else {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = mAllBaseBean.getMessage();
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    // A non-200 HTTP status is treated like a transport failure.
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(2);
            }
        }));

    }


    /**
     * Every outcome ends the refresh header or footer animation first; code 1 means mList changed,
     * 2 a transport or parse failure, and 3 a server message carried in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshLayout.refreshComplete();
            //加载失败，页码退回
            if (msg.what != 1 && pageNum > 1) {
                // Only a successful load keeps the advanced page: if page 3 fails, pageNum drops
                // to 2, so the next load-more asks for page 3 again; page 1 never drops below 1.
                pageNum--;
            }
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    MyToast.makeText("网络请求失败，请稍后再试");
                    break;
                case 3:
                    MyToast.makeText((String) msg.obj);
                    break;
            }
        }
    };

}
