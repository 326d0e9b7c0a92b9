/*
 * Shows the login layout only; its view, listener and data setup hooks are all left empty.
 */
package com.caldario.rl.ui;

import com.caldario.listener.R;

public class LoginActivity extends CWBaseActivity {
    @Override
    protected final int getLayoutId() {
        return R.layout.login;
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initListeners() {

    }

    @Override
    protected final void initData() {

    }
}
