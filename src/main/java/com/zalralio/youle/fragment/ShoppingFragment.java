/*
 * Cart screen: each time the fragment resumes, it fetches the user's cart from a GET endpoint
 * built from the stored userid and parses the JSON with fastjson. It clears every item's selection
 * and refills mList, the list that backs CarListAdapter. Network callbacks report back through
 * numbered messages to the handler, which switches between the list and an empty view or shows
 * toasts. The select-all checkbox and the adapter's per-item callback both recompute the total of
 * goodsNum × tradePrice over the selected items. The title's right button swaps the bottom action
 * between 结算 and 删除, and a click on tv_result dispatches on that label.
 */
package com.zalralio.youle.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.MainActivity;
import com.zalralio.youle.R;
import com.zalralio.youle.adapter.CarListAdapter;
import com.zalralio.youle.bean.BaseListBean;
import com.zalralio.youle.bean.CarlistBean;
import com.zalralio.youle.http.CallBackListener;
import com.zalralio.youle.http.CommonJSONCallBack;
import com.zalralio.youle.http.CommonOkHttpClient;
import com.zalralio.youle.http.CommonOkhttpRequest;
import com.zalralio.youle.http.RequestParams;
import com.zalralio.youle.listener.FavoriteClickListener;
import com.zalralio.youle.listener.TitleClickListener;
import com.zalralio.youle.utils.QuitUtils;
import com.zalralio.youle.utils.SharedPreferencesUtis;
import com.zalralio.youle.view.TitleView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

//购物车
public class ShoppingFragment extends BaseFragment implements View.OnClickListener {
    private TitleView titleView;
    private RecyclerView recyclerView;
    private CarListAdapter carListAdapter;
    private List<CarlistBean> mList;
    private CheckBox checkbox;
    private RelativeLayout relativeLayout;
    private TextView go_to_home;
    private View view_line;
    private RelativeLayout bottom_rl;
    private TextView tv_result;
    private TextView tv_count;

    /**
     * The adapter callback fills this field with the currently selected items. gotoSureOrder and
     * deletelist declare locals of the same name, so they work on their own lists instead.
     */
    List<CarlistBean> listorder = new ArrayList<>();
    @Override
    protected void initView() {
        super.initView();
        checkbox=findViewById(R.id.checkbox);
        relativeLayout=findViewById(R.id.no_data);
        go_to_home=findViewById(R.id.go_to_home);
        view_line=findViewById(R.id.view_line);
        bottom_rl=findViewById(R.id.bottom_rl);
        tv_result=findViewById(R.id.tv_result);
        tv_count=findViewById(R.id.tv_count);
        titleView=findViewById(R.id.title_view);
        recyclerView=findViewById(R.id.recycle_view);
        titleView.setTitleName("购物车");
        titleView.setRightname("管理");
        titleView.setRightColor(getResources().getColor(R.color.colorCarbg));
        initAdapter();
        // The empty-cart view starts hidden; message 1 shows it only when a load returns no items.
        relativeLayout.setVisibility(View.GONE);
    }

