/*
 * Shows a paged recipe list with a fixed category header, plus a privacy consent dialog that
 * blocks use of the app until it is accepted. getList posts a form request for one page of 50
 * items. Its network callback fills listright and then sends a Handler message, so the adapter is
 * refreshed on the main thread. pageindex and loadRound tie pull-to-refresh, load-more and failure
 * rollback together: a newer page-1 load makes replies to older requests be discarded. onResume
 * reads the "isyinsi" preference and shows the dialog until accepting it stores "2".
 */
package com.zalralio.youle.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.App;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.activity.SearchActivity;
import com.zalralio.youle.activity.login.LoginActivity;
import com.zalralio.youle.activity.message.MessageActivity;
import com.zalralio.youle.activity.xieyi.XieyiActivity;
import com.zalralio.youle.adapter.GoodsAdapter;
import com.zalralio.youle.base.AppManager;
import com.zalralio.youle.bean.HotCategoryBean;
import com.zalralio.youle.bean.NewBean;
import com.zalralio.youle.bean.QrPayBean;
import com.zalralio.youle.bean.SearchStorchNearBean;
import com.zalralio.youle.http.CallBackListener;
import com.zalralio.youle.http.CommonJSONCallBack;
import com.zalralio.youle.http.CommonOkHttpClient;
import com.zalralio.youle.http.CommonOkhttpRequest;
import com.zalralio.youle.http.RequestParams;
import com.zalralio.youle.listener.HomeNewItemClickListener;
import com.zalralio.youle.utils.QuitUtils;
import com.zalralio.youle.utils.SharedPreferencesUtis;
import com.zalralio.youle.view.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;
import me.dkzwm.smoothrefreshlayout.extra.footer.ClassicFooter;
import me.dkzwm.smoothrefreshlayout.extra.header.ClassicHeader;

import okhttp3.Response;

