/*
 * Serves three callback roles for an owner a and an int b, with the kind deciding the casts. In
 * menu picks, which selects the item: for example, kinds 5 and 6 send items 0 and 3 to customKey
 * to open an editor. Kind 8 and every unlisted kind fall to the AC mode branch. onResult serves
 * only the heater reply and always treats a as a DeviceListAdapter.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import app.aircon.timer.AirConditionClickListener;
import app.aircon.timer.DeviceListAdapter;
import app.model.ClickIndexListener;
import app.model.SimpleIndexListener;
import app.ui.handlers.ListItemLongClickListener;
import app.ui.handlers.RmSoundLongClickHandler;
import app.ui.handlers.RmTvLongClickListener;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmCustomAcActivity;
import com.lorlalin.smarthome.activity.RmEditCoustomButtonActivity;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.activity.RmSoundActivity;
import com.lorlalin.smarthome.activity.RmTvActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.AirHeaterInfo;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.ErrCodeParseUnit;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.sql.SQLException;

/**
 * Item chosen in a key's menu, or a reply, for the owner (a) and the position or value (b); the
 * kind picks both:
 * 3 a custom AC row's long-press menu (timer, learn again, delete), b the row;
 * 4 the custom AC power key's menu (timer, learn again), b the key index;
 * 5 and 6 a custom key of the sound and the TV remote (edit, timer, learn, group key), b the key
 * index;
 * 7 the water heater's reply to a value set on it, b the row, whose heater state it refreshes;
 * 8 the AC mode picked in a device row, b the power bit it is packed with.
 */
public final class g_2 implements SimpleIndexListener, ClickIndexListener, LoadingTaskCallBack<BLStdControlResult> {
    /**
     * Its type depends on the kind: a long-press listener, an activity, an adapter or a click
     * listener.
     */
    public final Object a;
    public final int b;
    public final int kind;

    public g_2(Object a, int b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void onClick(int which) {
        switch (kind) {
            case 3: {
                RmCustomAcActivity act = (RmCustomAcActivity) ((ListItemLongClickListener) a).activity;
                // For kind 3, b is the row's position in the screen's button list.
                ButtonData button = act.buttons.get(b);
                // Item 0 edits and item 1 learns again. Any other item deletes.
                if (which == 0) {
                    RmCustomAcActivity.onButtonEdit(act, button.getIndex());
                } else if (which == 1) {
                    act.startStudy(button.getIndex(), button);
                } else {
                    try {
                        // The row leaves the list only if the database delete did not throw, so
                        // the list stays in step with the stored buttons.
                        new ButtonDataDao(act.getDatabaseHelper()).deleteButtonById(act.device.getDeviceMac(), button);
                        // Because b is an int, this removes by position, not by object.
                        act.buttons.remove(b);
                        act.listAdapter.notifyDataSetChanged();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 4: {
                RmCustomAcActivity act = (RmCustomAcActivity) a;
                // Any item other than 0 learns again. The key is looked up by the remote's id and
                // index b, and that lookup may find no stored button.
                if (which == 0) {
                    RmCustomAcActivity.onButtonEdit(act, b);
                    break;
                }
                try {
                    act.startStudy(b, new ButtonDataDao(act.getDatabaseHelper()).checkButtonExist(act.subIrTable.getId(), b));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 5: {
                RmSoundActivity act = ((RmSoundLongClickHandler) a).activity;
                // Item 1 opens the timer task and item 2 learning. Every other item goes to
                // customKey.
                if (which == 1) {
                    RmSoundActivity.openTimerTask(act, b);
                } else if (which == 2) {
                    act.startStudy(b);
                } else {
                    customKey(act, act.subIrTable, act.themeMode, which);
                }
                break;
            }
            case 6: {
                RmTvActivity act = ((RmTvLongClickListener) a).activity;
                if (which == 1) {
                    RmTvActivity.openTimerTask(act, b);
                } else if (which == 2) {
                    act.startStudy(b);
                } else {
                    customKey(act, act.rmDdata, act.mode, which);
                }
                break;
            }
            default: {
                AirConditionClickListener listener = (AirConditionClickListener) a;
                FamilyDeviceInfo device = listener.device;
                // The picked mode is packed with the power bit b through AppUtils.packFlags.
                device.conditionInfo.airConditionMode = AppUtils.packFlags(b, which);
                // Keeps the low three bits of the wind speed and sets bits 128 and 8. For example,
                // 5 becomes 5 | 136 = 141.
                device.conditionInfo.windSpeed = (device.conditionInfo.windSpeed & 7) | 136;
                DeviceListAdapter.sendAirCondObserver(listener.controller, device, device.conditionInfo,
                        listener.deviceIndex);
                break;
            }
        }
    }

    /** Edit (0) opens the key's name and icon editor, group key (3) its list of codes. */
    private void customKey(Activity act, SubIRTableData subRm, int skin, int which) {
        Intent intent = new Intent();
        // Both editors get the key index b and the remote.
        intent.putExtra("INTENT_INDEX", b);
        intent.putExtra("INTENT_SUB_RM", subRm);
        if (which == 0) {
            intent.putExtra("INTENT_RM_TV_SKIN", skin);
            intent.setClass(act, RmEditCoustomButtonActivity.class);
        } else {
            intent.setClass(act, RmGroupButtonStudyActivity.class);
        }
        act.startActivity(intent);
        act.getParent().overridePendingTransition(R.anim.roll_up, R.anim.roll);
    }

    @Override
    public void onResult(BLStdControlResult result) {
        DeviceListAdapter adapter = (DeviceListAdapter) a;
        // A null result counts as a network error. A failed one shows its error code as text, and
        // a success replaces the row's heater info with a new object built from the reply.
        if (result == null) {
            CommonUtils.showToast(adapter.activity, R.string.err_network);
        } else if (!result.succeed()) {
            CommonUtils.showToast(adapter.activity, ErrCodeParseUnit.parser(adapter.activity, result.getError()));
        } else {
            ((FamilyDeviceInfo) adapter.devices.get(b)).heaterInfo = new AirHeaterInfo(result);
            adapter.notifyDataSetChanged();
        }
    }
}
