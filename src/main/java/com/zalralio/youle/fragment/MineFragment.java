/*
 * Builds the "mine" screen, a list of labelled rows, and sends every click through one onClick
 * switch to other activities, toasts or the cache cleaner. The header is refreshed on each resume
 * through a main-thread Handler. When logged in, message 1 copies the user name, phone and logo
 * from App into fields and views. Otherwise, message 5 clears those App values and shows a
 * placeholder. gotoSetting passes the copied fields to SettingActivity, so it relies on a prior
 * setData.
 */
package com.zalralio.youle.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralio.youle.App;
import com.zalralio.youle.MainActivity;
import com.zalralio.youle.R;
import com.zalralio.youle.activity.AboutLegouActivity;
import com.zalralio.youle.activity.FankuiActivity;
import com.zalralio.youle.activity.MyWebviewActivity;
import com.zalralio.youle.activity.SettingActivity;
import com.zalralio.youle.activity.login.LoginActivity;
import com.zalralio.youle.activity.xieyi.XieyiActivity;
import com.zalralio.youle.utils.DataCleanManager;
import com.zalralio.youle.view.ItemCenterView;
import com.zalralio.youle.view.MineItemView;

/**
 * Profile and settings screen.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout top_layout;
    private TextView user_name;
    private ImageView logo;
    private ImageView logo_iv;
    private ImageView set_iv_login;
    private ImageView set_iv;
    private ItemCenterView ic_name;
    private ItemCenterView ic_phone;
    private ItemCenterView guanyu;
    private ItemCenterView ic_pwd;
    private ItemCenterView yinsizhengce;
    private ItemCenterView yonghuxieyi;
    private RelativeLayout rl_lianmeng;
    private RelativeLayout rl_kaidian;

    private MineItemView item_pay;
    private MineItemView item_address;
    private MineItemView item_card;
    private MineItemView item_kefu;
    private MineItemView item_about;
    private MineItemView item_fankui;
    private MineItemView item_ruzhu;

    /**
     * These three fields are filled by setData and passed to SettingActivity as intent extras.
     */
    private String headPortrait;
    private String name;
    private String phoneNum;
    private TextView tv_user_name;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.mine_new_fragment_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        guanyu = findViewById(R.id.guanyu);
        yonghuxieyi = findViewById(R.id.yonghuxieyi);
        yinsizhengce = findViewById(R.id.yinsizhengce);
        tv_user_name = findViewById(R.id.tv_user_name);
        set_iv_login = findViewById(R.id.set_iv_login);
        logo_iv = findViewById(R.id.logo_iv);
        top_layout = findViewById(R.id.top_layout);
        user_name = findViewById(R.id.user_name);
        logo = findViewById(R.id.logo);
        set_iv = findViewById(R.id.set_iv);

        item_pay = findViewById(R.id.item_pay);
        item_address = findViewById(R.id.item_address);
        item_card = findViewById(R.id.item_card);
        item_kefu = findViewById(R.id.item_kefu);
        item_fankui = findViewById(R.id.item_fankui);
        item_ruzhu = findViewById(R.id.item_ruzhu);
        item_about = findViewById(R.id.item_about);
        rl_lianmeng = findViewById(R.id.rl_lianmeng);
        rl_kaidian = findViewById(R.id.rl_kaidian);
        ic_name = findViewById(R.id.ic_name);
        ic_phone = findViewById(R.id.ic_phone);
        ic_pwd = findViewById(R.id.ic_pwd);


        // Each ItemCenterView row gets its label here and has its logo hidden with View.GONE.
        ic_name.setName("意见反馈");
        ic_phone.setName("清除缓存");

        ic_pwd.setName("版本更新");
        yonghuxieyi.setName("用户协议");

        yinsizhengce.setName("隐私政策");

        guanyu.setName("关于优乐");
        ic_name.setIsHaveLogo(View.GONE);
        ic_phone.setIsHaveLogo(View.GONE);
        guanyu.setIsHaveLogo(View.GONE);
        yonghuxieyi.setIsHaveLogo(View.GONE);
        yinsizhengce.setIsHaveLogo(View.GONE);
        ic_pwd.setIsHaveLogo(View.GONE);

        initdata();


        if (App.islogin.equals("havelogin")) {
            top_layout.setVisibility(View.VISIBLE);
        } else {
            top_layout.setVisibility(View.VISIBLE);
        }
        // Only the cache row shows a right-hand value. If computing the cache size throws, the
        // value is left unset.
        ic_phone.setRightIsHave(true);
        try {
            ic_phone.setCount(DataCleanManager.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The login state is re-read on every resume, so logging in or out elsewhere updates the
        // header when the user returns.
        if (App.islogin.equals("havelogin")) {

            getUser();
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    private void initdata() {

    }

    @Override
    protected void setListener() {
        super.setListener();

        rl_lianmeng.setOnClickListener(this);
        rl_kaidian.setOnClickListener(this);



        set_iv_login.setOnClickListener(this);

        item_pay.setOnClickListener(this);
        item_address.setOnClickListener(this);
        item_card.setOnClickListener(this);
        item_kefu.setOnClickListener(this);

        item_about.setOnClickListener(this);
        item_fankui.setOnClickListener(this);
        item_ruzhu.setOnClickListener(this);
        set_iv.setOnClickListener(this);
        logo.setOnClickListener(this);

        yonghuxieyi.setOnClickListener(this);
        yinsizhengce.setOnClickListener(this);
        ic_pwd.setOnClickListener(this);
        ic_name.setOnClickListener(this);
        ic_phone.setOnClickListener(this);
        guanyu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The settings icon and the avatar share one action, which also applies to
            // set_iv_login below.
            case R.id.set_iv:
            case R.id.logo:

                gotoSetting();

                break;

            case R.id.guanyu:
                startActivity(new Intent(getContext(), AboutLegouActivity.class));
                break;
            case R.id.item_fankui:
                // Feedback needs a login; without one the tap opens the login screen instead.
                if (App.islogin.equals("havelogin")) {
                    startActivity(new Intent(getActivity(), FankuiActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.item_about:
                startActivity(new Intent(getActivity(), AboutLegouActivity.class));
                break;
            case R.id.yonghuxieyi:
                startActivity(new Intent(getContext(), XieyiActivity.class ));
                break;
            case R.id.ic_phone:

                // The cast means this fragment must be hosted by MainActivity, or a
                // ClassCastException is thrown. The label is set to "0kb" instead of being
                // measured again.
                DataCleanManager.clearAllCache(getContext());
                ((MainActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ic_phone.setCount("0kb");
                        Toast.makeText(getContext(), "清理成功", Toast.LENGTH_LONG).show();
                    }
                });

                break;
            case R.id.ic_pwd:


                // Shows a fixed "already latest" toast. No version lookup happens here.
                Toast.makeText(getContext(), "当前已是最新版本", Toast.LENGTH_LONG).show();

                break;
            // This row opens the same feedback screen as item_fankui, but without the login check.
            case R.id.ic_name:
                startActivity(new Intent(getContext(), FankuiActivity.class));
                break;
            case R.id.yinsizhengce:

                String url = "http://privacy-host.example/privacy.html";
                String text = "隐私协议";
                MyWebviewActivity.startMyWeb(getContext(), url,text);
                break;
            case R.id.set_iv_login:
                gotoSetting();

                break;
        }
    }


    /**
     * Opens the ads page in whatever app handles ACTION_VIEW for that URI. startActivity throws
     * ActivityNotFoundException if no such app exists.
     */
    private void goToChoreClint() {
        String url = "http://ads-host.example/advertisement/#/";

        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void gotoSetting() {


        if (App.islogin.equals("havelogin")) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            intent.putExtra("url", headPortrait);
            intent.putExtra("phone", phoneNum);
            intent.putExtra("name", name);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }


    }

    /**
     * No request is made; message 1 just refreshes the header from the values already held in App.
     */
    private void getUser() {


        handler.sendEmptyMessage(1);
    }


    /**
     * Created without a Looper argument, so it is bound to the thread that builds the fragment.
     * Its handlers therefore touch views on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    setData();

                    break;

                case 5:
                    // Clearing these App values means any screen reading them afterwards sees an
                    // empty user.
                    App.username = "";
                    App.phone = "";
                    user_name.setText("登录/注册");
                    logo.setImageResource(R.mipmap.zhanweitu);
                    break;
            }
        }
    };

    /**
     * headPortrait holds the decimal string of the App.logo resource id, for example 42 becomes
     * "42". The same id is shown directly in the logo view.
     */
    private void setData() {

        name = App.username;
        phoneNum = App.phone;
        headPortrait = String.valueOf(App.logo);
        user_name.setText(App.username);
        logo.setImageResource(App.logo);

    }

}
