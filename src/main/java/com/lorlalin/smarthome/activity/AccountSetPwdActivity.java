/*
 * Screen where the user enters a verification code and a new password, then sees a finish panel on
 * success. onCreate reads the title and the account the code was sent to from the intent. It
 * treats that account as an email or a phone number depending on whether it contains '@',
 * highlights it in the sent-code message, and picks the finish text by comparing the title with
 * the register string. Clicks go to AccountClickListener instances tagged 0 for resend, 1 for
 * submit and 2 for the back image. The static handle methods take the activity and update its
 * views from a BLBaseResult, and hasLogoff decides whether leaving restarts at LoginActivity.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.appcompat.widget.j2_2;

import cn.com.broadlink.base.BLBaseResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.TextInputFilter;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.view.BLPasswordEditView;

import app.ui.handlers.AccountClickListener;
import app.ui.handlers.AccountSetPwdCallback;

public class AccountSetPwdActivity extends TitleActivity {

    /**
     * Seconds left on the resend countdown. Being static, it is shared by every instance of this
     * activity, and startCountdown resets it to 60.
     */
    public static int countdownSeconds = 60;

    public LinearLayout layoutPwdReset;

    public LinearLayout layoutResetFinish;

    public BLPasswordEditView pwdEt;

    public EditText verifyCodeEt;

    public String title;

    public TextView verifyCodeTv;

    public Button resendButton;

    /**
     * The no-argument Handler binds to the looper of the creating thread, here the main thread,
     * and countdownTask is posted to it.
     */
    public final Handler handler = new Handler();

    public TextView setPwdFinishTv;

    public Button submitBtn;

    public String verifyFrom;

    public String phoneNumber;

    public String countryCode;

    public String email;

    public String finishTip;

    //密码是否设置成功
    public boolean hasLogoff = false;

    public AccountSetPwdActivity self;

    public String account;

    public String verifyCode;

    public String newPwd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_account_set_pwd);
        self = this;
        title = getIntent().getStringExtra("INTENT_TITLE");
        setTitleText(title);
        showBackButton();
        verifyCodeTv = (TextView) findViewById(R.id.verify_code_from_tv);
        setPwdFinishTv = (TextView) findViewById(R.id.set_pwd_finish_tv);
        submitBtn = (Button) findViewById(R.id.pwd_reset_submit_btn);
        resendButton = (Button) findViewById(R.id.resend_verity_code_btn);
        verifyCodeEt = (EditText) findViewById(R.id.verify_code_et);
        pwdEt = (BLPasswordEditView) findViewById(R.id.register_pwd_et);
        layoutPwdReset = (LinearLayout) findViewById(R.id.layout_pwd_reset);
        layoutResetFinish = (LinearLayout) findViewById(R.id.layout_reset_finish);
        LinearLayout layout = (LinearLayout) findViewById(R.id.set_pwd_root_view);

        pwdEt.setOnTextChangeListener(new AccountSetPwdCallback(this,1));
        verifyCodeEt.addTextChangedListener(new j2_2(3, this));
        resendButton.setOnClickListener(new AccountClickListener(this,0));
        submitBtn.setOnClickListener(new AccountClickListener(this,1));
        backImage.setOnClickListener(new AccountClickListener(this,2));

        verifyFrom = getIntent().getStringExtra("INTENT_VERIFY_FROM");
        // A missing or empty extra skips both the account split and the sent-code message, leaving
        // verifyCodeTv as the layout defines it.
        if (!TextUtils.isEmpty(verifyFrom)) {
            // Any value containing '@' is stored as the email; anything else is stored as the
            // phone number, and the country_code extra is read alongside it.
            if (verifyFrom.contains("@")) {
                email = verifyFrom;
            } else {
                phoneNumber = verifyFrom;
                countryCode = getIntent().getStringExtra("country_code");
            }
            String sendFormat =String.format(getResources().getString(R.string.send_verification_code_format), verifyFrom);
            int color = getResources().getColor(R.color.button_orange);
            // 高亮显示验证码发送的账号
            SpannableStringBuilder builder;
            try {
                int start = sendFormat.indexOf(verifyFrom);
                builder = new SpannableStringBuilder(sendFormat);
                builder.setSpan(new ForegroundColorSpan(color), start, verifyFrom.length() + start,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                builder = null;
            }
            verifyCodeTv.setText(builder);
        }

        // A title equal to the register string selects the registration success text; any other
        // title gets the password-reset text. Either one is then wrapped in the finish-tip format.
        if(title.equals(getResources().getString(R.string.register))){
            finishTip = getResources().getString(R.string.register_success);
        }else{
            finishTip = getString(R.string.pwd_been_reset);
        }
        finishTip = String.format(getString(R.string.set_pwd_finish_tip_format), finishTip);
        setPwdFinishTv.setText(finishTip);
        pwdEt.getEtPwd().setFilters(new InputFilter[]{new TextInputFilter(0)});

        // Because this runs at creation, the resend button starts unclickable and white-texted.
        startCountdown();
    }

    /**
     * System back takes the same path as exitToLogin, so after a successful reset it leads to the
     * login screen instead of the previous one.
     */
    @Override
    public final void onBackPressed() {
        exitToLogin();
    }

    /**
     * 设置成功后跳转到登陆页面，否则关闭页面
     */
    public final void exitToLogin() {
        if (hasLogoff) {
            Intent intent = new Intent();
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so the
            // login screen becomes the only one and back cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(self,LoginActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * 检测输入信息
     * @return true为非法输入
     */
    public final boolean checkInputs() {
        verifyCode = verifyCodeEt.getText().toString();
        newPwd = pwdEt.getText().toString();

        // When both are set, email wins because it is checked second, although onCreate sets only
        // one of them. A missing account returns true without showing a toast.
        if (!TextUtils.isEmpty(phoneNumber)) {
            account = phoneNumber;
        }

        if (!TextUtils.isEmpty(email)) {
            account = email;
        }

        if (TextUtils.isEmpty(account)) {
            return true;
        }

        if (!BLAccountUtils.isPwdValid(newPwd)) {
            AppUtils.showToast(self, R.string.please_check_pwd_format);
            return true;
        }


        return false;
    }


    public final void startCountdown() {
        resendButton.setTextColor(getResources().getColor(R.color.white));
        resendButton.setClickable(false);
        // Resets the static counter to 60 before posting, so a successful resend restarts the full
        // period.
        countdownSeconds = 60;
        handler.post(countdownTask);
    }

    /**
     * Instance field initialisers run at construction, so this task exists before onCreate calls
     * startCountdown even though it is declared below it.
     */
    public final j_2 countdownTask = new j_2(15, this);


    /**
     * Recomputes the submit state from both fields on each call; if either field is empty, submit
     * is disabled.
     */
    public static void updateSubmitEnabled(AccountSetPwdActivity activity) {
        String pwdString = activity.pwdEt.getText().toString();
        String verifyString = activity.verifyCodeEt.getText().toString();
        activity.submitBtn.setEnabled(!TextUtils.isEmpty(pwdString) && !TextUtils.isEmpty(verifyString));
    }

    //设置密码结果
    public static void handleResetResult(AccountSetPwdActivity activity, BLBaseResult result) {
        // A null result is ignored with no toast, unlike handleResendResult, which reports null as
        // a request failure.
        if (result != null) {
            if (result.succeed()) {
                activity.layoutPwdReset.setVisibility(View.GONE);
                activity.layoutResetFinish.setVisibility(View.VISIBLE);
                activity.hasLogoff = true;
            } else if (result.getError() == -3004) {
                AppUtils.showToast(activity.self, R.string.err_network);
            } else if (result.getError() == -1002) {
                AppUtils.showToast(activity.self, R.string.verify_code_error);
            } else {
                String msg = TextUtils.isEmpty(result.getMsg()) ? activity.getString(R.string.request_fail) : result.getMsg();
                AppUtils.showToast(activity.self, msg);
            }
        }
    }

    //重新发送验证码结果
    public static void handleResendResult(AccountSetPwdActivity activity, BLBaseResult result) {
        if (result != null && result.succeed()) {
            AppUtils.showToast(activity.self, R.string.verify_code_been_resend);
            // Only a successful resend restarts the countdown; failures leave the resend button in
            // its current state.
            activity.startCountdown();
        } else if (result != null && result.getError() == -3004) {
            AppUtils.showToast(activity.self, R.string.err_network);
        } else {
            AppUtils.showToast(activity.self, R.string.request_fail);
        }
    }
}
