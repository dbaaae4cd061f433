/*
 * Shows recipe search results in a two-column grid for a name passed in the launching intent. init
 * reads the name, puts it in the title bar and posts one request for page 0 with up to 100 items.
 * The parsed list items are appended to the adapter's backing list, and the grid is redrawn on the
 * UI thread. Read errors, parse errors and transport failures each show the same "search failed"
 * toast, while a non-200 reply does nothing.
 */
package com.zalralio.youle.activity.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.R;
import com.zalralio.youle.adapter.SearchRAdapter;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.bean.NewBean;
import com.zalralio.youle.bean.SearchStorchNearBean;
import com.zalralio.youle.http.CallBackListener;
import com.zalralio.youle.http.CommonJSONCallBack;
import com.zalralio.youle.http.CommonOkHttpClient;
import com.zalralio.youle.http.CommonOkhttpRequest;
import com.zalralio.youle.http.RequestParams;
import com.zalralio.youle.utils.MyToast;
import com.zalralio.youle.view.TitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

public class SearchRActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TitleView title_view;
    private int pageindex=0;
    private List<SearchStorchNearBean> mList;
    private SearchRAdapter adapter;
    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_search_result2);
    }

    @Override
    public void bindView() {
        title_view=findViewById(R.id.title_view);
        recyclerView=findViewById(R.id.recycle_view);
        initAdapter();
        title_view.setRightname("");
    }
    /**
     * The adapter holds this same list instance, so a refresh only needs to add to mList and
     * notify; replacing mList would detach it from the adapter.
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        adapter = new SearchRAdapter(mList, this);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void init(IntentParameter intentParameter) {
        // Uses title_view, so bindView must already have run; the name set here is also the value
        // that getList sends.
        name=intentParameter.getString("name");
        title_view.setTitleName(name);
        getList();
    }
    private String name;
    /**
     * Puts the query under the "name" extra, which init reads back.
     */
    public static void startSearchResltAc(Context context, String name) {
        Intent intent = new Intent(context, SearchRActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }
    @Override
    public void bindListener() {

    }

    @Override
    public void widgetClicker(View v) {

    }
    private void getList() {
        Map<String, String> mapParam = new ConcurrentHashMap<>();
        mapParam.put("name", name);
        // The key is fixed to "food"; only name changes from one search to the next.
        mapParam.put("key", "food");
        // pageindex is never changed in this class, so each call asks for the first page with a
        // pageSize of 100.
        mapParam.put("page", pageindex + "");
        mapParam.put("pageSize", "100");
        // The base URL comes from the youle.recipe.url system property when it is set, otherwise
        // from the built-in default, and the path is appended to it.
        CommonOkHttpClient.sendRequest(
                CommonOkhttpRequest.createPostRequest(System.getProperty("youle.recipe.url", "http://203.0.113.10:8095/") + "juhe/food/listBill.do", new RequestParams(mapParam)),
                new CommonJSONCallBack(new CallBackListener() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.code() == 200) {
                            String result = "";
                            try {
                                // The body is read once here; the parse below works from this
                                // string.
                                result = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> MyToast.makeText("搜索失败"));
                                return;
                            }
                            try {
                                // Parses the reply as a NewBean and takes info.listItems; a
                                // missing info or list makes this or the addAll below throw, and
                                // the catch then shows the toast.
                                List<SearchStorchNearBean> list = JSON.parseObject(result, new TypeReference<NewBean>() {
                                }).getInfo().getListItems();
                                mList.addAll(list);
                                runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(() -> MyToast.makeText("搜索失败"));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        runOnUiThread(() -> MyToast.makeText("搜索失败"));
                    }
                }));
    }
}
