/*
 * Lists the air-conditioner custom buttons of one sub-remote and, when one is tapped, routes it to
 * code editing or timer setup. onCreate reads the device, the sub-remote and the edit and timer
 * flags from the Intent. It also wires the close button and the list, binds a MultiTypeListAdapter
 * to the shared buttons list, and shows the device's stored temperature. onResume refills that
 * same list from the database and notifies the adapter, so the list is reloaded each time the
 * screen returns. The static handleButtonClick takes the activity explicitly, looks up a button by
 * sub-remote id and index, and picks what to launch from the flags.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.a_2;
import androidx.appcompat.widget.k0;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.ui.handlers.MultiTypeListAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SelectRmCustomAcActivity extends BaseActivity {

    public ManageDevice device;
    public SubIRTableData subRm;
    public Button closeButton;
    public ListView listView;
    public TextView tempView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_custom_ac_layout);
        device = (ManageDevice) getIntent().getSerializableExtra("INTENT_DEVICE");
        subRm = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        editButton = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
        addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);

        closeButton = (Button) findViewById(R.id.btn_close);
        listView = (ListView) findViewById(R.id.list_view);

        tempView = (TextView) findViewById(R.id.show_ac_tem_view);
        closeButton.setOnClickListener(clickListener);

        listView.setOnItemClickListener(new k0(17, this));
        // The adapter is given the buttons list object itself; onResume changes that list in place
        // and then calls notifyDataSetChanged, which is why the field is final.
        adapter = new MultiTypeListAdapter(this, buttons);
        listView.setAdapter(adapter);

        // The temperature comes from the device record passed in the Intent, and onResume does not
        // refresh it.
        tempView.setText(String.valueOf(device.getTemp()));
    }

    public boolean editButton;
    public boolean addTimer;
    public final ArrayList<ButtonData> buttons = new ArrayList<ButtonData>();
    public ButtonDataDao buttonDao;
    public CodeDataDao codeDao;
    public MultiTypeListAdapter adapter;

    /**
     * A missing button, or a button with no codes, shows the not-learned toast. With codes and
     * editButton set, only a single-code button is accepted: with two codes the group-button toast
     * appears and nothing opens. Its one code then goes to RmGroupButtonStudyActivity. Otherwise,
     * with addTimer set, the button and sub-remote go to RmAddTimerTaskActivity, and with neither
     * flag nothing happens. Edit mode is checked first, so when both flags are set the timer path
     * is not taken.
     */
    public static void handleButtonClick(SelectRmCustomAcActivity activity, int index) {
        try {
            // codeDao may be created here or in onResume, whichever runs first, while buttonDao is
            // used as it is and must already have been opened by onResume.
            if (activity.codeDao == null) {
                activity.codeDao = new CodeDataDao(activity.getDatabaseHelper());
            }
            ButtonData button = activity.buttonDao.checkButtonExist(activity.subRm.getId(), index);
            if (button == null) {
                CommonUtils.showToast(activity, R.string.button_unstudy);
            } else {
                List<CodeData> codes = activity.codeDao.queryCodeByButtonId(button.getId());
                if (codes != null && !codes.isEmpty()) {
                    Intent intent = new Intent();
                    if (activity.editButton) {
                        int size = codes.size();
                        if (size > 1) {
                            CommonUtils.showToast(activity, R.string.not_select_group_button);
                            return;
                        }
                        intent.putExtra("INTENT_CODE_DATA", codes.get(0));
                        if (activity.editButton) {
                            activity.startActivity(intent.setClass(activity, RmGroupButtonStudyActivity.class));
                            // The transition is applied on the parent activity, so this screen has
                            // to be hosted inside one.
                            activity.getParent().overridePendingTransition(R.anim.roll, R.anim.roll_down);
                        }
                    } else if (activity.addTimer) {
                        // The ButtonData object travels under the INTENT_EDIT_BUTTON key here,
                        // while this screen reads that same key as a boolean from its own Intent.
                        intent.putExtra("INTENT_EDIT_BUTTON", button);
                        intent.putExtra("INTENT_SUB_RM", activity.subRm);
                        intent.putExtra("INTENT_ADD_TIMER", activity.addTimer);
                        activity.startActivity(intent.setClass(activity, RmAddTimerTaskActivity.class));
                        activity.getParent().overridePendingTransition(R.anim.roll, R.anim.roll_down);
                    }
                } else {
                    CommonUtils.showToast(activity, R.string.button_unstudy);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (buttonDao == null) {
                buttonDao = new ButtonDataDao(getDatabaseHelper());
            }

            if (codeDao == null) {
                codeDao = new CodeDataDao(getDatabaseHelper());
            }

            // The list is cleared before the query, so if the query throws, the list stays empty
            // and the adapter is not notified.
            buttons.clear();
            buttons.addAll(buttonDao.queryButtonByAcCustom(subRm.getId(), 100));

            adapter.notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final a_2 clickListener = new a_2(25, this);
}
