/*
 * Callback for item and top-item clicks, plus a show request that carries one StoreGoodsListBean.
 */
package com.zalralio.youle.listener;

import android.view.View;

import com.zalralio.youle.bean.StoreGoodsListBean;

public interface StoreGoodsListener {
    void onItemClick(View view, int position);
    void show(StoreGoodsListBean bean);
    void topItemClick(View view,int pos);
}
