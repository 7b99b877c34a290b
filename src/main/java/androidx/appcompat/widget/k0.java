/*
 * Handles taps on rows of lists and grids across many screens: the int kind fixed at construction
 * picks the branch, and target is cast to the screen that branch expects. Most branches take the
 * tapped item from a list the screen owns, indexed by position. They then either change that
 * screen in place or start or return to another activity with the item's data as extras. Database
 * lookups may throw SQLException, which onItemClick catches and prints, so the rest of that branch
 * is skipped. The two static helpers hold the longer branches for the template grid and the custom
 * button grid.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.aircon.timer.RoomItem;
import app.dialog.DialogUtils;
import app.model.GalleryNames;
import app.ui.handlers.AddRmTempListener;
import app.ui.handlers.AddTempSaveTask;
import app.ui.handlers.CloudIrDownloadListener;
import app.ui.handlers.MultiActionListener;
import app.ui.handlers.RmCustomSaveCallback;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.A1SelectWeeksActivity;
import com.lorlalin.smarthome.activity.AddRMTempActivity;
import com.lorlalin.smarthome.activity.AddRoomActivity;
import com.lorlalin.smarthome.activity.ChooseRoomActivity;
import com.lorlalin.smarthome.activity.GalleryActivity;
import com.lorlalin.smarthome.activity.RemoteShortActivity;
import com.lorlalin.smarthome.activity.RmAddTimerTaskActivity;
import com.lorlalin.smarthome.activity.RmCustom1Actity;
import com.lorlalin.smarthome.activity.RmCustomAcActivity;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.activity.RmMenuActivity;
import com.lorlalin.smarthome.activity.RoomDetailActivity;
import com.lorlalin.smarthome.activity.RoomManageActivity;
import com.lorlalin.smarthome.activity.SelectCityActivity;
import com.lorlalin.smarthome.activity.SelectRmCustom1Activity;
import com.lorlalin.smarthome.activity.SelectRmCustomAcActivity;
import com.lorlalin.smarthome.activity.SelectRmMenuActivity;
import com.lorlalin.smarthome.activity.SelectSubRmListActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.dao.LastKeyDao;
import com.lorlalin.smarthome.db.dao.SubIRTableDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.FamilyModuleInfo;
import com.lorlalin.smarthome.db.data.LastKey;
import com.lorlalin.smarthome.db.data.ShortcutData;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.CheckCloudAcUint;
import com.lorlalin.smarthome.weather.CityInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * Item click listener whose kind picks what a tap on a list or grid row does on its target screen.
 */
public final class k0 implements AdapterView.OnItemClickListener {

    /**
     * Any value outside the listed cases falls to the default branch, which needs a
     * SelectSubRmListActivity target.
     */
    public final int kind;
    public final Object target;

