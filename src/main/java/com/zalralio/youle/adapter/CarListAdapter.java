/*
 * Shopping-cart list adapter: each row shows one CarlistBean's title, retail and trade price,
 * quantity, image and a selection checkbox. The plus and minus buttons change the quantity on
 * screen and in the bean at once, then post a change of +1 or -1 for that goods id and the stored
 * user id to the cart create endpoint. A transport failure makes undo step the bean back and
 * redraw the rows, while a 401 reply sends the user through QuitUtils.quitLogin. Row taps and
 * checkbox toggles go to a FavoriteClickListener, which must be set before either of them can
 * fire.
 */
package com.zalralio.youle.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalralio.youle.R;
import com.zalralio.youle.bean.CarlistBean;
import com.zalralio.youle.http.CallBackListener;
import com.zalralio.youle.http.CommonJSONCallBack;
import com.zalralio.youle.http.CommonOkHttpClient;
import com.zalralio.youle.http.CommonOkhttpRequest;
import com.zalralio.youle.http.RequestParams;
import com.zalralio.youle.listener.FavoriteClickListener;
import com.zalralio.youle.utils.MyToast;
import com.zalralio.youle.utils.QuitUtils;
import com.zalralio.youle.utils.SharedPreferencesUtis;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.ViewHolders> {
    private List<CarlistBean> mList;
    private Context context;
    private FavoriteClickListener clickListener;

    public void setOnitemClickLintener(FavoriteClickListener onitemClick) {
        this.clickListener = onitemClick;
    }

    public CarListAdapter(List<CarlistBean> list, Context context) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_list_item_layout, parent, false);
        ViewHolders holder = new ViewHolders(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolders holder, final int position) {
        // position is fixed at bind time, and the checkbox callback below receives the same value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(view, position);
            }
        });
        final CarlistBean bean = mList.get(position);
        holder.title.setText(bean.getGoodsTitle());
        holder.lingshou_price.setText(bean.getRetailPrice());
        holder.pifa_price.setText(bean.getTradePrice());
        // The buttons parse this count TextView back into a number, so it must hold a plain
        // integer.
        holder.tv_count.setText("" + bean.getGoodsNum());
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works from the displayed count rather than from the bean: a shown "3" becomes 4
                // in both the view and the bean before the request is sent.
                int num = Integer.parseInt(holder.tv_count.getText().toString());
                num = num + 1;
                holder.tv_count.setText("" + num);
                bean.setGoodsNum(num);
                addGoods("" + bean.getGoodsId(), bean);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countText = holder.tv_count.getText().toString();
                // Stops at one: with "1" shown, the minus button only shows a toast and sends
                // nothing; with "3" shown, it displays 2 and sends -1.
                if (countText.equals("1")) {
                    MyToast.makeText("商品不能再减少了");
                    return;
                }
                int num = Integer.parseInt(holder.tv_count.getText().toString());
                num = num - 1;
                holder.tv_count.setText("" + num);
                bean.setGoodsNum(num);
                deleteGoods("" + bean.getGoodsId(), bean);
            }
        });
        // The placeholder mipmap is shown until Glide finishes loading the bean's image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.zhanweitu);
        Glide.with(context).load(bean.getGoodsImage()).apply(options).into(holder.imageView);
        // The old listener is cleared first so that setting the recycled checkbox to this bean's
        // state does not fire the previous row's listener, which would change the wrong bean and
        // report the wrong position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(bean.isSelect());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean keeps the checked state so that a rebind restores it; the position is
                // then reported through the listener's delete callback.
                bean.setSelect(isChecked);
                clickListener.delete(position);
            }
        });

    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see and change the same items
     * the rows draw.
     */
    public List<CarlistBean> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView pifa_price;
        private TextView lingshou_price;
        private ImageView imageView;
        private TextView tv_count;
        private CheckBox checkBox;
        private TextView tv_delete;
        private TextView tv_add;

        public ViewHolders(@NonNull View viewitem) {
            super(viewitem);
            title = viewitem.findViewById(R.id.tv_name);
            pifa_price = viewitem.findViewById(R.id.tv_price);
            lingshou_price = viewitem.findViewById(R.id.tv_price_ling);
            imageView = viewitem.findViewById(R.id.iv_url);
            tv_count = viewitem.findViewById(R.id.tv_count);
            checkBox = viewitem.findViewById(R.id.checkbox);
            tv_delete = viewitem.findViewById(R.id.tv_delete);
            tv_add = viewitem.findViewById(R.id.tv_add);
        }
    }

    /**
     * The request sends a step, not a total: goodsNum is "1" whatever the new local count is.
     */
    private void addGoods(String id, final CarlistBean bean) {
        String userid = (String) SharedPreferencesUtis.getParam(context, "userid", "");
        Map<String, String> param = new ConcurrentHashMap<>();
        param.put("goodsId", id);
        param.put("userId", userid + "");
        param.put("goodsNum", "1");

        CommonOkHttpClient.sendRequest(
                CommonOkhttpRequest.createPostRequest("/cart/cart/create", new RequestParams(param)),
                new CommonJSONCallBack(new CallBackListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.i("datas", response.toString());
                        // A 200 reply only has its body read; the local count that was already set
                        // stays as it is.
                        if (response.code() == 200) {
                            String result = "";
                            try {
                                result = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else if (response.code() == 401) {
                            // A 401 logs the user out and leaves the local count unchanged.
                            QuitUtils.quitLogin(context);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.i("tag", e.toString());
                        // Only a transport failure reverts the count, passing the same step of 1
                        // that was added.
                        undo(bean, 1);
                    }
                }));
    }

    private void deleteGoods(String id, final CarlistBean bean) {
        String userid = (String) SharedPreferencesUtis.getParam(context, "userid", "");
        Map<String, String> param = new ConcurrentHashMap<>();
        param.put("goodsId", id);
        param.put("userId", userid + "");
        // Same endpoint as addGoods, with goodsNum -1 instead of 1.
        param.put("goodsNum", "-1");

        CommonOkHttpClient.sendRequest(
                CommonOkhttpRequest.createPostRequest("/cart/cart/create", new RequestParams(param)),
                new CommonJSONCallBack(new CallBackListener() {
                    @Override
                    public void onSuccess(Response response) {
                        Log.i("datas", response.toString());
                        if (response.code() == 200) {
                            String result = "";
                            try {
                                result = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else if (response.code() == 401) {

                            QuitUtils.quitLogin(context);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.i("tag", e.toString());
                        // Passes -1 so that undo adds one back, restoring the count from before
                        // the tap.
                        undo(bean, -1);
                    }
                }));
    }

    //请求失败时撤回本地已改的数量
    private void undo(final CarlistBean bean, final int step) {
        // Posted to the main looper so that the redraw and toast run on the UI thread, whatever
        // thread the callback came from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Subtracts the step that was taken: a count of 3 after a plus (step 1) goes back
                // to 2, and a count of 2 after a minus (step -1) goes back to 3.
                bean.setGoodsNum(bean.getGoodsNum() - step);
                // Redraws the rows from the beans, which is what puts the restored count back into
                // tv_count.
                notifyDataSetChanged();
                MyToast.makeText("请求失败");
            }
        });
    }
}
