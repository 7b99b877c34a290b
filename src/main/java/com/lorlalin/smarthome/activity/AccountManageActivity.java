/*
 * Account settings screen that shows the logged-in nickname and offers sign out, nickname,
 * password change and the destroy row. initView binds the views and sets the title. initListener
 * then gives each of the four views its own AccountManageClickListener built with a distinct flag
 * from 0 to 3. The nickname is read from BLAccountUtils.getLoginResult in onStart rather than
 * onCreate, so it is reloaded every time the screen comes to the front.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.net.BLAccountUtils;

import app.ui.handlers.AccountManageClickListener;

public class AccountManageActivity extends TitleActivity {

    /**
     * 标识
     */
    public static final int DEFAULT_FLAG = 0;

    public Button signOutButton;

    public TextView modifyPwdButton;

    public LinearLayout nickNameLayout;

    public TextView nickNameText;

    public View destroyLayout;

    public String nickName;

    public AccountManageActivity self;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_account_manage);

        self = this;

        // initView must run before initListener, because initListener dereferences the views that
        // initView binds.
        initView();
        initListener();
    }

    @Override
    public final void onStart() {
        super.onStart();
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Runs on every onStart, so the text always reflects the current login result when the
        // screen becomes visible.
        nickName = BLAccountUtils.getLoginResult(self).getNickname();
        nickNameText.setText(nickName);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Each view gets a separate listener instance whose flag names the source: 0 sign-out, 1
        // nickname row, 2 password change, 3 destroy row.
        signOutButton.setOnClickListener(new AccountManageClickListener(this, DEFAULT_FLAG));
        nickNameLayout.setOnClickListener(new AccountManageClickListener(this, 1));
        modifyPwdButton.setOnClickListener(new AccountManageClickListener(this, 2));
        destroyLayout.setOnClickListener(new AccountManageClickListener(this, 3));
    }

    /**
     * 初始化view
     */
    private void initView() {
        signOutButton = (Button) findViewById(R.id.sign_out_btn);
        modifyPwdButton = (TextView) findViewById(R.id.modify_pwd_btn);
        nickNameLayout = (LinearLayout) findViewById(R.id.nick_name_layout);
        nickNameText = (TextView) findViewById(R.id.nick_name_tv);
        destroyLayout = findViewById(R.id.destory_layout);
        setTitle(R.string.more_user_manage);
        showBackButton();
    }
}