    public k0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            switch (kind) {
                case 3: {
                    // Flips the tapped weekday.
                    A1SelectWeeksActivity act = (A1SelectWeeksActivity) target;
                    // Flags toggle between 0 and 1, and any non-zero flag becomes 0; the screen's
                    // own state is refreshed before the adapter redraws.
                    act.weekFlags[position] = act.weekFlags[position] == 0 ? 1 : 0;
                    act.refreshEveryDayState();
                    act.weekAdapter.notifyDataSetChanged();
                    break;
                }
                case 4:
                    addTemplate((AddRMTempActivity) target, position);
                    break;
                case 6: {
                    // The picked gallery icon goes back to the button editor.
                    GalleryActivity act = (GalleryActivity) target;
                    Intent intent = new Intent();
                    // position indexes GalleryNames.keywords directly, so the grid must show icons
                    // in that array's order; the current page index goes back as the skin id.
                    intent.putExtra("INTENT_GALLERY_ICON_NAME", GalleryNames.keywords[position]);
                    intent.putExtra("INTENT_GALLERY_SKIN_ID", act.pageIndex);
                    act.setResult(Activity.RESULT_OK, intent);
                    act.finish();
                    break;
                }
                case 8: {
                    // Opens the remote of the tapped shortcut.
                    RemoteShortActivity act = (RemoteShortActivity) target;
                    Intent intent = new Intent(act, RmMenuActivity.class);
                    // A fresh DAO reads the remote on every tap; nothing is cached between taps.
                    intent.putExtra("INTENT_SUB_RM", subRmOf(act, (ShortcutData) act.shortcuts.get(position)));
                    act.startActivity(intent);
                    break;
                }
                case 9:
                    customButton((RmCustom1Actity) target, position);
                    break;
                case 10: {
                    RmCustomAcActivity act = (RmCustomAcActivity) target;
                    // The button's own index, not the row position, is handed on, so the two may
                    // differ.
                    RmCustomAcActivity.onButtonClick(act, act.buttons.get(position).getIndex());
                    break;
                }
                case 13: {
                    // A module of the room is moved to another room.
                    RoomDetailActivity act = (RoomDetailActivity) target;
                    Intent intent = new Intent(act, ChooseRoomActivity.class);
                    intent.putExtra("module_id", ((FamilyModuleInfo) act.moduleInfos.get(position)).getModuleId());
                    intent.putExtra("device_room", act.roomInfo.getRoomName());
                    act.startActivity(intent);
                    break;
                }
                case 14: {
                    // A room row opens its details; the footer row adds a room.
                    RoomManageActivity act = (RoomManageActivity) target;
                    Intent intent = new Intent(act, AddRoomActivity.class);
                    // Positions at or past the size of roomItems keep the AddRoomActivity class
                    // set above. Example: with 3 rooms, positions 0 to 2 open details and position
                    // 3 adds a room.
                    if (position < act.roomItems.size()) {
                        intent.setClass(act, RoomDetailActivity.class);
                        intent.putExtra("room_detail_info", ((RoomItem) act.roomItems.get(position)).roomInfo.getRoomId());
                    }
                    act.startActivity(intent);
                    break;
                }
                case 15: {
                    SelectCityActivity act = (SelectCityActivity) target;
                    // cities is the same list the search watcher refills on each edit, so position
                    // refers to the filtered results.
                    CityInfo city = (CityInfo) act.cities.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("city_name", city.getName());
                    intent.putExtra("city_code", city.getCode());
                    act.setResult(Activity.RESULT_OK, intent);
                    act.finish();
                    break;
                }
                case 16: {
                    SelectRmCustom1Activity act = (SelectRmCustom1Activity) target;
                    androidx.appcompat.app.a_2.pick(act, act.subIrTableData, (ButtonData) act.customButtons.get(position),
                            act.editMode, act.addTimer);
                    break;
                }
                case 17: {
                    SelectRmCustomAcActivity act = (SelectRmCustomAcActivity) target;
                    // As in kind 10, the button's index goes on rather than the position.
                    SelectRmCustomAcActivity.handleButtonClick(act, act.buttons.get(position).getIndex());
                    break;
                }
                default: {
                    // 18: the remote of the tapped shortcut opens for picking one of its buttons.
                    SelectSubRmListActivity act = (SelectSubRmListActivity) target;
                    Intent intent = new Intent(act, SelectRmMenuActivity.class);
                    intent.putExtra("INTENT_SUB_RM", subRmOf(act, (ShortcutData) act.shortcutList.get(position)));
                    // manageDevice is the app-wide current device; the three mode flags are passed
                    // on unchanged.
                    intent.putExtra("INTENT_DEVICE", BaseApplication.manageDevice);
                    intent.putExtra("INTENT_EDIT_BUTTON", act.editButtonMode);
                    intent.putExtra("INTENT_ADD_TIMER", act.addTimerMode);
                    intent.putExtra("INTENT_FROM_EAIR", act.fromEairMode);
                    act.startActivity(intent);
                    break;
                }
            }
        } catch (SQLException e) {
            // Only SQLException is caught; others, such as an index outside a list, reach the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new DAO from the activity's database helper on each call and uses the shortcut's
     * action value as the primary key of the remote; SQLException is left for onItemClick.
     */
    private static SubIRTableData subRmOf(com.lorlalin.smarthome.activity.BaseActivity act, ShortcutData shortcut)
            throws SQLException {
        return new SubIRTableDataDao(act.getDatabaseHelper()).queryForId(shortcut.getAction());
    }

    /**
     * Grid of remote kinds: 0 air conditioner (matched in the cloud, else custom AC), 1 sound, 2 set-top
     * box (Mi, Apple TV or dish), 3 TV, 4 custom (grid or free), 5 gesture.
     */
    private static void addTemplate(AddRMTempActivity act, int position) {
        switch (position) {
            case 0:
                // Once started, the cloud check reports to its listener, so this tap does nothing
                // more.
                new CheckCloudAcUint(act, act.device, new CloudIrDownloadListener(act)).start();
                return;
            case 2:
                // Positions 2 and 4 show a choice list; AddRmTempListener's kind, 1 or 0, tells
                // which list was shown.
                DialogUtils.showListDialog(act, act.getString(R.string.add_remote), act.topBoxNames, null,
                        new AddRmTempListener(act, 1));
                return;
            case 4:
                DialogUtils.showListDialog(act, act.getString(R.string.add_remote),
                        act.getResources().getStringArray(R.array.custom_temp_array), null, new AddRmTempListener(act, 0));
                return;
            default:
                // Maps the remaining positions: 1 gives selectedIndex 4, 3 gives 3, and 5 or any
                // other gives 1, while the task still receives the raw position. Example: position
                // 5 sets 1 and runs the task with 5.
                act.selectedIndex = position == 1 ? 4 : position == 3 ? 3 : 1;
                new AddTempSaveTask(act).execute(position);
        }
    }

    /**
     * A button is remembered as the last one used, then its codes are sent, or learned when it has none;
     * the last cell adds a button.
     */
    private static void customButton(RmCustom1Actity act, int position) throws SQLException {
        // The new button's index is one past that of the cell before, or 0 when the add cell is
        // the only one. Example: indexes 0, 1 and 4 with the add cell at position 3 give index 5.
        if (position == act.buttonList.size() - 1) {
            RmCustom1Actity.startEditButton(act, position == 0 ? 0 : act.buttonList.get(position - 1).getIndex() + 1);
            return;
        }
        ButtonData button = act.buttonList.get(position);
        // The DAO and the LastKey record are created lazily and kept on the activity, so later
        // taps reuse the same record.
        if (act.lastKeyDao == null) {
            act.lastKeyDao = new LastKeyDao(act.getDatabaseHelper());
        }
        if (act.lastKey == null) {
            act.lastKey = new LastKey();
            // The remote's id is set only when the record is first made; later taps change just
            // the button index.
            act.lastKey.setSubIrId(act.subIRTable.getId());
        }
        act.lastKey.setButtonIndex(button.getIndex());
        act.lastKeyDao.createOrUpdate(act.lastKey);
        // With hasData set, a tap only records the last key and sends or learns nothing.
        if (act.hasData) {
            return;
        }
        if (act.codeDao == null) {
            act.codeDao = new CodeDataDao(act.getDatabaseHelper());
        }
        List<CodeData> codes = act.codeDao.queryCodeByButtonId(button.getId());
        // A null list counts as empty; learning gets a callback holding the position, sending uses
        // MultiActionListener kind 10.
        if (codes == null || codes.isEmpty()) {
            act.rmUnit.intoRmStudy(new RmCustomSaveCallback(act, position));
        } else {
            act.rmUnit.sendRmCode(codes, new MultiActionListener(10, act));
        }
    }
}
