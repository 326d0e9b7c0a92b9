/*
 * Declares a panel that exposes its own view and can be reset.
 */
package com.caldario.rl.update.api;

import android.view.View;

public interface UpdatePanel {

    /** 获取面板自身 */
    View getView();

    /** 重置面板状态 */
    void reset();
}
