/*
 * Routes a click to an action chosen by a fixed kind, with the target cast to the screen that kind
 * belongs to. Key kinds read the clicked key's index from the view tag through tagOf. They look up
 * the key's stored button and IR codes through the DAO helpers buttonOf and codesOf, where a
 * database error counts the same as a missing key. Key picks end in pick, which sends the key on
 * to the group key editor or the timer task screen. Kind 16 also acts as the send callback, so
 * onPostExecute only ever casts the target to the timer task screen.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.j_2;

import app.model.CustomPopupWindow;
import app.ui.handlers.DeviceListClickListener;
import app.ui.handlers.MultiTypeCallback;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.A1SelectWeeksActivity;
import com.lorlalin.smarthome.activity.AddDeviceActivity;
import com.lorlalin.smarthome.activity.AddRMTempActivity;
import com.lorlalin.smarthome.activity.BaseActivity;
import com.lorlalin.smarthome.activity.DeviceListActivity;
import com.lorlalin.smarthome.activity.RmAddTimerTaskActivity;
import com.lorlalin.smarthome.activity.RmAppleTvActivity;
import com.lorlalin.smarthome.activity.RmDishActivity;
import com.lorlalin.smarthome.activity.RmGestureActivity;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.activity.RmTimerListActivity;
import com.lorlalin.smarthome.activity.SelectAcActivity;
import com.lorlalin.smarthome.activity.SelectRmCustom2Activity;
import com.lorlalin.smarthome.activity.SelectRmCustomAcActivity;
import com.lorlalin.smarthome.activity.SelectRmDishActivity;
import com.lorlalin.smarthome.activity.SelectRmSoundActivity;
import com.lorlalin.smarthome.activity.SelectRmTvActivity;
import com.lorlalin.smarthome.activity.SelectSubRmListActivity;
import com.lorlalin.smarthome.activity.TitleActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.AsyncCallBack;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/**
 * Click listener whose kind picks the action on its target (b), the view's tag being the key index
 * where a key is clicked:
 * 6 every day on or off for a timer's weekdays; 7 starts the Wi-Fi setup of a device; 8 cancels
 * adding a room; 12 offers adding a device or scanning a code; 15 adds a remote to the RM; 16
 * saves an RM timer task on the RM (and is told its reply, going back to the timer list); 17 sends
 * an Apple TV key;
 * 18 sends a dish key; 19 offers a gesture's timer and learning; 21 adds an RM timer task, from a
 * key picked on one of the RM's remotes; 22 switches the AC picker's power; 23 closes the city
 * picker; 24 to 28 pick a key of a custom panel, custom AC, dish, sound or TV remote (for a group
 * key or a timer task); 29 is a title bar's back button.
 */
public final class a_2 implements View.OnClickListener, AsyncCallBack {

    /**
     * The kind picks the switch branch. The target's type must match that kind, or the cast throws
     * ClassCastException.
     */
    public final int a;
    public final Object b;

    public a_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void onClick(View view) {
        switch (a) {
            case 6: {
                A1SelectWeeksActivity act = (A1SelectWeeksActivity) b;
                // Toggles every day on or off as a whole. If every day is set, all flags become 0;
                // otherwise all become 1. The state is refreshed before the list is redrawn from
                // the flags.
                Arrays.fill(act.weekFlags, act.isEveryDay ? 0 : 1);
                act.refreshEveryDayState();
                act.weekAdapter.notifyDataSetChanged();
                break;
            }
            case 7:
                // The setup work starts on a new thread through j_2 kind 16 only when no
                // configuration is running, so repeated taps while one runs do nothing.
                if (!((AddDeviceActivity) b).isConfiguring) {
                    new Thread(new j_2(16, this)).start();
                }
                break;
            case 8:
            // Kinds 8 and 23 both just close the target activity.
            case 23:
                ((Activity) b).finish();
                break;
            case 12: {
                // The title's add button offers adding a device and scanning a code.
                DeviceListActivity act = (DeviceListActivity) b;
                View content = View.inflate(act, R.layout.device_list_add_popup, null);
                CustomPopupWindow popup = new CustomPopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Index 0 and 1 tell the shared listener which of the two entries was tapped. The
                // popup is passed along with them.
                content.findViewById(R.id.popup_add_device).setOnClickListener(new DeviceListClickListener(act, popup, 0));
                content.findViewById(R.id.popup_scan).setOnClickListener(new DeviceListClickListener(act, popup, 1));
                popup.setOutsideTouchable(true);
                // Anchored below the clicked title button.
                popup.showAsDropDown(view);
                break;
            }
            case 15:
                ((TitleActivity) b).openActivity((TitleActivity) b, AddRMTempActivity.class);
                break;
            case 16: {
                RmAddTimerTaskActivity act = (RmAddTimerTaskActivity) b;
                // Builds the task from the screen: it is enabled, the wheel positions become hour
                // and minute, and the name is stored as UTF-8 bytes. The send then passes this
                // object as its callback, so the reply lands in onPostExecute.
                act.timerTask.enable = 1;
                act.timerTask.hour = act.hourWheel.getCurrentItem();
                act.timerTask.minute = act.minuteWheel.getCurrentItem();
                act.timerTask.weeks = act.weekStates;
                act.timerTask.name = act.timerNameEdit.getText().toString().getBytes(StandardCharsets.UTF_8);
                act.moduleNetUnit.sendData(BaseApplication.manageDevice,
                        act.networkDataParser.BLRM2AddTimerTaskBytes(act.timerTask), this);
                break;
            }
            case 17: {
                RmAppleTvActivity act = (RmAppleTvActivity) b;
                // The lookup is null or empty when the key has no stored button, has no codes, or
                // the database fails. In that case nothing is sent.
                List<CodeData> codes = codesOf(act, act.subIRTable, tagOf(view));
                if (codes != null && !codes.isEmpty()) {
                    act.rmUnit.sendRmCode(codes, new MultiTypeCallback(2));
                }
                break;
            }
            case 18:
                RmDishActivity.sendButtonCode((RmDishActivity) b, tagOf(view));
                break;
            case 19:
                RmGestureActivity.showActionDialog((RmGestureActivity) b, tagOf(view));
                break;
            case 21: {
                // Opens the RM's remote list in add-timer mode, passing the currently managed
                // device.
                Intent intent = new Intent((Activity) b, SelectSubRmListActivity.class);
                intent.putExtra("INTENT_DEVICE", BaseApplication.manageDevice);
                intent.putExtra("INTENT_ADD_TIMER", true);
                ((Activity) b).startActivity(intent);
                break;
            }
            case 22: {
                SelectAcActivity act = (SelectAcActivity) b;
                // Flips the power status: 1 becomes 0, and any other value becomes 1.
                act.cloudCodeData.setStatus(act.cloudCodeData.getStatus() == 1 ? 0 : 1);
                act.refreshView();
                break;
            }
            case 24: {
                SelectRmCustom2Activity act = (SelectRmCustom2Activity) b;
                // For kind 24 the view tag holds the ButtonData itself. Kinds 27 and 28 instead
                // hold a key index in the tag and look the button up.
                pick(act, act.subRm, (ButtonData) view.getTag(), act.editButton, act.addTimer);
                break;
            }
            case 25:
                SelectRmCustomAcActivity.handleButtonClick((SelectRmCustomAcActivity) b, tagOf(view));
                break;
            case 26:
                SelectRmDishActivity.handleButtonClick((SelectRmDishActivity) b, tagOf(view));
                break;
            case 27: {
                SelectRmSoundActivity act = (SelectRmSoundActivity) b;
                pick(act, act.subRm, buttonOf(act, act.subRm, tagOf(view)), act.editButton, act.addTimer);
                break;
            }
            case 28: {
                SelectRmTvActivity act = (SelectRmTvActivity) b;
                pick(act, act.subRmData, buttonOf(act, act.subRmData, tagOf(view)), act.editButtonMode, act.addTimerMode);
                break;
            }
            case 29:
                ((TitleActivity) b).goBack();
                break;
            default:
                break;
        }
    }