/**
 * List fragment. initView must run before setListener, because the listeners use refreshLayout and
 * goodsAdapter, which initView creates.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rvright;


    private List<HotCategoryBean> listleft;


    private List<SearchStorchNearBean> listright;
    private GoodsAdapter goodsAdapter;

    /**
     * Created in inithandle. Network callbacks only send messages to it, so every view and adapter
     * change happens in handleMessage.
     */
    private Handler handler;
    public static final int HOT_CATEGORY_SUCESS = 1;
    public static final int HOT_CATEGORY_FAILE = 2;
    public static final int HOT_CATEGORY_LIST_SUCESS = 3;
    public static final int HOT_CATEGORY_LIST_FAILE = 4;
    public static final int HOT_CATEGORY_SEARCH_SUCESS = 5;
    public static final int HOT_CATEGORY_SEARCH_FAILE = 6;
    public static final int CATEGORY_SUCESS = 7;


    private String longitude;//经度
    private String latitude;//纬度
    private String street;//地址

    QrPayBean payBean;

    private String type = "comprehensive-order";


    private RelativeLayout search_rllayout;
    /**
     * Must run before the first getList, because that request's callbacks send their results
     * through this handler.
     */
    private void inithandle() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Sent 100 ms after any reply that is still current. It stops the header or
                    // footer animation whether or not the page parsed.
                    case HOT_CATEGORY_SUCESS:


                        refreshLayout.refreshComplete();
                        break;
                    case HOT_CATEGORY_FAILE:
                        if (msg.obj != null) {
                            Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "获取热门分类失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // listright was already filled by the network callback, so only the adapter
                    // has to be told.
                    case HOT_CATEGORY_LIST_SUCESS://返回商铺成功

                        goodsAdapter.notifyDataSetChanged();
                        break;
                    // Undoing the increment from load-more keeps the page number in step with the
                    // data shown. For example, if page 3 fails, pageindex goes back to 2 and the
                    // next load-more asks for 3 again. Page 1 is never decremented.
                    case HOT_CATEGORY_LIST_FAILE://返回商铺失败
                        //加载失败，页码退回
                        if (pageindex > 1) {
                            pageindex--;
                        }
                        if (msg.obj != null) {
                            Toast.makeText(getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "获取商铺失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Numeric message codes with no named constant. Nothing in this file sends
                    // them.
                    case 10:
                        Toast.makeText(getContext(), "轮播图获取失败，请检查网络稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    case 12:
                        goodsAdapter.notifyDataSetChanged();
                        break;
                    case CATEGORY_SUCESS:
                        goodsAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };

    }

    /**
     * Permission arrays for location and camera requests.
     */
    private String[] local_permiss = {Manifest.permission.ACCESS_COARSE_LOCATION,};

    private String[] pic_permiss = {Manifest.permission.CAMERA,};


    private SmoothRefreshLayout refreshLayout;




    @Override
    protected int setLayoutResouceId() {
        return R.layout.home_fragment_layout;
    }


    /**
     * Starts true and is never read here.
     */
    private boolean isFirst = true;
    @Override
    protected void initView() {
        super.initView();
        rvright = findViewById(R.id.rv_right);
        refreshLayout = findViewById(R.id.right_srl);
        search_rllayout = findViewById(R.id.search_rllayout);
        home_search_layout = findViewById(R.id.home_search_layout);


        // Order matters here: the handler comes first for getList's callbacks, and the left list
        // must exist before initadapterRight passes it to the adapter as header data.
        inithandle();
        getList();
        initAdapterleft();
        initadapterRight();

    }

    private RelativeLayout home_search_layout;

    @Override
    protected void setListener() {
        super.setListener();
        home_search_layout.setOnClickListener(this);
        // Mode 4 is a SmoothRefreshLayout mode constant. The callback below handles both
        // directions: isRefresh is true for a pull-down and false for a load-more.
        refreshLayout.setMode(4);
        ClassicHeader header = new ClassicHeader(getContext());
        refreshLayout.setHeaderView(header);
        ClassicFooter classicFooter = new ClassicFooter(getContext());
        refreshLayout.setFooterView(classicFooter);
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                if (isRefresh) {
                    // The list is cleared at once so stale rows disappear, and page 1 is
                    // requested. Requesting page 1 bumps loadRound, which orphans any reply still
                    // in flight.
                    listright.clear();
                    goodsAdapter.notifyDataSetChanged();
                    pageindex = 1;
                    getList();
                } else {
                    pageindex++;
                    getList();
                }

            }

        });

        goodsAdapter.setOnitemClickLintener(new HomeNewItemClickListener() {
            @Override
            public void topItemClick(View view, int postion) {

            }

            @Override
            public void onItemClick(View view, int postion) {//点击goodsadapter的布局会调用此方法


                // Adapter positions are offset by one from listright indices because of the top
                // section fed from listleft. For example, a tap at position 1 opens
                // listright.get(0).
                SearchStorchNearBean bean = listright.get(postion - 1);
                MyWebviewActivity.startMyWeb(getContext(), "" + bean.getId(), bean.getTitle() );

            }

            @Override
            public void clickCode() {

            }

            @Override
            public void clickaddress() {

            }

            @Override
            public void clickSearch() {
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
            }


            @Override
            public void clickzonghe() {//综合排序
                // Stored for the sort mode. The list is cleared at once, and the page-1 reload
                // starts a new round.
                type = "comprehensive-order";
                pageindex = 1;
                listright.clear();
                goodsAdapter.notifyDataSetChanged();
                getList();
            }

            @Override
            public void clickJuli() {//距离排序
                // The list is not cleared here. The old rows stay until the page-1 reply arrives,
                // and that reply clears them before adding the new ones.
                type = "distance-order";
                pageindex = 1;
                getList();
            }

            @Override
            public void clickMessage() {


                // Compared with the literal "havelogin". Any other value sends the user to the
                // login screen.
                if(App.islogin.equals("havelogin")){
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }else{

                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }



            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_layout:
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                break;

        }
    }




    /**
     * Fixed header data: eight categories, each an image resource and a label. It must be built
     * before initadapterRight reads it.
     */
    private void initAdapterleft() {

        listleft = new ArrayList<>();
        listleft.add(new HotCategoryBean(R.drawable.jiachangcai,"家常菜"));
        listleft.add(new HotCategoryBean(R.drawable.wanghongcai,"网红菜"));
        listleft.add(new HotCategoryBean(R.drawable.binggan,"饼干"));
        listleft.add(new HotCategoryBean(R.drawable.haixian,"海鲜菜"));
        listleft.add(new HotCategoryBean(R.drawable.rou,"肉菜"));
        listleft.add(new HotCategoryBean(R.drawable.zhushi,"主食"));
        listleft.add(new HotCategoryBean(R.drawable.caixi,"菜系"));
        listleft.add(new HotCategoryBean(R.drawable.shucai,"蔬菜"));

    }

    /**
     * The adapter holds this same list instance, so later clear and addAll calls on listright take
     * effect after notifyDataSetChanged.
     */
    private void initadapterRight() {
        listright = new ArrayList<>();

        goodsAdapter = new GoodsAdapter(listright, getContext());
        goodsAdapter.setToplistdata(listleft);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvright.setLayoutManager(linearLayoutManager);
        rvright.setAdapter(goodsAdapter);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void gotoCapture() {


    }
    CustomDialog stepDialog;
    /**
     * Builds the consent dialog. Outside taps are ignored and the first back press is swallowed,
     * so the only ways out are the two buttons.
     */
    public void showStepDialog() {
        stepDialog = new CustomDialog.Builder(getContext())
                .cancelTouchout(false)
                .view(R.layout.yinsi_view_layout)
                .widthpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.dialog)
                .addViewOnclick(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stepDialog.dismiss();
                        // Storing "2" is what keeps onResume from showing the dialog again on
                        // later launches.
                        SharedPreferencesUtis.setParam(getContext(),"isyinsi","2");

                    }
                })
                .addViewOnclick(R.id.tv_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stepDialog.dismiss();
                        // Declining ends the whole app rather than just closing the dialog.
                        killAppProcess();
                    }
                })
                .build();

        Resources resource = getContext().getResources();
       TextView tv_detais_1 = stepDialog.getView().findViewById(R.id.tv_detais_1);
        TextView tv_detais = stepDialog.getView().findViewById(R.id.tv_detais);
        String text = resource.getString(R.string.text_xieyi);
        String details = resource.getString(R.string.text_xieyi1);
        tv_detais.setText(details);
        try {
            SpannableString spanableInfo = new SpannableString(text);
            ClickableSpan clickableSpan =  new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(new Intent(getContext(), XieyiActivity.class ));

                }
            };

            ClickableSpan clickableSpan_yinsi =  new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String url = "http://privacy-host.example/privacy.html";
                    String text = "隐私协议";
                    MyWebviewActivity.startMyWeb(getContext(), url,text);

                }
            };


            // The offsets 6–12 and 13–19 are hard-coded character ranges inside the
            // R.string.text_xieyi text, and character 12 sits between them. If that string is
            // shorter than 19 characters, setSpan throws IndexOutOfBoundsException. The catch
            // below then leaves tv_detais_1 without text.
            spanableInfo.setSpan(clickableSpan,6,12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(clickableSpan_yinsi,13,19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The whole text is grey first. The two link ranges are then coloured over it, and the
            // separator character at 12 stays grey.
            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#646464")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#f7c40c")), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#646464")), 12, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#f7c40c")), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_detais_1.setHighlightColor(Color.TRANSPARENT);  //设置点击后的颜色为透明
            tv_detais_1.setClickable(true);
            // Without LinkMovementMethod, taps never reach the ClickableSpans.
            tv_detais_1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_detais_1.setText(spanableInfo);
        } catch (Exception e) {
            e.printStackTrace();

        }


        stepDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming only the first back event (repeat count 0) stops a normal back press
                // from dismissing the dialog.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    return true;
                }
                return false;
            }
        });

        stepDialog.show();
    }

    /**
     * Closes every activity through AppManager, kills each other process in the running list, then
     * kills this process last and calls System.exit.
     */
    public void killAppProcess() {
        //注意不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程
        AppManager.getAppManager().finishAllActivity();
        ActivityManager mActivityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Defaults to "1" when the key was never written, so a fresh install shows the dialog.
        String isyinsi = (String) SharedPreferencesUtis.getParam(getContext(), "isyinsi", "1");

        // The isShowing check stops a second dialog being stacked when the fragment resumes while
        // the first is still open.
        if(isyinsi.equals("1") && (stepDialog == null || !stepDialog.isShowing())) {
            showStepDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    private int totalDy = 0;
    private int pageindex = 1;
    /**
     * volatile because it is written on the main thread and read in network callbacks.
     */
    private volatile int loadRound;//从第1页重新加载的次数，旧的回复丢弃

    /**
     * The request asks for page pageindex with a page size of 50. The base URL comes from the
     * youle.recipe.url system property, with a fixed fallback host.
     */
    private void getList() {


        refreshLayout.refreshComplete();
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("name", "");
        map.put("key", "food");
        map.put("page", pageindex + "");
        map.put("pageSize", 50 + "");
        // Only page-1 loads start a new round; later pages join the current one. For example, if
        // refresh makes round 2 while a round-1 page is still pending, that reply has round 1 != 2
        // and is dropped.
        final int round = pageindex == 1 ? ++loadRound : loadRound;
        RequestParams params = new RequestParams(map);

        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createPostRequest(System.getProperty("youle.recipe.url", "http://203.0.113.10:8095/") + "juhe/food/listBill.do", params), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                if (round != loadRound) {
                    return;
                }
                handler.sendEmptyMessageDelayed(HOT_CATEGORY_SUCESS, 100);
                if (response.code() == 200) {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(HOT_CATEGORY_LIST_FAILE);
                        return;
                    }
                    try {
                        NewBean data = JSON.parseObject(json, new TypeReference<NewBean>() {
                        });
                        List<SearchStorchNearBean> listItems = data.getInfo().getListItems();
                        // Checked again after parsing, because a refresh may have started while
                        // the body was being read.
                        if (round != loadRound) {
                            return;
                        }

                                // This reads pageindex when the reply arrives, not when the
                                // request was sent, so page-1 replies replace the list and later
                                // pages append.
                                if (pageindex == 1) {
                                    listright.clear();
                                }

                                listright.addAll(listItems);
                                handler.sendEmptyMessage(HOT_CATEGORY_LIST_SUCESS);

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(HOT_CATEGORY_LIST_FAILE);
                    }
                }else if(response.code()==401){
                    QuitUtils.quitLogin(getContext());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Failures from rounds that are no longer current are ignored, so a stale error
                // cannot roll back the page of a newer load.
                if (round == loadRound) {
                    handler.sendEmptyMessage(HOT_CATEGORY_LIST_FAILE);
                }
            }
        }));
    }

}
