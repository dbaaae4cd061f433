/*
 * Runs the dish search screen. The keyword comes from the text field (tapped via tv_cancle), from
 * a fixed hot list, or from a history tag, and every path passes it to
 * SearchRActivity.startSearchResltAc. MeiziDaoUtils keeps the history: a typed keyword is stored
 * only when isExit says it is absent. Each onResume reloads the 20 most recently stored entries
 * into the parent FlowLayout, so coming back from a result shows the new search. After
 * confirmation the delete icon clears both the stored records and the shown tags.
 */
package com.zalralio.youle.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zalralio.youle.R;
import com.zalralio.youle.activity.search.SearchRActivity;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.bean.Meizi;
import com.zalralio.youle.utils.MeiziDaoUtils;
import com.zalralio.youle.utils.MyToast;
import com.zalralio.youle.view.FlowLayout;
import com.zalralio.youle.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * 搜索背景
     */
    private RelativeLayout search_layout;
    /**
     * 删除历史记录
     */
    private ImageView ivdelete;
    /**
     * 搜索
     */
    private TextView tv;
    /**
     * 输入框
     */
    private EditText et;
    /**
     * 标题栏
     */
    private TitleView titleView;
    private TextView tv_type;
    private FlowLayout parent;
    /**
     * Working copy of the history shown in parent, last stored first and capped at 20, rebuilt on
     * each onResume.
     */
    private List<Meizi> list = new ArrayList<>();
    /**
     * Created in bindView and used for every history read and write in widgetClicker and onResume.
     */
    private MeiziDaoUtils mMeiziDaoUtils;
    private FlowLayout flow_layout_1;
    /**
     * 热搜集合
     */
    private String[] datas = new String[]{"糖醋排骨", "可乐鸡翅", "茄子", "土豆", "红烧肉", "鸡蛋", "排骨", "豆腐", "鸡翅", "牛肉"};
    /**
     * 是否显示删除
     */
    private boolean show = false;
    /**
     * 查询方式
     */
    private String searchType = "goods";

    @Override
    public void widgetClicker(View v) {

        switch (v.getId()) {


            //删除全部历史记录
            case R.id.iv_delete:
                // Checks the store itself. With no stored records a toast is shown instead of the
                // dialog.
                if (mMeiziDaoUtils.queryAllMeizi().size()>0){
                    new AlertDialog.Builder(this)
                            .setMessage("确定删除全部搜索记录？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clears the database and the tag views together, so the
                                    // screen matches the empty store at once. list keeps its old
                                    // entries until the next onResume.
                                    mMeiziDaoUtils.deleteAll();
                                    parent.removeAllViews();
                                    dialog.dismiss();
                                }
                            }).show();
                }else {
                    Toast.makeText(this,"历史记录为空",Toast.LENGTH_SHORT).show();
                }



                break;
            case R.id.tv_cancle:
                String key = et.getText().toString().trim();

                // An empty or all-space keyword returns early, so nothing is stored and no search
                // starts.
                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Searching the same keyword twice stores it only once.
                boolean exit = mMeiziDaoUtils.isExit(key);
                if (!exit) {
                    Meizi meizi = new Meizi(null, key);
                    mMeiziDaoUtils.insertMeizi(meizi);
                }

                // The history tags are not rebuilt here. They refresh in onResume when the user
                // comes back from the result screen.
                SearchRActivity.startSearchResltAc(this, key);


                break;
        }
    }

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void bindView() {
        flow_layout_1 = findViewById(R.id.flow_layout_1);
        search_layout = findViewById(R.id.search_layout);
        tv_type = findViewById(R.id.tv_type);
        titleView = findViewById(R.id.title_view);
        ivdelete = findViewById(R.id.iv_delete);
        tv = findViewById(R.id.tv_cancle);
        et = findViewById(R.id.et_search);
        this.parent = findViewById(R.id.flow_layout);
        mMeiziDaoUtils = new MeiziDaoUtils(this);
        titleView.setTitleName("搜索");
        titleView.setRightname("");
        SpannableString ss = new SpannableString("请输入菜的名称");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannedString(ss));

        // The hot tags are added in bindView, not onResume, so flow_layout_1 is filled only once
        // per activity instance.
        addHot();

    }

    @Override
    public void init(IntentParameter intent) {

    }

    @Override
    public void bindListener() {
        tv.setOnClickListener(this);
        ivdelete.setOnClickListener(this);
        tv_type.setOnClickListener(this);
    }

    private void addHot() {
        for (int i = 0; i < 10; i++) {
            /**
             * 初始化展示数据
             */
            TextView tv = (TextView) View.inflate(mContext, R.layout.tv_history_layout, null);
            // A final local copy, so each tag's listener captures its own keyword.
            final String data = datas[i];
            tv.setText(data);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchRActivity.startSearchResltAc(SearchActivity.this, data);
                }
            });
            flow_layout_1.addView(tv);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新数据
        /**
         * 反向取出 需要颠倒 队列
         */
        List<Meizi> listMeiz = mMeiziDaoUtils.queryAllMeizi();
        list.clear();
        // Walks backwards from the last record, so the last stored records come first. With 25
        // records, indices 24 down to 5 are taken, and the loop breaks when list reaches 20.
        for (int i = listMeiz.size() - 1; i >= 0; i--) {
            list.add(listMeiz.get(i));
            /**
             * 只取前20个
             */
            if (list.size() >= 20) {
                break;
            }
        }
        // Old tags are removed before addTvView runs; otherwise each resume would add a second
        // copy of the history.
        parent.removeAllViews();
        addTvView();
        // Queries the store a second time only to log the full count, which can be more than the
        // 20 shown.
        Log.i("login", "listMeizi" + mMeiziDaoUtils.queryAllMeizi().size());
    }

    /**
     * Adds one tag per entry in list, in list order, and each tag searches for its own keyword.
     */
    private void addTvView() {
        for (int i = 0; i < list.size(); i++) {
            TextView textView = (TextView) View.inflate(this.mContext, R.layout.tv_history_layout, null);
            final String data = list.get(i).getSource();
            textView.setText(data);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchRActivity.startSearchResltAc(SearchActivity.this, data);
                }
            });
            this.parent.addView(textView);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }





    /**
     * Message 2 shows a fixed network-failure toast. Message 3 shows the text carried in obj when
     * it is present, and other what values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2:
                    //网络请求失败
                    MyToast.makeText("网络请求失败，请稍后再试");
                    break;

                // obj is cast to String, so a sender of message 3 must put a String there.
                case 3:
                    //失败原因
                    if (msg.obj != null)
                        MyToast.makeText((String) msg.obj);
                    break;
            }

        }
    };
}
