/*
 * Shows a two-row summary of the user's message categories and offers a mark-all-read action.
 * getMessage fetches the category list for the stored user id, stores it in list and posts to
 * handler, which redraws both rows through setData. Element 0 drives the tongzhi row and element 1
 * drives the xitong row, both for what is displayed and for which detail screen opens with which
 * notifyTypeId. allRead calls the server, and on success handler runs getMessage again so the
 * counts refresh. A broadcast receiver registered on the first onResume also re-fetches whenever
 * the MESSAGETONGZHI action arrives, and onDestroy unregisters it.
 */
package com.zalralio.youle.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.R;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.bean.AllBaseBean;
import com.zalralio.youle.bean.AllBaseBoolen;
import com.zalralio.youle.bean.MessageBean;
import com.zalralio.youle.http.CallBackListener;
import com.zalralio.youle.http.CommonJSONCallBack;
import com.zalralio.youle.http.CommonOkHttpClient;
import com.zalralio.youle.http.CommonOkhttpRequest;
import com.zalralio.youle.http.RequestParams;
import com.zalralio.youle.utils.MyToast;
import com.zalralio.youle.utils.SharedPreferencesUtis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

public class MessageActivity extends BaseActivity {

    private ImageView iv_tongzhi, iv_xiaoxi, tv_read;
    private TextView tv_tongzhi_title, tv_xitong_title, tv_tongzhi_tv_time, tv_xitong_tv_time;
    private TextView tv_tongzhi_tv_data, tv_xitong_tv_data;
    private TextView tv_tongzhi_count, tv_xitong_count;
    private RelativeLayout layout_message_tongzhi, layout_message_xitong;
    private LinearLayout right_btn, back;
    /**
     * Broadcast action that DynamicReceiver listens for; any sender using this exact action string
     * makes the summary reload.
     */
    private final static String MESSAGETONGZHI = "com.zalralio.youle.tongzhi";
    /**
     * Null until the first onResume; initReceiver uses that null check so the receiver is
     * registered only once per activity instance.
     */
    DynamicReceiver dynamicReceiver;


    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void bindView() {
        right_btn = findViewById(R.id.right_btn);
        back = findViewById(R.id.back);
        layout_message_tongzhi = findViewById(R.id.layout_message_tongzhi);
        layout_message_xitong = findViewById(R.id.layout_message_xitong);
        tv_read = findViewById(R.id.tv_read);
        // Both rows use the same child view ids, so each child is looked up inside its own row
        // container; a single activity-level lookup would return just one of the two matching
        // views.
        iv_tongzhi = layout_message_tongzhi.findViewById(R.id.message_logo);
        iv_xiaoxi = layout_message_xitong.findViewById(R.id.message_logo);
        tv_tongzhi_title = layout_message_tongzhi.findViewById(R.id.tv_title);
        tv_xitong_title = layout_message_xitong.findViewById(R.id.tv_title);
        tv_tongzhi_tv_time = layout_message_tongzhi.findViewById(R.id.tv_time);
        tv_xitong_tv_time = layout_message_xitong.findViewById(R.id.tv_time);
        tv_tongzhi_tv_data = layout_message_tongzhi.findViewById(R.id.tv_data);
        tv_tongzhi_count = layout_message_tongzhi.findViewById(R.id.tv_count);
        tv_xitong_tv_data = layout_message_xitong.findViewById(R.id.tv_data);
        tv_xitong_count = layout_message_xitong.findViewById(R.id.tv_count);

        tv_read.setImageResource(R.mipmap.iv_message_read);
        tv_tongzhi_title.setText("交易通知");
        tv_xitong_title.setText("系统通知");
    }

    @Override
    public void bindListener() {
        layout_message_tongzhi.setOnClickListener(this);
        layout_message_xitong.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void widgetClicker(View v) {
        switch (v.getId()) {
            case R.id.layout_message_tongzhi:
                // Element 0 of list is this row's category; with an empty list (no response yet,
                // or an empty result) the tap does nothing.
                if (list.isEmpty()) {
                    break;
                }
                Intent intent1 = new Intent(this, MessageTongzhiActivity.class);
                // The id is turned into a string because the detail screen reads notifyTypeId back
                // as a string and sends it unchanged as a request parameter.
                intent1.putExtra("notifyTypeId", "" + list.get(0).getId());
                startActivity(intent1);
                break;
            case R.id.layout_message_xitong:
                // This row needs element 1, so with fewer than two categories the tap is ignored
                // rather than indexing past the end.
                if (list.size() < 2) {
                    break;
                }
                Intent intent2 = new Intent(this, MessageXitongActivity.class);
                intent2.putExtra("notifyTypeId", "" + list.get(1).getId());
                startActivity(intent2);
                break;
            case R.id.right_btn:
                allRead();
                break;
            case R.id.back:
                finish();
                break;

        }
    }

    @Override
    public void init(IntentParameter intentParameter) {
        getMessage();
    }


    /**
     * Category list from the last successful fetch; written in the network callback and read by
     * setData and the click handler, with positions 0 and 1 meaning the two rows.
     */
    List<MessageBean> list = new ArrayList<>();

    /**
     * 获取消息
     */
    private void getMessage() {

        // The params map stays empty; userId goes into the query string appended by hand to the
        // path instead.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

        RequestParams requestParams = new RequestParams(params);
        Request msgRequest = CommonOkhttpRequest.createGetRequest("/message/notifyCentre/notifyCentreList" + "?userId=" + SharedPreferencesUtis.getParam(this, "userid", ""), requestParams);

        CommonOkHttpClient.sendRequest(msgRequest, new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Reading the body failed, so the generic failure (code 2) is reported and
                        // parsing of the empty string is skipped.
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    try {
                        AllBaseBean<List<MessageBean>> mAllBaseBean = JSON.parseObject(json, new TypeReference<AllBaseBean<List<MessageBean>>>() {
                        });
                        // The envelope carries its own code string, separate from the HTTP status;
                        // only "200" replaces list, which is cleared first so a re-fetch does not
                        // append duplicates.
                        if (mAllBaseBean.getCode().equals("200")) {
                            list.clear();
                            list.addAll(mAllBaseBean.getData());
                            handler.sendEmptyMessage(1);
                        } else {
                            // Server-side errors go out as code 3 with the server's message in
                            // obj, which handler shows as a toast.
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = mAllBaseBean.getMessage();
                            handler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        // Any parse problem, including a missing code field that makes
                        // getCode().equals throw, ends as code 2.
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(2);
            }
        }));

    }

