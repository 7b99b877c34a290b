/*
 * Shows one custom remote panel as buttons placed at stored positions. onCreate reads the panel
 * from the "INTENT_SUB_RM" extra, opens the device link, binds the views, shows a first-visit
 * overlay keyed by the panel id and fills three menu lists. onResume and onActivityResult then
 * reload the panel's button rows and redraw them. loadButtons must run before refreshButtons,
 * because the redraw only reads the shared buttons list. Each button gets a gallery drawable
 * chosen by whether codes were learned for it, or a PNG file stored per device, and its name turns
 * green when it matches the panel's last pressed key.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.PositionPrefs;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.dao.LastKeyDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.LastKey;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;

import app.ui.handlers.ImageLoadCallback;
import app.ui.handlers.RmCustom2ClickHandler;
import app.model.GalleryNames;
import app.model.IntPair;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RmCustom2Activity extends RmMenuBaseActivity {

    public static final int NO_VALUE = 0;

    /**
     * Holds four entries in the order edit, study, scene study, delete; each IntPair holds a
     * drawable id in first and a string id in second.
     */
    public final ArrayList<IntPair> menuItems = new ArrayList<>();

    /**
     * Same as menuItems with the timer entry inserted second, for five entries; the lists share
     * the same IntPair objects.
     */
    public final ArrayList<IntPair> editMenuItems = new ArrayList<>();

    public final ArrayList<IntPair> studyMenuItems = new ArrayList<>();

    /**
     * 自定义按钮容器
     */
    public FrameLayout customLayout;

    /**
     * This overlay is shown on entry while the preference named after the panel id is true or
     * absent.
     */
    public FrameLayout firstInLayout;

    public ProgressBar progressBar;

    public ManageDevice device;

    /**
     * 自定义面板数据
     */
    public SubIRTableData subIrTable;

    /**
     * 自定义按钮数据
     */
    public final ArrayList<ButtonData> buttons = new ArrayList<>();

    public RmUnit rmUnit;

    public BitmapUtils bitmapUtils;

    public boolean guideShown = false;

    /**
     * 偏好设置对象
     */
    public PositionPrefs preferenceHelper;

    public ButtonDataDao buttonDataDao;

    public CodeDataDao codeDataDao;

    public LastKeyDao lastKeyDao;

    public LastKey lastKey;

    /**
     * Set in refreshButtons to the name label whose button index equals lastKey's, and only
     * assigned when such a match exists.
     */
    public TextView selectedNameView;

    /**
     * One instance is attached to every button view, and each view's tag carries its own
     * ButtonData.
     */
    public final RmCustom2ClickHandler clickListener = new RmCustom2ClickHandler(
            this, 1);

    @Override
    public final void openEditActivity() {
        super.openEditActivity();
        Intent intent = new Intent();
        // getParent() serves both as the intent's context and as the activity whose transition is
        // overridden, so this requires the activity to be hosted inside a parent activity.
        intent.setClass(getParent(), EditRmCustom2Activity.class);
        intent.putExtra("INTENT_SUB_RM", subIrTable);
        startActivity(intent);
        getParent().overridePendingTransition(R.anim.roll_up, R.anim.roll);
    }

    @SuppressWarnings("deprecation")
    public final void refreshButtons() {
        // Clearing first keeps repeated redraws from stacking duplicate views.
        customLayout.removeAllViews();
        for (final ButtonData button : buttons) {
            final float x = button.getX();
            final float y = button.getY();
            button.getType();
            View v = getLayoutInflater().inflate(
                    R.layout.custom_button_item_layout, null);
            ImageView iconView = (ImageView) v.findViewById(R.id.btn_icon);
            TextView nameView = (TextView) v.findViewById(R.id.btn_name);
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // With TOP|LEFT gravity the margins act as offsets from the container's top-left
            // corner; the casts truncate, so x 120.7 gives a 120 px left margin.
            buttonParams.gravity = Gravity.TOP | Gravity.LEFT;
            buttonParams.leftMargin = (int) x;
            buttonParams.topMargin = (int) y;
            v.setLayoutParams(buttonParams);

            String galleryDrawableName = button.getGalleryDrawableName();
            // A non-empty gallery name selects a built-in drawable; otherwise the icon comes from
            // a file on disk.
            if (!TextUtils.isEmpty(galleryDrawableName)) {
                button.getGallerySkinId();
                // 根据按钮是否学习决定是否为其设置按钮图片
                boolean shouldSetLearnedIcon = false;
                try {
                    if (buttonDataDao == null) {
                        buttonDataDao = new ButtonDataDao(getDatabaseHelper());
                    }
                    // The index comes from the button itself, so the lookup hits the row of this
                    // button.
                    int btnIndex = button.getIndex();
                    // A button counts as learned only when a row exists for this panel id and
                    // index and at least one code row references that row's id; a null or empty
                    // code list, or a caught exception, leaves it unlearned.
                    ButtonData btnData = buttonDataDao.checkButtonExist(
                            subIrTable.getId(), btnIndex);
                    if (btnData != null) {
                        // This local shadows the codeDataDao field, so the field is not set here.
                        CodeDataDao codeDataDao = new CodeDataDao(
                                getDatabaseHelper());
                        List<CodeData> l = codeDataDao
                                .queryCodeByButtonId(btnData.getId());
                        if (l != null && !l.isEmpty())
                            shouldSetLearnedIcon = true;
                    }
                } catch (SQLException e) {
                    // 查询失败时按未学习处理
                } catch (NumberFormatException nfe) {
                    // 索引无效时按未学习处理
                }

                // Learned buttons resolve the key through toGalleryKey and the others through
                // toGalleryKeyOrNull, and both results feed getResourceId.
                iconView.setBackgroundResource(GalleryNames.getResourceId(
                        shouldSetLearnedIcon ? GalleryNames
                        .toGalleryKey(galleryDrawableName) : GalleryNames
                        .toGalleryKeyOrNull(galleryDrawableName)));
            } else {
                // The path is the deviceNameE folder, then the device MAC folder, then "icon_"
                // plus the button id, so id 7 gives icon_7.png.
                final String path = AppUtils.deviceNameE + File.separator
                        + BaseApplication.manageDevice.getDeviceMac()
                        + File.separator + "icon_"
                        + button.getId()
                        + ".png";

                bitmapUtils.display(iconView, path,
                        new ImageLoadCallback(2));
            }

            // With no saved last key, every name stays white.
            if (lastKey != null
                    && button.getIndex() == lastKey.getButtonIndex()) {
                selectedNameView = nameView;
                nameView.setTextColor(Color.GREEN);
            } else {
                nameView.setTextColor(Color.WHITE);
            }

            nameView.setText(button.getName());
            v.setTag(button);
            v.setOnClickListener(clickListener);
            customLayout.addView(v);
        }
    }

    public final void loadButtons() {
        try {
            if (buttonDataDao == null) {
                buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            }

            buttons.clear();
            // Clearing happens before the query, so if the query throws the list stays empty,
            // while a failure creating the DAO leaves the old contents. Rows come ordered by
            // index, so later buttons are added later and draw over earlier ones where they
            // overlap.
            buttons.addAll(buttonDataDao
                    .queryCoustomButtonBySubIdOrderByIndex(subIrTable.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadButtons();
        refreshButtons();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_custom2_layout);

        device = BaseApplication.manageDevice;
        // The panel extra is required, because the button lookups, the overlay preference key and
        // the last-key query all call subIrTable.getId().
        subIrTable = (SubIRTableData) getIntent().getSerializableExtra(
                "INTENT_SUB_RM");
        rmUnit = new RmUnit(device, this);
        bitmapUtils = AppUtils.getBitmapUtils(this);
        device.getDeviceMac();

        preferenceHelper = new PositionPrefs(this, 0);
        customLayout = (FrameLayout) findViewById(R.id.custon_layout);
        firstInLayout = (FrameLayout) findViewById(R.id.fisrt_in_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_dialg);
        // The key is the panel id as text, so id 12 reads key "12"; the default of true shows the
        // overlay until a false is stored for that panel.
        if (preferenceHelper.prefs.getBoolean(
                String.valueOf(subIrTable.getId()), true)) {
            firstInLayout.setVisibility(View.VISIBLE);
        } else {
            firstInLayout.setVisibility(View.GONE);
        }
        firstInLayout.setOnClickListener(new RmCustom2ClickHandler(this, 0));

        IntPair timer = new IntPair();
        timer.first = R.drawable.btn_timer_selector;
        timer.second = R.string.timer_start;

        IntPair edit = new IntPair();
        edit.first = R.drawable.btn_edit_selector;
        edit.second = R.string.edit;

        IntPair del = new IntPair();
        del.first = R.drawable.btn_delete_selector;
        del.second = R.string.delete;

        IntPair study = new IntPair();
        study.first = R.drawable.btn_study_selector;
        study.second = R.string.study_sing_button;

        IntPair studyScene = new IntPair();
        studyScene.first = R.drawable.btn_study_selector;
        studyScene.second = R.string.study_scence_button;

        menuItems.add(edit);
        menuItems.add(study);
        menuItems.add(studyScene);
        menuItems.add(del);

        editMenuItems.add(edit);
        editMenuItems.add(timer);
        editMenuItems.add(study);
        editMenuItems.add(studyScene);
        editMenuItems.add(del);

        studyMenuItems.add(study);
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            if (lastKeyDao == null) {
                lastKeyDao = new LastKeyDao(getDatabaseHelper());
            }

            if (lastKey == null) {
                // The last key is looked up by the panel id and kept once found; it is queried
                // again on a later resume only while still null, including after a failed query.
                lastKey = lastKeyDao.queryForId(subIrTable.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        loadButtons();
        refreshButtons();
    }

}
