/*
 * Routes debounced clicks by the type fixed at construction, casting target to the class that type
 * expects. Types 0 and 1 drive device sharing, 2 shows a picture-choice list, 3 closes a remote
 * menu, 4 to 6 open an editor for a learned remote button, 7 takes a member adapter, and any other
 * value toggles password visibility. A target whose class does not match its type fails with a
 * ClassCastException at click time, so callers must pair them.
 */
package app.ui.handlers;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.aircon.timer.DeviceMemberAdapter;
import app.model.DebouncedClickListener;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.DeviceQrCodeShareActivity;
import com.lorlalin.smarthome.activity.DeviceShareActivity;
import com.lorlalin.smarthome.activity.EditRmTempActivity;
import com.lorlalin.smarthome.activity.RmAddTimerTaskActivity;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.activity.RmMenuActivity;
import com.lorlalin.smarthome.activity.RmMenuBaseActivity;
import com.lorlalin.smarthome.activity.SelectRmAppTvActivity;
import com.lorlalin.smarthome.activity.SelectRmGestureActivity;
import com.lorlalin.smarthome.activity.SelectRmMiAcvivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.view.BLPasswordEditView;

import java.sql.SQLException;
import java.util.List;
import app.dialog.DialogUtils;

/**
 * 通用的轻触 View 回调。
 * <p>
 * {@code type} 字段决定目标对象及其处理方式。
 * </p>
 */
public final class ViewClickHandler extends DebouncedClickListener {

    /**
     * Selects the switch branch; set once in a constructor.
     */
    public final int type;
    /**
     * Held as Object and cast per branch, so its class must match type.
     */
    public final Object target;

