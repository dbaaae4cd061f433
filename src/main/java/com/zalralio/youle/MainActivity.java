/*
 * Hosts the app's four bottom tabs and runs a version check at startup. init shows the home
 * fragment, sizes the tab icons and wires the RadioGroup. After that, each checked tab creates its
 * fragment on first use and swaps it in through switchContent, which hides the current fragment
 * instead of replacing it. checkVision compares the installed version name with the server's and
 * posts the outcome to handler, which is where callback and worker threads hand results back: an
 * update dialog, then on confirmation a storage permission check, a download into the cache
 * directory and an install intent. Every path that offers no update posts NEW_USER_CHECK instead,
 * so the welcome dialog for first launches appears only when no update prompt does.
 */
package com.zalralio.youle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalralio.youle.base.BaseActivity;
import com.zalralio.youle.base.IntentParameter;
import com.zalralio.youle.bean.AllBaseBean;
import com.zalralio.youle.bean.VersionBean;
import com.zalralio.youle.fragment.ChaohuasuanFragment;
import com.zalralio.youle.fragment.HomeFragment;
import com.zalralio.youle.fragment.MineFragment;
import com.zalralio.youle.fragment.OrderFragment;
import com.zalralio.youle.http.CallBackListener;
import com.zalralio.youle.http.CommonJSONCallBack;
import com.zalralio.youle.http.CommonOkHttpClient;
import com.zalralio.youle.http.CommonOkhttpRequest;
import com.zalralio.youle.http.RequestParams;
import com.zalralio.youle.utils.MyToast;
import com.zalralio.youle.utils.PackageUtils;
import com.zalralio.youle.utils.PermissionPageUtils;
import com.zalralio.youle.view.BadgeRadioButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private HomeFragment homeFragment;
    private Fragment chaohuasuanFragment;
    private Fragment mineFragment;
    private OrderFragment shoppingFragment;
    /**
     * Message codes handled by handler; a NEED_UPDATA message carries obj "1" for an optional
     * update and "2" for a forced one.
     */
    public final static int NEED_UPDATA = 1;
    public final static int NOT_NEED_UPDATA = 2;
    public final static int UODATA_DOWNLOPAD = 3;
    public final static int INSTALL_APK = 4;
    public final static int MUST_UPDATA = 5;
    public final static int DOWN_FAIL = 6;
    public final static int NEW_USER_CHECK = 7;
    private FrameLayout mFramlyout;
    private RadioGroup mTabBarGroup;
    private BadgeRadioButton homeradio;
    private BadgeRadioButton chaohuasuan;
    private BadgeRadioButton shopping;
    /**
     * Fragment currently visible in the frame; switchContent hides it and then repoints it, so it
     * must always refer to an added fragment, starting with homeFragment from addFirstFragment.
     */
    public Fragment mContent;
    private BadgeRadioButton mineRadiobtn;
    private List<Integer> mListImageId;//tabBar图标资源集合
    private PermissionPageUtils pageUtils;
    //定义一个数组，保存所有（必要）权限
    private String[] permiss = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Launch parameter read in init; NEW_USER_CHECK returns early when it is null and shows the
     * welcome dialog only when it equals "first".
     */
    private String type;
    /**
     * Time of the last back press that showed the exit hint; exit compares against it.
     */
    private long clickTime = 0;
    /**
     * Created on the thread that constructs the activity, so messages posted here from network
     * callbacks or the download thread run their dialog, toast and install work on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEED_UPDATA:
                    // "1" comes from the code "200" path and gives a dismissible dialog; "2" comes
                    // from code "301" and gives a dialog whose refuse button will not close it.
                    if (msg.obj.equals("1")) {
                        showdialg(false);
                    } else {
                        showdialg(true);
                    }
                    break;
                case UODATA_DOWNLOPAD:
                    //检测哪些权限没被授予
                    if (ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
                        download();
                    } else {
                        //请求权限
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                    }

                    break;
                case INSTALL_APK:
                    installApk();
                    break;
                case MUST_UPDATA:
                    MyToast.makeText("此版本有重大更新，请点击确定");
                    break;
                case DOWN_FAIL:
                    MyToast.makeText("下载失败，请检查网络或者稍后再试");
                    break;
                case NEW_USER_CHECK:
                    if (type == null) return;
                    if (type.equals("first")) {
                        showDiag();
                    }
                    break;

            }
        }
    };
    /**
     * Written by the download thread and read by installApk only after INSTALL_APK is posted, so
     * it is set by the time the install runs.
     */
    File apk;
    Dialog dia;
    private ImageView iv_1;
    private ImageView delete_dialog;
    private File cacheDir;

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void bindView() {
        mFramlyout = findViewById(R.id.shouye_frame_layout);
        mTabBarGroup = findViewById(R.id.activity_chooser_tabbar_group);
        homeradio = findViewById(R.id.activity_chooser_page_home);
        mineRadiobtn = findViewById(R.id.activity_chooser_page_me);
        shopping = findViewById(R.id.activity_chooser_page_shapping);
        chaohuasuan = findViewById(R.id.activity_chooser_page_chaohuasuan);
        pageUtils = new PermissionPageUtils(this);
    }


    @Override
    public void widgetClicker(View v) {

    }

    @Override
    public void bindListener() {
        homeradio.setOnClickListener(this);
        mineRadiobtn.setOnClickListener(this);
        shopping.setOnClickListener(this);
        chaohuasuan.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two presses within 2000 ms finish the activity. For example, a press at 0 ms shows the hint,
     * a press at 1500 ms finishes, but a press at 2500 ms shows the hint again and resets
     * clickTime.
     */
    private void exit() {
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            MyToast.makeText("再按一次后退键退出程序");
            clickTime = System.currentTimeMillis();
        } else {
            finish();
        }

    }

    @Override
    public void init(IntentParameter parameter) {
        type = parameter.getString("type");
        // The order matters: the home fragment must be added before the tabs are set up, and
        // setDrawableWidthAndHeigth checks the first button before initTabBarState installs the
        // listener, so that initial check does not trigger a fragment switch.
        addFirstFragment();
        setDrawableWidthAndHeigth();//设置tabbar大小
        initTabBarState();//tabbar监听
        checkVision();
    }

    public void setDrawableWidthAndHeigth() {
        mListImageId = new ArrayList<>();
        mListImageId.add(R.drawable.tabbar_selector_home);
        mListImageId.add(R.drawable.tabbar_selector_chaohuasuan);
        mListImageId.add(R.drawable.tabbar_selector_shopping);
        mListImageId.add(R.drawable.tabbar_selector_mine);
        // Assumes the group's first four children are RadioButtons in the same order as the
        // drawables (home, chaohuasuan, shopping, mine); any other child type makes the cast
        // throw.
        for (int i = 0; i < mListImageId.size(); i++) {
            RadioButton bt = (RadioButton) mTabBarGroup.getChildAt(i);
            if (i == 0) {
                bt.setChecked(true);
            } else {
                bt.setChecked(false);
            }
            int leght = getResources().getDimensionPixelOffset(R.dimen.x35);
            int heigty = getResources().getDimensionPixelOffset(R.dimen.x35);
            if (i == mListImageId.size() - 1) {
                leght = getResources().getDimensionPixelOffset(R.dimen.x35);
                heigty = getResources().getDimensionPixelOffset(R.dimen.x35);
            }
            Drawable drawable = getResources().getDrawable(mListImageId.get(i));
            // setCompoundDrawables draws with the bounds exactly as given, so without this call
            // the icon would keep its unset bounds instead of the x35 square.
            drawable.setBounds(0, 0, leght, heigty);
            bt.setCompoundDrawables(null, drawable, null, null);
        }

    }

    /**
     * Switches back to the home tab from outside the tab bar; switchContent does nothing if home
     * is already current.
     */
    public void showMain() {
        switchContent(homeFragment);
        homeradio.setChecked(true);
        shopping.setChecked(false);
        setTabBarStatus(R.id.activity_chooser_page_home);
    }

    private void addFirstFragment() {
        homeFragment = new HomeFragment();
        // Allowing state loss lets the commit go through even if the activity's state has already
        // been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().add(R.id.shouye_frame_layout, homeFragment).commitAllowingStateLoss();
        mContent = homeFragment;
    }

    private void setTabColor(boolean isCheck, RadioButton rb) {
        if (isCheck) {
            rb.setTextColor(getResources().getColor(R.color.color_details_fenlei));
        } else {
            rb.setTextColor(getResources().getColor(R.color.colortabbarblack));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }




    private void initTabBarState() {
        mTabBarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.activity_chooser_page_chaohuasuan:
                        // Each tab's fragment is created once and then only hidden or shown, so
                        // its views and state survive switches between tabs.
                        if (chaohuasuanFragment == null) {
                            chaohuasuanFragment = new ChaohuasuanFragment();
                        }
                        switchContent(chaohuasuanFragment);
                        setTabBarStatus(checkedId);
                        break;
                    case R.id.activity_chooser_page_home:
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                        }
                        switchContent(homeFragment);
                        setTabBarStatus(checkedId);
                        break;
                    case R.id.activity_chooser_page_shapping:
                        if (shoppingFragment == null) {
                            shoppingFragment = new OrderFragment();
                        }
                        switchContent(shoppingFragment);
                        setTabBarStatus(checkedId);
                        break;
                    case R.id.activity_chooser_page_me:
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                        }
                        switchContent(mineFragment);
                        setTabBarStatus(checkedId);
                        break;
                    default:
                        break;
                }
            }
        });
        for (int i = 0; i < mTabBarGroup.getChildCount(); i++) {
            mTabBarGroup.getChildAt(i).setOnClickListener(this);
        }
    }


    public void switchContent(Fragment to) {
        // Compares references, so choosing the tab already shown is a no-op.
        if (mContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Adding the same fragment a second time throws, so a fragment added earlier is only
            // shown again.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(mContent).add(R.id.shouye_frame_layout, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
        }
    }

    /**
     * Colours the button with the given id as selected and every other child of the group as
     * unselected.
     */
    public void setTabBarStatus(int checkId) {
        for (int i = 0; i < mTabBarGroup.getChildCount(); i++) {
            RadioButton bt = (RadioButton) mTabBarGroup.getChildAt(i);
            if (bt.getId() == checkId) {
                setTabColor(true, bt);
            } else {
                setTabColor(false, bt);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty if the request was interrupted. If the permission is denied,
        // nothing follows, because the update dialog has already been dismissed.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
            download();
        }
    }

    private void checkVision() {
        // The parameter map stays empty; the current version name travels in the query string
        // instead.
        ConcurrentHashMap<String, String> permap = new ConcurrentHashMap<>();
        RequestParams params = new RequestParams(permap);
        String packagename = PackageUtils.getVersionName(this);
        CommonOkHttpClient.sendRequest(CommonOkhttpRequest.createGetRequest("/admin/api/version/check?os=android&type=buyer&version=" + packagename, params), new CommonJSONCallBack(new CallBackListener() {
            @Override
            public void onSuccess(Response response) {
                Log.i("datas", response.toString());
                if (response.code() == 200) {
                    String json;
                    // Any failure to read the body falls back to NEW_USER_CHECK, so startup
                    // continues without an update prompt.
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(NEW_USER_CHECK);
                        return;
                    }
                    try {
                        AllBaseBean allBaseBean = JSON.parseObject(json, new TypeReference<AllBaseBean<VersionBean>>() {
                        });
                        VersionBean versionBean = (VersionBean) allBaseBean.getData();
                        Message message = new Message();
                        message.what = NEED_UPDATA;
                        if (allBaseBean.getCode().equals("200")) {
                            // Compares versions part by part as integers and treats missing parts
                            // as 0. For example, with have "1.2" and latest "1.10", the parts 1
                            // and 1 are equal and 2 < 10, so diff = -1 and an update is offered.
                            // With "1.2.0" against "1.2", the third parts compare 0 with 0 and
                            // diff stays 0.
                            String[] have = packagename.split("\\."), latest = versionBean.getVersion().split("\\.");
                            int diff = 0;
                            // The loop stops at the first part that differs, so only the most
                            // significant difference decides.
                            for (int i = 0; diff == 0 && i < Math.max(have.length, latest.length); i++)
                                diff = Integer.compare(i < have.length ? Integer.parseInt(have[i]) : 0, i < latest.length ? Integer.parseInt(latest[i]) : 0);
                            if (diff < 0) {
                                apklink = versionBean.getDownloadLink();
                                message.obj = "1";
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(NEW_USER_CHECK);
                            }

                        } else if (allBaseBean.getCode().equals("301")) {
                            apklink = versionBean.getDownloadLink();
                            message.obj = "2";
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(NEW_USER_CHECK);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(NEW_USER_CHECK);
                    }
                } else {
                    handler.sendEmptyMessage(NEW_USER_CHECK);
                }

            }

            @Override
            public void onFailure(Exception mistake) {
                handler.sendEmptyMessage(NEW_USER_CHECK);
            }
        }));
    }

    private void download() {
        // A new pool is created for each download; the task runs off the main thread because
        // execute blocks on the network.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获得文件转化为字节流
                    OkHttpClient client = new OkHttpClient.Builder().build();
                    Request request = new Request.Builder().url(apklink).get().build();
                    okhttp3.Response response = client.newCall(request).execute();
                    ResponseBody body = response.body();
                    InputStream inputStream = body.byteStream();//inputStream就是需要下载的文件的数据
                    long length = body.contentLength();//文件大小
                    System.out.println("文件大小" + length);
                    // installApk shares this file through FileProvider, whose configured paths
                    // must include the cache directory, or getUriForFile throws.
                    cacheDir = getCacheDir();
                    apk = new File(cacheDir,
                            "kegou.apk");
                    // The try-with-resources block closes both the response and the file stream
                    // even on failure. A non-success status is thrown as IOException, which leads
                    // to DOWN_FAIL.
                    try (response; FileOutputStream fos = new FileOutputStream(apk)) {
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        int total = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            total += len;
                            // For example, 524288 of 2097152 bytes logs 0.25. When the server
                            // sends no length, contentLength is -1 and the logged value is
                            // negative.
                            float progress = total * 1.0f / length;
                            Log.i("down", "下载进度" + progress);
                        }
                        fos.flush();
                        // 关闭流
                        inputStream.close();
                        fos.close();
                    }
                    // Reached only after the whole body has been written and closed, so the
                    // install sees a complete file.
                    handler.sendEmptyMessage(INSTALL_APK);
                } catch (IOException e) {
                    handler.sendEmptyMessage(DOWN_FAIL);
                    e.printStackTrace();
                }
            }


        });
    }

    String apklink;


    private void installApk() {     // 给目标应用一个临时授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // If the download never produced the file, the install is skipped without any message.
            if (!apk.exists()) {
                return;
            }
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.zalralio.youle.fileprovider", apk);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            install.setDataAndType(apkUri, "application/vnd.android.package-archive");

            mContext.startActivity(install);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String sParams = apk.toString();
            String sDestType = "application/vnd.android.package-archive";
            intent.setDataAndType(Uri.parse("file://" + sParams), sDestType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

    }

    private File uri2File(Uri uri) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = ((Activity) mContext).managedQuery(uri,
                proj, null, null, null);
        if (actualimagecursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            img_path = actualimagecursor
                    .getString(actual_image_column_index);
        }
        File file = new File(img_path);
        return file;
    }

    private void showdialg(boolean mustUpdate) {
        // The buttons get null listeners here, and the real listeners are set in onShow. Those
        // listeners close the dialog only when they call dismiss themselves, which lets a forced
        // update stay open.
        final AlertDialog mDialog = new AlertDialog.Builder(this)
                .setTitle("版本更新").setMessage("是否更新到最新版本?")
                .setPositiveButton("确定", null)
                .setNegativeButton("拒绝", null).create();
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negtiveButton = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(UODATA_DOWNLOPAD);
                        mDialog.dismiss();
                    }
                });
                negtiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a forced update, refusing leaves the dialog open and only shows a
                        // toast, so the user can close it only by confirming.
                        if (!mustUpdate) {
                            dialog.dismiss();
                        } else {
                            handler.sendEmptyMessage(MUST_UPDATA);
                        }
                    }
                });
            }
        });
        // Not cancelable, so the back key and outside touches cannot close the update dialog
        // either.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Welcome dialog for first launches, closed by delete_dialog or by touching outside it.
     */
    private void showDiag() {
        dia = new Dialog(this, R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.activity_start_dialog);
        iv_1 = dia.findViewById(R.id.iv_1);
        delete_dialog = dia.findViewById(R.id.delete_dialog);

        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        delete_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
            }
        });
        dia.show();
        dia.setCanceledOnTouchOutside(true);
        // The window attributes are changed after show so that the window already exists; y shifts
        // it by 40 px relative to its gravity.
        Window window = dia.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 40;
        dia.onWindowAttributesChanged(lp);
    }
}