    private static int tagOf(View view) {
        // String.valueOf accepts either an Integer or a String tag. A null or non-numeric tag
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(view.getTag()));
    }

    private static ButtonData buttonOf(BaseActivity act, SubIRTableData subRm, int index) {
        try {
            // Finds the button by the remote's id and the key index. An SQLException is printed
            // and gives null, so callers treat it like a key that was never stored.
            return new ButtonDataDao(act.getDatabaseHelper()).checkButtonExist(subRm.getId(), index);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static List<CodeData> codesOf(BaseActivity act, SubIRTableData subRm, int index) {
        ButtonData button = buttonOf(act, subRm, index);
        try {
            // Loads every code stored for the button. A key with several codes is a group key.
            return button == null ? null : new CodeDataDao(act.getDatabaseHelper()).queryCodeByButtonId(button.getId());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A key picked on a remote of the key picker: its code goes to the group key editor (a group
     * key, with several codes, can't be picked), or the key goes to a new timer task.
     */
    public static void pick(BaseActivity act, SubIRTableData subRm, ButtonData button, boolean editButton,
                             boolean addTimer) {
        // Codes are looked up again by the button's index, so they come from the database, not
        // from the passed object. A null button skips the lookup.
        List<CodeData> codes = button == null ? null : codesOf(act, subRm, button.getIndex());
        if (codes == null || codes.isEmpty()) {
            CommonUtils.showToast(act, R.string.button_unstudy);
            return;
        }
        Intent intent = new Intent();
        if (editButton) {
            // For example, a group key with 3 codes gives a toast and opens nothing, while a key
            // with 1 code passes that code on.
            if (codes.size() > 1) {
                CommonUtils.showToast(act, R.string.not_select_group_button);
                return;
            }
            intent.putExtra("INTENT_CODE_DATA", codes.get(0));
            intent.setClass(act, RmGroupButtonStudyActivity.class);
        } else if (addTimer) {
            intent.putExtra("INTENT_EDIT_BUTTON", button);
            intent.putExtra("INTENT_SUB_RM", subRm);
            intent.putExtra("INTENT_ADD_TIMER", true);
            intent.setClass(act, RmAddTimerTaskActivity.class);
        } else {
            // If neither the edit mode nor the timer mode is set, a learned key does nothing.
            return;
        }
        act.startActivity(intent);
        // The transition is set on the parent activity, not on the one that started the intent.
        act.getParent().overridePendingTransition(R.anim.roll, R.anim.roll_down);
    }

    @Override
    public void onPreExecute() {
    }

    /** Kind 16: the RM's reply to the new timer task. */
    @Override
    public void onPostExecute(SendDataResultInfo result) {
        RmAddTimerTaskActivity act = (RmAddTimerTaskActivity) b;
        // A null reply or any nonzero result code is a failure, and the screen stays open for
        // another try.
        if (result == null || result.resultCode != 0) {
            CommonUtils.showToast(act, R.string.save_fail);
            return;
        }
        CommonUtils.showToast(act, R.string.save_success);
        Intent intent = new Intent(act, RmTimerListActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing timer list and drops the screens above
        // it, instead of stacking a new list.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
        act.finish();
    }
}
