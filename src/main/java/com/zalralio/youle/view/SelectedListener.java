/*
 * Callback that receives either a whole list of chosen entries or a single entry.
 */
package com.zalralio.youle.view;

import java.util.ArrayList;

public interface SelectedListener {

    public void onAddressSelected(ArrayList<ISelectAble> items);

    public void onAddressCallback(ISelectAble select);
}