    private void setData() {
        // A freshly constructed MessageBean is used when element 0 is absent, so the row is filled
        // from that bean's defaults rather than failing on get(0).
        MessageBean messageBean_tongzhi = list.isEmpty() ? new MessageBean() : list.get(0);
        // An unread count of zero hides the time and badge and shows the placeholder text; any
        // other count, for example 3, shows the last message's date and text with "3" in the
        // badge.
        if (messageBean_tongzhi.getUnreadCount() == 0) {
            tv_tongzhi_tv_time.setVisibility(View.GONE);
            tv_tongzhi_tv_data.setText("暂无消息");
            tv_tongzhi_count.setVisibility(View.GONE);
        } else {
            tv_tongzhi_tv_time.setVisibility(View.VISIBLE);
            tv_tongzhi_count.setVisibility(View.VISIBLE);
            tv_tongzhi_tv_time.setText(messageBean_tongzhi.getLastNotifyDate());
            tv_tongzhi_tv_data.setText(messageBean_tongzhi.getLastNotify());
            tv_tongzhi_count.setText("" + messageBean_tongzhi.getUnreadCount());
        }
        // Same rule for the second row, which uses element 1 only when at least two categories
        // came back.
        MessageBean messageBean_xitong = list.size() < 2 ? new MessageBean() : list.get(1);
        if (messageBean_xitong.getUnreadCount() == 0) {
            tv_xitong_tv_time.setVisibility(View.GONE);
            tv_xitong_count.setVisibility(View.GONE);
            tv_xitong_tv_data.setText("暂无消息");
        } else {
            tv_xitong_tv_time.setVisibility(View.VISIBLE);
            tv_xitong_count.setVisibility(View.VISIBLE);
            tv_xitong_tv_time.setText(messageBean_xitong.getLastNotifyDate());
            tv_xitong_tv_data.setText(messageBean_xitong.getLastNotify());
            tv_xitong_count.setText("" + messageBean_xitong.getUnreadCount());
        }
    }

    /**
     * 一键已读
     */
    private void allRead() {
        // Same request shape as getMessage: an empty params map, with the user id appended to the
        // path.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

        RequestParams requestParams = new RequestParams(params);
        Request msgRequest = CommonOkhttpRequest.createGetRequest("/message/notifyCentre/allRead" + "?userId=" + SharedPreferencesUtis.getParam(this, "userid", ""), requestParams);

        CommonOkHttpClient.sendRequest(msgRequest, new CommonJSONCallBack(new CallBackListener() {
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
                        AllBaseBoolen mAllBaseBean = JSON.parseObject(json, new TypeReference<AllBaseBoolen>() {
                        });
                        // Success carries no list here; code 4 makes handler call getMessage so
                        // the badges reflect the server's new counts.
                        if (mAllBaseBean.getCode().equals("200")) {
                            handler.sendEmptyMessage(4);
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
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(2);
            }
        }));
    }

    /**
     * Network callbacks post here so that setData, toasts and the follow-up fetch run on the
     * looper of the thread that created the activity. Codes: 1 list loaded, 2 transport or parse
     * failure, 3 server message in obj, 4 mark-all-read succeeded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setData();
                    break;
                case 2:
                    MyToast.makeText("网络请求失败，请稍后再试");
                    break;
                case 3:
                    MyToast.makeText((String) msg.obj);
                    break;
                case 4:
                    getMessage();
                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, so the fetch here picks up counts changed
        // in a detail screen; initReceiver guards itself against these repeated calls.
        initReceiver();
        getMessage();
    }

    //注册广播
    private void initReceiver() {
        //只注册一次，避免重复注册
        if (dynamicReceiver != null) {
            return;
        }
        //动态注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGETONGZHI);
        dynamicReceiver = new DynamicReceiver();
        registerReceiver(dynamicReceiver, intentFilter);
    }

    //接收广播
    class DynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast re-runs the full category fetch; the intent's extras are not
            // read.
            getMessage();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the registration made in initReceiver, which happens at most once per instance.
        super.onDestroy();
        //解绑广播
        unregisterReceiver(dynamicReceiver);
    }
}
