/*
 * Acts on the option chosen for one entry of RmGroupButtonStudyActivity's codeList, with the
 * entry's position fixed at construction. Option 0 opens a rename dialog filled with the current
 * name. Options 1 and 2 start learning for that entry, with studyMode true and false respectively.
 * Option 3 removes the entry and refreshes the list. The adapter's source must be a
 * RmGroupButtonStudyActivity, because every case casts it.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ButtonClickHandler;
import app.model.ClickIndexListener;
import app.model.DialogCloseListener;
import app.callbacks.StudyButtonSlot;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.db.data.CodeData;

/**
 * Handles the option chosen for the list item at a given index.
 */
public final class RmGroupButtonListener implements ClickIndexListener {
    public final MultiTypeListAdapter adapter;
    public final int listItemIndex;

    public RmGroupButtonListener(MultiTypeListAdapter listAdapter, int itemIndex) {
        this.adapter = listAdapter;
        this.listItemIndex = itemIndex;
    }

    @Override
    public void onClick(int which) {
        switch (which) {
            case 0:
                RmGroupButtonStudyActivity activity = (RmGroupButtonStudyActivity) adapter.source;
                CodeData buttonData = (CodeData) activity.codeList.get(listItemIndex);
                String oldName = buttonData.getName();
                // The listener with id 25 holds the entry being renamed and is handed to the OK
                // button's handler below.
                StudyButtonSlot okListener = new StudyButtonSlot(25, activity, buttonData);
                final Dialog dialog = new Dialog(activity, R.style.BLTheme_Dialog);
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(
                        R.layout.bl_alert_edit_layout, null);
                // A very large minimum width makes the layout take as much width as the dialog
                // window allows.
                layout.setMinimumWidth(10000);
                TextView hint = (TextView) layout.findViewById(R.id.hint);
                EditText nameInput = (EditText) layout.findViewById(R.id.dialog_value);
                Button okButton = (Button) layout.findViewById(R.id.dialog_yes);
                Button cancelButton = (Button) layout.findViewById(R.id.dialog_no);
                hint.setText(R.string.input_order_name_hint);
                nameInput.setText(oldName);
                // OK goes to ButtonClickHandler with the listener, the name field and the dialog;
                // Cancel goes to DialogCloseListener with the dialog.
                okButton.setOnClickListener(new ButtonClickHandler(okListener, nameInput, dialog, 0));
                cancelButton.setOnClickListener(new  DialogCloseListener(dialog, 2));
                Window win = dialog.getWindow();
                WindowManager.LayoutParams params = win.getAttributes();
                params.x = 0;
                params.gravity = Gravity.CENTER;
                dialog.onWindowAttributesChanged(params);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(false);
                dialog.setContentView(layout);

                dialog.show();
                dialog.show();
                break;
            case 1:
                RmGroupButtonStudyActivity isActivity = (RmGroupButtonStudyActivity) adapter.source;
                // The two learning options differ only in the studyMode value set before
                // startStudy.
                isActivity.studyMode = true;
                RmGroupButtonStudyActivity.startStudy(isActivity, listItemIndex);
                break;
            case 2:
                RmGroupButtonStudyActivity iaActivity = (RmGroupButtonStudyActivity) adapter.source;
                iaActivity.studyMode = false;
                RmGroupButtonStudyActivity.startStudy(iaActivity, listItemIndex);
                break;
            case 3:
                RmGroupButtonStudyActivity idActivity = (RmGroupButtonStudyActivity) adapter.source;
                // Removing by position shifts the later entries down, so the adapter is notified
                // right away.
                idActivity.codeList.remove(listItemIndex);
                idActivity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

}