    public ViewClickHandler(KeyEvent.Callback target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    /**
     * This constructor ignores its type argument and always stores 7, the adapter branch.
     */
    public ViewClickHandler(DeviceMemberAdapter target, int type) {
        super();
        this.type = 7;
        this.target = target;
    }

    @Override
    public final void onDebouncedClick(View v) {
        switch (type) {
            case 0: {
                DeviceQrCodeShareActivity activity = (DeviceQrCodeShareActivity) target;
                // Asks the share screen's presenter for a QR code for the device's did.
                activity.presenter.requestQrCode(activity.deviceInfo.getDid());
                break;
            }
            case 1: {
                DeviceShareActivity activity = (DeviceShareActivity) target;
                activity.presenter.getClass();
                activity.deviceInfo.getDid();
                // The QR share screen receives the device's did under the DEVICE_ID extra.
                Intent intent = new Intent(activity, DeviceQrCodeShareActivity.class);
                intent.putExtra("DEVICE_ID", activity.deviceInfo.getDid());
                activity.startActivity(intent);
                break;
            }
            case 2: {
                EditRmTempActivity activity = (EditRmTempActivity) target;
                String[] tempArrayName = activity.getResources().getStringArray(R.array.chose_picture_array);
                DialogUtils.showListDialog(activity, "",
                        tempArrayName, null,
                        new MultiActionListener(6, this)).show();
                break;
            }
            case 3: {
                RmMenuActivity activity = (RmMenuActivity) target;
                // The menu is hidden first; then the embedded activity shown now, if any, is told
                // that the menu closed.
                activity.menuLayout.setVisibility(View.GONE);
                RmMenuBaseActivity rmMenuBaseActivity = (RmMenuBaseActivity) activity.getLocalActivityManager().getCurrentActivity();
                if (rmMenuBaseActivity != null) {
                    rmMenuBaseActivity.onMenuClosed();
                    break;
                }
                break;
            }
            case 4: {
                // The button index comes from the view's tag, which must be a String holding a
                // number; any other tag fails the cast or the parse.
                int position = Integer.parseInt((String) v.getTag());
                SelectRmAppTvActivity activity = (SelectRmAppTvActivity) target;
                try {
                    CodeDataDao codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
                    // checkButtonExist may return null for an unlearned button; as in case 5, a
                    // toast is shown then.
                    ButtonData curItem = new ButtonDataDao(activity.getDatabaseHelper()).checkButtonExist(activity.subIrTableData.getId(), position);
                    if (null == curItem) {
                        CommonUtils.showToast(activity, R.string.button_unstudy);
                        break;
                    }
                    // A button with no code rows is ignored here without a toast.
                    List<CodeData> codeDataList = codeDataDao.queryCodeByButtonId(curItem.getId());
                    if (codeDataList != null && !codeDataList.isEmpty()) {
                        Intent intent = new Intent();
                        // In edit mode only a single-code button can be picked: more than one code
                        // is a group button and is refused with a toast, while one code goes to
                        // RmGroupButtonStudyActivity as INTENT_CODE_DATA.
                        if (activity.editMode) {
                            if (codeDataList.size() > 1) {
                                CommonUtils.showToast(activity, R.string.not_select_group_button);
                                break;
                            } else {
                                intent.putExtra("INTENT_CODE_DATA", codeDataList.get(0));
                                if (activity.editMode) {
                                    intent.setClass(activity, RmGroupButtonStudyActivity.class);
                                }
                            }
                        } else if (activity.addTimer) {
                            intent.putExtra("INTENT_EDIT_BUTTON", curItem);
                            intent.putExtra("INTENT_SUB_RM", activity.subIrTableData);
                            intent.putExtra("INTENT_ADD_TIMER", activity.addTimer);
                            intent.setClass(activity, RmAddTimerTaskActivity.class);
                        }
                        activity.startActivity(intent);
                        // As in the gesture menu, the transition is applied through getParent(),
                        // so this screen runs inside a parent activity.
                        activity.getParent().overridePendingTransition(R.anim.roll, R.anim.roll_down);
                    }
                } catch (SQLException e) {
                    // Database errors are logged and the click is dropped.
                    e.printStackTrace();
                }
                break;
            }
            case 5: {
                // String.valueOf accepts any tag whose text is a number, e.g. an Integer tag 3 or
                // a String tag "3" both give 3.
                int position = Integer.parseInt(String.valueOf(v.getTag()));
                SelectRmGestureActivity activity = (SelectRmGestureActivity) target;
                try {
                    ButtonData curItem = activity.buttonDao.checkButtonExist(activity.subRm.getId(), position);
                    // Unlike case 4, a button with no code rows also shows the unlearned toast.
                    if (null == curItem) {
                        CommonUtils.showToast(activity, R.string.button_unstudy);
                    } else {
                        List<CodeData> codeDataList = activity.codeDao.queryCodeByButtonId(curItem.getId());
                        if (codeDataList == null || codeDataList.isEmpty()) {
                            CommonUtils.showToast(activity, R.string.button_unstudy);
                        } else {
                            Intent intent = new Intent();
                            if (activity.editButton) {
                                if (codeDataList.size() > 1) {
                                    CommonUtils.showToast(activity, R.string.not_select_group_button);
                                    break;
                                } else {
                                    intent.putExtra("INTENT_CODE_DATA", codeDataList.get(0));
                                    if (activity.editButton) {
                                        intent.setClass(activity, RmGroupButtonStudyActivity.class);
                                    }
                                }
                            } else if (activity.addTimer) {
                                intent.putExtra("INTENT_EDIT_BUTTON", curItem);
                                intent.putExtra("INTENT_SUB_RM", activity.subRm);
                                intent.putExtra("INTENT_ADD_TIMER", activity.addTimer);
                                intent.setClass(activity, RmAddTimerTaskActivity.class);
                            } else {
                                // With neither edit nor add-timer set, the click ends without
                                // starting anything.
                                break;
                            }
                            activity.startActivity(intent);
                            activity.getParent().overridePendingTransition(R.anim.roll, R.anim.roll_down);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 6: {
                int position = Integer.parseInt((String) v.getTag());
                // Follows case 5 on this screen's subRm, except that a button with no code rows is
                // ignored without a toast.
                SelectRmMiAcvivity acvivity = (SelectRmMiAcvivity) target;
                acvivity.getClass();
                try {
                    CodeDataDao codeDataDao = new CodeDataDao(acvivity.getDatabaseHelper());
                    ButtonDataDao buttonDataDao = new ButtonDataDao(acvivity.getDatabaseHelper());
                    // As in case 4, a missing button shows a toast instead of reaching getId().
                    ButtonData selectButtonData = buttonDataDao.checkButtonExist(acvivity.subRm.getId(), position);
                    if (null == selectButtonData) {
                        CommonUtils.showToast(acvivity, R.string.button_unstudy);
                        break;
                    }
                    List<CodeData> findCodeDataList = codeDataDao.queryCodeByButtonId(selectButtonData.getId());
                    if (findCodeDataList != null && !findCodeDataList.isEmpty()) {
                        Intent intent = new Intent();
                        if (acvivity.editButton) {
                            if (findCodeDataList.size() > 1) {
                                CommonUtils.showToast(acvivity, R.string.not_select_group_button);
                                break;
                            } else {
                                intent.putExtra("INTENT_CODE_DATA", findCodeDataList.get(0));
                                if (acvivity.editButton) {
                                    intent.setClass(acvivity, RmGroupButtonStudyActivity.class);
                                }
                            }
                        } else if (acvivity.addTimer) {
                            intent.putExtra("INTENT_EDIT_BUTTON", selectButtonData);
                            intent.putExtra("INTENT_SUB_RM", acvivity.subRm);
                            intent.putExtra("INTENT_ADD_TIMER", acvivity.addTimer);
                            intent.setClass(acvivity, RmAddTimerTaskActivity.class);
                        } else {
                            break;
                        }
                        acvivity.startActivity(intent);
                        acvivity.getParent().overridePendingTransition(R.anim.roll, R.anim.roll_down);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                DeviceMemberAdapter deviceMemberAdapter = (DeviceMemberAdapter) target;
                deviceMemberAdapter.getClass();
                break;
            }
            default: {
                BLPasswordEditView blPasswordEditView = (BLPasswordEditView) target;
                // The icon tag tracks the state: "1" means hidden, so a click reveals the text and
                // sets tag 0, while anything else hides it and sets tag 1. An icon with no tag
                // reads as "null" and is treated as revealed, so its first click hides the text.
                if (String.valueOf(blPasswordEditView.visibilityIcon.getTag()).equals("1")) {
                    blPasswordEditView.visibilityIcon.setImageResource(R.drawable.btn_passwd_cansee);
                    blPasswordEditView.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    blPasswordEditView.visibilityIcon.setTag(0);
                } else {
                    blPasswordEditView.visibilityIcon.setImageResource(R.drawable.btn_passwd_cannotsee);
                    blPasswordEditView.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    blPasswordEditView.visibilityIcon.setTag(1);
                }
                EditText passText = blPasswordEditView.passwordInput;
                // The cursor is placed after the last character once the transformation changes;
                // e.g. six characters put it at 6.
                passText.setSelection(passText.length());
                break;
            }
        }
    }
}
