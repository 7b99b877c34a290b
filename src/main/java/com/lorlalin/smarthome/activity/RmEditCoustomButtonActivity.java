/*
 * Edits one custom button of a sub-remote: its name and its icon. onCreate looks up the ButtonData
 * at the given index and shows its saved icon, either a gallery drawable or a PNG file named after
 * the button id, or else shows a default background chosen by remote type and skin. Picking a new
 * icon runs a chain of activity results: a camera or album result goes to startCrop, the crop
 * result becomes a round bitmap, and a gallery pick becomes a drawable resource. iconSourceType,
 * galleryIconName and gallerySkinId hold the latest choice.
 */
package com.lorlalin.smarthome.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.ui.handlers.BitmapLoadListener;
import app.ui.handlers.RmEditClickListener;

import java.io.File;
import java.sql.SQLException;

import app.model.GalleryNames;

public class RmEditCoustomButtonActivity extends TitleActivity {
    public BitmapUtils bitmapUtils;
    public EditText nameEdit;

    public String[] iconNames;
    public RelativeLayout iconLayout;
    public Button iconButton;//按钮
    /**
     * Read from "INTENT_INDEX", falling back to DEFAULT_VALUE (0); together with the sub-remote id
     * it identifies the button.
     */
    public int index;//按钮的序号
    public static final int DEFAULT_VALUE = 0;
    public SubIRTableData subRmData;//子遥控的table数据
    public ButtonData buttonData;
    /**
     * A value of 0 picks the white TV selector for new buttons; any other value picks the black
     * one.
     */
    public int tvSkin;
    //暂存裁剪的图标名
    public final String tempIconName = "temp_icon.png";//选择文件后的临时缓存图片

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_edit_coustom_button_layout);
        setTitle(R.string.custom_info);
        initTitleBar();
        bitmapUtils = AppUtils.getBitmapUtils(this);
        index = getIntent().getIntExtra("INTENT_INDEX", DEFAULT_VALUE);
        subRmData = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        tvSkin = getIntent().getIntExtra("INTENT_RM_TV_SKIN", 0);
        iconLayout = (RelativeLayout) findViewById(R.id.edit_device_icon_layout);
        iconButton = (Button) findViewById(R.id.button_icon);
        nameEdit = (EditText) findViewById(R.id.button_name);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.save);
        // The save text and the icon area share the RmEditClickListener class, told apart by the
        // second argument (0 for save, 1 for the icon).
        rightText.setOnClickListener(new RmEditClickListener(this, 0));
        iconLayout.setOnClickListener(new RmEditClickListener(this, 1));
        iconNames = getResources().getStringArray(R.array.change_icon_array);
        nameEdit.setText(R.string.custom);
        try {
            ButtonDataDao buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            buttonData = buttonDataDao.checkButtonExist(subRmData.getId(), index);
            if (buttonData != null) {
                if (!TextUtils.isEmpty(buttonData.getGalleryDrawableName())) {
                    String name = buttonData.getGalleryDrawableName();
                    buttonData.getGallerySkinId();
                    // 图库图标始终使用1号皮肤
                    String galleryKey = !GalleryNames.isKnown(name) ? null
                            : String.format("gallery%d_%s", Integer.valueOf(1), name);
                    int resId = GalleryNames.getResourceId(galleryKey);
                    iconButton.setBackgroundResource(resId);
                } else {
                    // Buttons without a gallery name load their saved PNG from deviceNameE/<device
                    // MAC>/icon_<button id>.png.
                    bitmapUtils.display(iconButton, AppUtils.deviceNameE + File.separator + BaseApplication.manageDevice.getDeviceMac() + File.separator + "icon_" + buttonData.getId() + ".png", new BitmapLoadListener(this, 0));
                }
                nameEdit.setText(buttonData.getName());
            } else {
                if (getIntent().getBooleanExtra("INTENT_ACTION", false)) {
                    iconNames = getResources().getStringArray(R.array.custom_icon_array);
                }

                // New buttons on types 3 and 4 get a TV-style selector that depends on tvSkin, and
                // every other type gets btn_rm_selector.
                if (subRmData.getType() == 3 || subRmData.getType() == 4) {
                    if (tvSkin == 0) {
                        iconButton.setBackgroundResource(R.drawable.btn_tv_common_white_selector);
                    } else {
                        iconButton.setBackgroundResource(R.drawable.btn_tv_common_black_selector);
                    }
                } else {
                    iconButton.setBackgroundResource(R.drawable.btn_rm_selector);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Filled only by a request-code-4 result; until then it stays null and the skin id stays 1.
     */
    public String galleryIconName = null;
    public int gallerySkinId = 1;

    /**
     * 启动裁剪界面
     *
     * @param uri 相册选择的图片
     * @param picName 拍照得到的临时图片路径
     */

    public final void startCrop(Uri uri, String picName) {
        // Asks CropActivity for a 150×150 crop of either an album Uri or a camera file path, one
        // of which is null; the result comes back under request code 3.
        Intent intent = new Intent();
        intent.putExtra("INTENT_CROP_X", 150);
        intent.putExtra("INTENT_CROP_Y", 150);
        intent.putExtra("INTENT_IMAGE_URI", uri);
        intent.putExtra("INTENT_IMAGE_PATH", picName);
        intent.setClass(this, CropActivity.class);
        startActivityForResult(intent, 3);
    }

    /**
     * Icons loaded in onCreate do not change this value, so it stays -1 until the user picks a new
     * icon.
     */
    public int iconSourceType = -1; // -1 未选择 1 裁剪的图片 2 图库图标

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        //是否选择，没选择就不会继续
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // This check runs before the null-data check, so a camera result with no Intent still
        // reaches the crop step by using the temp file.
        if (requestCode == 1) { // 调用相机
            startCrop(null, AppUtils.deviceNameC + File.separator + tempIconName);
        }
        if (data == null) {
            return;
        }
        // Album picks need the returned Uri, so this branch runs only after data is known to be
        // non-null.
        if (requestCode == 2) { // 调用相册

            startCrop(data.getData(), null);
        }
        // The cropped file path arrives in the "data" extra; the image is decoded, scaled with
        // scaleTo160, made round and shown at once.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            final File file = new File(data.getStringExtra("data"));
            Bitmap bitmap = AppUtils.scaleTo160(AppUtils.decodeSampledBitmap(file, 0, 0));
            iconButton.setBackgroundDrawable(new BitmapDrawable(AppUtils.toRoundBitmap(bitmap)));
            iconSourceType = 1;
        }
        // Gallery picks carry a name and a skin id, where a missing skin id defaults to 1; the
        // name is turned into a drawable resource through GalleryNames.
        if (requestCode == 4
                && resultCode == Activity.RESULT_OK) {
            galleryIconName = data.getStringExtra("INTENT_GALLERY_ICON_NAME");
            gallerySkinId = data.getIntExtra("INTENT_GALLERY_SKIN_ID", 1);
            String galleryKey = GalleryNames.toGalleryKey(galleryIconName);
            int resId = GalleryNames.getResourceId(galleryKey);

            iconButton.setBackgroundResource(resId);
            iconSourceType = 2;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
