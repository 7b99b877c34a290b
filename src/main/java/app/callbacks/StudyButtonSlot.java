/*
 * Plays three callback roles, each picked by kind and each reading a and b as different types.
 * onResult serves kinds 20 and 28, onClick kind 26, and the Observer methods kind 21. onClick
 * ignores other kinds, but onResult and the Observer methods cast without checking, so an object
 * must only be registered in the role its kind belongs to.
 */
package app.callbacks;

import android.content.Intent;

import app.model.ProgressDialog;

import app.model.PositionClickListener;
import app.ui.handlers.FindPwdClickListener;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.blnetworkdataparse.BLNetworkDataParse;
import cn.com.broadlink.blnetworkdataparse.BLRM2TimerTaskInfo;
import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.AccountSetPwdActivity;
import com.lorlalin.smarthome.activity.DeviceDetailActivity;
import com.lorlalin.smarthome.activity.RmTimerListActivity;
import com.lorlalin.smarthome.activity.RoomDetailActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.net.AsyncCallBack;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Two values handed on together; the kind tells what they are: 10 is the phone or e-mail and the
 * country code that a verify code is sent to. As a task's callback: 20 is the password recovery's
 * verify code sent to account b, 28 a room of the room screen a changed (b "modify") or deleted.
 * As a confirm dialog's listener: 26 deletes the RM timer task b of the timer list a from the RM
 * and reloads the list. As an observer: 21 is the end of leaving device a's share, with progress
 * dialog b showing meanwhile.
 */
public class StudyButtonSlot implements LoadingTaskCallBack, PositionClickListener, Observer<Object> {

    public final int kind;
    public final Object a;
    public final Object b;

    public StudyButtonSlot(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void onResult(Object result) {
        BLBaseResult base = (BLBaseResult) result;
        // Any kind other than 20 is treated as the room screen, so a must then be a
        // RoomDetailActivity.
        android.app.Activity activity = kind == 20 ? ((FindPwdClickListener) a).activity : (RoomDetailActivity) a;
        if (base == null || !base.succeed()) {
            // A null result and error code -3004 both show err_network; other failures show the
            // result's own message.
            if (base == null || base.getError() == -3004) {
                AppUtils.showToast(activity, R.string.err_network);
            } else {
                AppUtils.showToast(activity, base.getMsg());
            }
        } else if (kind == 20) {
            // The new password is set on the next screen with the code that was sent.
            Intent intent = new Intent(activity, AccountSetPwdActivity.class);
            intent.putExtra("INTENT_TITLE", activity.getString(R.string.forget_password));
            // b goes on as INTENT_VERIFY_FROM; the recovery screen is not finished and stays
            // beneath the new one.
            intent.putExtra("INTENT_VERIFY_FROM", (String) b);
            activity.startActivity(intent);
        } else {
            // Only b equal to "del" shows delete_success; anything else, null included, shows
            // modify_success, and the room screen then closes.
            AppUtils.showToast(activity, "del".equals(b) ? R.string.delete_success : R.string.modify_success);
            activity.finish();
        }
    }

    @Override
    public void onClick(int which) {
        // Only choice 0 of a kind 26 dialog acts; other choices and kinds return at once.
        if (kind != 26 || which != 0) {
            return;
        }
        final RmTimerListActivity activity = (RmTimerListActivity) a;
        // The delete command carries the task's index and goes to the shared current device; the
        // list refreshes only when the device answers with code 0, so a failed send leaves it as
        // it was.
        activity.moduleNetUnit.sendData(BaseApplication.manageDevice,
                BLNetworkDataParse.getInstance().BLRM2DeleteTimerTaskBytes(((BLRM2TimerTaskInfo) b).index),
                new AsyncCallBack() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onPostExecute(SendDataResultInfo result) {
                        if (result == null || result.resultCode != 0) {
                            AppUtils.showToast(activity, R.string.err_network);
                        } else {
                            activity.refreshView.setRefreshing();
                        }
                    }
                });
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object result) {
        // The dialog is dismissed first; a failed BLBaseResult shows its message and keeps the
        // screen, while anything else, even a value that is not a BLBaseResult, counts as success
        // and closes it.
        DeviceDetailActivity activity = (DeviceDetailActivity) a;
        ((ProgressDialog) b).dismiss();
        if (result instanceof BLBaseResult && !((BLBaseResult) result).succeed()) {
            AppUtils.showToast(activity, ((BLBaseResult) result).getMsg());
        } else {
            AppUtils.showToast(activity, R.string.delete_success);
            activity.finish();
        }
    }

    /**
     * An error also dismisses the dialog before the network toast; onComplete adds nothing after
     * onNext.
     */
    @Override
    public void onError(Throwable error) {
        ((ProgressDialog) b).dismiss();
        AppUtils.showToast((DeviceDetailActivity) a, R.string.err_network);
    }

    @Override
    public void onComplete() {
    }
}
