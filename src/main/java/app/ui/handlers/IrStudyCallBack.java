/*
 * Serves two steps of filling one button slot on RmGroupButtonStudyActivity. As a menu listener,
 * choice 0 starts IR learning through the study helper with a new callback for the same position.
 * Choice 1 stores the position and opens the sub-remote picker instead. As an async callback, the
 * learned data is written into codeList for that position and the adapter is refreshed.
 */
package app.ui.handlers;

import android.content.Intent;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.activity.SelectSubRmListActivity;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.net.AsyncCallBack;

import app.model.ClickIndexListener;

public final class IrStudyCallBack implements ClickIndexListener, AsyncCallBack {
    public final RmGroupButtonStudyActivity activity;
    public final int position;

    public IrStudyCallBack(RmGroupButtonStudyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(int which) {
        int index = this.position;
        RmGroupButtonStudyActivity activity = this.activity;
        switch (which) {
            case 0:
                activity.studyHelper.intoRmStudy(new IrStudyCallBack(activity, index));
                return;
            case 1:
                // pendingIndex keeps the slot for use after the picker screen. The intent carries
                // the global manageDevice and an edit flag set to true.
                activity.pendingIndex = index;
                Intent intent = new Intent();
                intent.putExtra("INTENT_DEVICE", BaseApplication.manageDevice);
                intent.putExtra("INTENT_EDIT_BUTTON", true);
                intent.setClass(activity, SelectSubRmListActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.roll_up, R.anim.roll);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(SendDataResultInfo result) {
        int index = this.position;
        RmGroupButtonStudyActivity activity = this.activity;
        // There are three cases. A position at or past the end appends a new entry: position 3
        // with three codes adds one named from format_button with 4. In study mode an earlier
        // position inserts a new entry and shifts the later ones down. Otherwise only the existing
        // entry's IR code is replaced.
        if (index >= activity.codeList.size()) {
            CodeData data = new CodeData();
            data.setIrCode(result.data);
            data.setName(activity.getString(R.string.format_button, new Object[]{index + 1}));
            activity.codeList.add(data);
        } else if (activity.studyMode) {
            CodeData data2 = new CodeData();
            data2.setIrCode(result.data);
            data2.setName(activity.getString(R.string.format_button, new Object[]{index + 1}));
            activity.codeList.add(index, data2);
        } else {
            ((CodeData) activity.codeList.get(index)).setIrCode(result.data);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
