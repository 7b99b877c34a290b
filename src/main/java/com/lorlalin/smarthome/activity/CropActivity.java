/*
 * Crop screen that loads an image from a file path, or from a content Uri when no path is given.
 * It shows the image in a crop view locked to the ratio set by the INTENT_CROP_X and INTENT_CROP_Y
 * extras, and wires cancel, rotate and save buttons. The three buttons share one click handler
 * class, told apart by the index 0, 1 or 2.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageButton;

import com.edmodo.cropper.CropImageView;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;

import app.ui.handlers.CropClickHandler;

import java.io.File;

/**
 * 裁剪截图的Activity
 *
 */
public class CropActivity extends BaseActivity {

	public ImageButton cancelButton;
	public ImageButton rotateButton;
	public ImageButton saveButton;
	public CropImageView cropImageView;

	public Uri imageUri;
	public String imagePath;
	public int cropX;
	public int cropY;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_layout);

		Intent intent = getIntent();
		imageUri = intent.getParcelableExtra("INTENT_IMAGE_URI");
		imagePath = intent.getStringExtra("INTENT_IMAGE_PATH");
		// Both values default to 0 when the caller sends no extra.
		cropX = intent.getIntExtra("INTENT_CROP_X", 0);
		cropY = intent.getIntExtra("INTENT_CROP_Y", 0);

		cropImageView = (CropImageView) findViewById(R.id.cropImageView);

		// 设置裁剪界面是否锁定
		cropImageView.setFixedAspectRatio(true);
		// 设置裁剪的x轴和y轴的比例
		cropImageView.setAspectRatio(cropX, cropY);


		// 设置裁剪的图片到view
		if (imagePath != null) {
			// The path extra wins over the Uri when both are given. Both branches use the same
			// bounds, half of each AppUtils value, so the image is sampled alike whichever source
			// supplied it.
			cropImageView.setImageBitmap(AppUtils.decodeSampledBitmap(new File(imagePath), AppUtils.statusCodeB / 2, AppUtils.statusCodeA / 2));
		} else if (imageUri != null) {
			String path = null;
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			// Resolves the Uri to a file path by reading the DATA column of the first row the
			// query returns.
			Cursor cursor = this.managedQuery(imageUri, filePathColumn, null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(columnIndex);
			cropImageView.setImageBitmap(AppUtils.decodeSampledBitmap(new File(path), AppUtils.statusCodeB / 2, AppUtils.statusCodeA / 2));
		}

		cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
		rotateButton = (ImageButton) findViewById(R.id.btn_rotate);
		saveButton = (ImageButton) findViewById(R.id.btn_save);

		// 取消按钮
		cancelButton.setOnClickListener(new CropClickHandler(this, 0));
		// 旋转按钮
		rotateButton.setOnClickListener(new CropClickHandler(this, 1));
		// 保存按钮
		saveButton.setOnClickListener(new CropClickHandler(this, 2));
	}
}