    private void initAdapter() {
        mList=new ArrayList<>();
        // After this point mList is only cleared and refilled in place, never reassigned, so it
        // stays the list this adapter was built with.
        carListAdapter=new CarListAdapter(mList,getContext());
        LinearLayoutManager manager=new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(carListAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        checkbox.setOnClickListener(this);
        go_to_home.setOnClickListener(this);
        tv_result.setOnClickListener(this);
        titleView.setOnitemClickLintener(new TitleClickListener() {

            // Flips the bottom button between its two modes based on its current text, and hides
            // the total while in 删除 mode. Any other text leaves both views unchanged.
            @Override
            public void onRightClick() {
                String tvresult=tv_result.getText().toString();
                if (tvresult.equals("结算")){
                    tv_result.setText("删除");
                    tv_count.setVisibility(View.GONE);
                }else if (tvresult.equals("删除")){
                    tv_result.setText("结算");
                    tv_count.setVisibility(View.VISIBLE);
                }

            }
        });
        carListAdapter.setOnitemClickLintener(new FavoriteClickListener() {
            @Override
            public void delete(int type) {
               List<CarlistBean> list= carListAdapter.getList();
               listorder.clear();
                double sum=0d;
                    // Starts true and becomes false at the first unselected item. It ends true
                    // only when every item is selected, including when the list is empty, and then
                    // the checkbox is ticked.
                    boolean ischecked = true;
                for (CarlistBean bean : list) {
                    if (bean.isSelect()) {
                        listorder.add(bean);
                        double countmum = (double) bean.getGoodsNum();
                        // getTradePrice must hold a decimal number string, otherwise parseDouble
                        // throws. Example: a selected item with 2 × "3.50" plus an unselected one
                        // gives sum 7.0, unticks select-all and shows 7.00.
                        double price = Double.parseDouble(bean.getTradePrice());
                        sum += countmum * price;
                    }else {
                        if (checkbox.isChecked()){
                            checkbox.setChecked(false);
                        }
                        ischecked =false;
                    }
                }
                if (!checkbox.isChecked()&&ischecked){
                    checkbox.setChecked(true);
                }
                // A zero sum covers no selection as well as selected items whose quantity or price
                // is zero.
                if (sum==0){
                    tv_count.setText("总计：    0.00元");
                }else {

                    // The 0.00 pattern always prints two decimals, so 7.0 becomes 7.00 and 12.345
                    // is rounded to two places.
                    DecimalFormat df = new DecimalFormat("0.00");
                    tv_count.setText("总计：    " + df.format(sum) + "元");
                }

            }

            @Override
            public void onItemClick(View view, int type) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload on every resume and reset the total and the select-all box; getdata also clears
        // each item's selection, so the screen starts from a consistent unselected state.
        getdata();
        tv_count.setText("总计：    0.00元");
        checkbox.setChecked(false);
    }

    @Override
    protected void initData(Bundle argument) {
        super.initData(argument);

    }
    private void getdata(){
        String userid = (String) SharedPreferencesUtis.getParam(getContext(), "userid", "");
        Map<String, String> mParams= new ConcurrentHashMap<>();
        RequestParams requestParams = new RequestParams(mParams);
        // The cart path is built by appending the stored userid, and the parameter map stays empty
        // for this GET.
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createGetRequest("/cart/cart/getCartList/" + userid, requestParams), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                Log.i("datas",response.toString());
                int code = response.code();
                // Only a 200 response is parsed. A 401 logs the user out through QuitUtils, and
                // any other code changes nothing on screen.
                if (code == 200) {
                    String data = "";
                    try {
                        data = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    try {
                        // The anonymous TypeReference subclass keeps the generic type, so the
                        // elements of data come back as CarlistBean. A parse error, or a null data
                        // list hitting the loop below, lands in the catch and sends message 2.
                        BaseListBean<CarlistBean> info = JSON.parseObject(data, new TypeReference<BaseListBean<CarlistBean>>() {
                        });
                        List<CarlistBean> datas = info.getData();
                        if (mList!=null){
                            mList.clear();
                        }
                        // Selection flags are cleared so that a freshly loaded cart never shows
                        // stale checks.
                        for (CarlistBean bean:datas){
                            bean.setSelect(false);
                        }
                        mList.addAll(datas);
                        // mList is already refilled at this point; message 1 lets the handler
                        // update visibility and redraw the rows.
                        handler.sendEmptyMessageDelayed(1,10);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);

                    }
                }else {
                    if (code==401){
                        QuitUtils.quitLogin(getContext());
                    }
                }
            }

            @Override
            public void onFailure(final Exception e) {
                handler.sendEmptyMessage(2);
            }
        }));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // With an empty cart, hide the bottom bar, the divider and the list, and show
                    // the no_data view; otherwise do the reverse.
                    if (mList.size()==0){
                        bottom_rl.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                    }else {
                        for (CarlistBean bean:listorder){
                            if (bean.isSelect()==false){
                            }
                        }
                        bottom_rl.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                    }
                    // Notify in both branches so the adapter's rows match mList.
                    carListAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    getdata();
                    break;
                case 4:
                    Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    carListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    protected int setLayoutResouceId() {
        return R.layout.shopping_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.checkbox:
                double sum=0d;
                // CheckBox flips its state before calling onClick, so isChecked is already the new
                // state here. Ticking selects every item and totals them; unticking clears every
                // selection and the total.
                if (checkbox.isChecked()){
                    for (CarlistBean bean:mList){
                        bean.setSelect(true);
                        double countmum = (double) bean.getGoodsNum();
                        double price=Double.parseDouble(bean.getTradePrice());
                        sum += countmum * price;
                    }
                    DecimalFormat df = new DecimalFormat("0.00");
                    tv_count.setText("总计：    " + df.format(sum) + "元");
                }else {
                    for (CarlistBean bean:mList){
                        bean.setSelect(false);
                    }
                    tv_count.setText("总计：    0.00元");
                }
                // Message 5 redraws the rows so they show the new check states.
                handler.sendEmptyMessage(5);
                break;
            case R.id.go_to_home:
                ((MainActivity)getContext()).showMain();
                break;
            case R.id.tv_result:
                String tvresult=tv_result.getText().toString();
                 // The label set by the title's right button chooses the action: 结算 goes to
                 // gotoSureOrder and 删除 goes to deletelist.
                 if (tvresult.equals("结算")){
                     gotoSureOrder();
                }else if (tvresult.equals("删除")){
                    deletelist();
                }
                break;
        }
    }

    /**
     * Gathers the selected items into a local list; when none are selected, it shows a toast and
     * returns.
     */
    private void gotoSureOrder() {

        List<CarlistBean> list= carListAdapter.getList();
        List<CarlistBean> listorder = new ArrayList<>();
        for (CarlistBean bean:list){
            if (bean.isSelect()){
                listorder.add(bean);
            }
        }
        if (listorder.size()==0){
            Toast.makeText(getContext(), "请选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void deletelist() {
        List<CarlistBean> list= carListAdapter.getList();
        List<CarlistBean> listorder = new ArrayList<>();
        for (CarlistBean bean:list){
            if (bean.isSelect()){
                listorder.add(bean);
            }
        }
       String ids="";
        // Joins the selected ids with commas and no trailing comma. For example, ids 5, 9 and 12
        // become 5,9,12.
        for (int i=0;i<listorder.size();i++){
            if (i==listorder.size()-1){
                ids=ids+listorder.get(i).getId();
            }else {
                ids=ids+listorder.get(i).getId()+",";
            }
        }
        Map<String, String> mParams= new ConcurrentHashMap<>();
        mParams.put("ids",ids);
        RequestParams params = new RequestParams(mParams);

        // A 200 response sends message 3, which reloads the cart through getdata. A 401 logs the
        // user out. Other codes and transport failures send message 4.
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createPostRequest("/cart/cart/delete", params), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                Log.i("datas",response.toString());
                int code = response.code();
                if (code == 200) {
                    String data = "";
                    try {
                        data = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        handler.sendEmptyMessage(3);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }else {

                    if (code==401){
                        QuitUtils.quitLogin(getContext());
                    }else {
                        handler.sendEmptyMessage(4);
                    }
                }
            }

            @Override
            public void onFailure(final Exception e) {
                handler.sendEmptyMessage(4);
            }
        }));
    }
}
