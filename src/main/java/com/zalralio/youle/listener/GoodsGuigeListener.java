/*
 * Callback that hands one GuigeItemBean back to its listener.
 */
package com.zalralio.youle.listener;

import com.zalralio.youle.bean.GuigeItemBean;

public interface GoodsGuigeListener {
    void click(GuigeItemBean bean);
}
