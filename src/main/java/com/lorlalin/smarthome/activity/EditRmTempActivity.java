/*
 * Edits the name, icon and lock display of one sub remote device. onCreate shows the device's
 * current icon and name, and the lock image follows the app-wide device's lock flag. Tapping the
 * icon goes to ViewClickHandler, and the results come back to onActivityResult. There, request 1
 * crops a fixed temp image file, request 2 crops the Uri returned in the result, and request 3
 * turns the crop output into a round bitmap on the icon button. Save and lock clicks go to
 * EditRmTempClickListener modes 0 and 1.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.ui.handlers.EditRmTempClickListener;
import app.ui.handlers.ViewClickHandler;

import java.io.File;

public class EditRmTempActivity extends TitleActivity
{
    /**
     * Passed as both target sizes to decodeSampledBitmap.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * File name, under deviceNameC, of the image that request 1 crops.
     */
    public final String tempImageName = "temp_image.png";
    public Button deviceImage;
    public EditText deviceName;
    
    public SubIRTableData subRmDevice;
    public ImageView saveInfoImage;
    public Button lockButton;
    
    public BitmapUtils bitmapUtils;
    
    /**
     * Opens CropActivity with a 200x200 crop of either a Uri or a file path (the other is null),
     * under request code 3 so the cropped result returns here.
     */
    public final void startCrop(Uri uri, String imagePath)
    {
        Intent intent = new Intent();
        intent.putExtra("INTENT_CROP_X", 200);
        intent.putExtra("INTENT_CROP_Y", 200);
        intent.putExtra("INTENT_IMAGE_URI", uri);
        intent.putExtra("INTENT_IMAGE_PATH", imagePath);
        intent.setClass(this, CropActivity.class);
        startActivityForResult(intent, 3);
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // return if click back
        if (resultCode == 0)
        {
            return;
        }
        
        // Request 1 needs no result data because the image is at a fixed path, so it is handled
        // before the null-data return.
        if (requestCode == 1)
        {
            String imagePath = AppUtils.deviceNameC + File.separator + tempImageName;
            startCrop(null, imagePath);
        }
        if (data == null)
        {
            return;
        }
        
        // Request 2 gets the chosen image's Uri from the result data.
        if (requestCode == 2)
        {
            Uri uri = data.getData();
            startCrop(uri, null);
        }
        
        // after cut
        if (requestCode == 3 && resultCode == RESULT_OK)
        {
            // CropActivity returns the path of the cropped file in the "data" string extra.
            File imgFile = new File(data.getStringExtra("data"));
            Bitmap bitmap = AppUtils.decodeSampledBitmap(imgFile, DEFAULT_INT, DEFAULT_INT);
            // The decoded crop is scaled and then made round before it becomes the icon button's
            // background.
            bitmap = AppUtils.scaleTo160(bitmap);
            
            deviceImage.setBackgroundDrawable(new BitmapDrawable(AppUtils.toRoundBitmap(bitmap)));
            
        }
        
        // Reached only when the result is not cancelled and data is not null; the earlier returns
        // skip the super call.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_device_layout);
        
        initTitleBar();

        setTitle(R.string.edit_temp_info);
        
        bitmapUtils = AppUtils.getBitmapUtils(this);
        
        // get sub rm device
        Intent intent = getIntent();
        // The device passed by the caller; its icon and name fill the form.
        subRmDevice = (SubIRTableData) intent.getSerializableExtra("INTENT_SUB_RM_DEVICE");
        
        deviceImage = (Button) findViewById(R.id.device_image);
        deviceName = (EditText) findViewById(R.id.device_name);
        saveInfoImage = (ImageView) findViewById(R.id.save_info);
        lockButton = (Button) findViewById(R.id.device_lock);
        
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.save);

        saveInfoImage.setOnClickListener(new EditRmTempClickListener(this, 0));
        
        // Icon taps go to the shared ViewClickHandler in mode 2 rather than to this screen's own
        // listener.
        deviceImage.setOnClickListener(new ViewClickHandler(this, 2));
        lockButton.setOnClickListener(new EditRmTempClickListener(this, 1));
        
        // Icon path is deviceNameE / MAC of the app-wide device / the sub device's icon file name.
        bitmapUtils.display(deviceImage,
                            AppUtils.deviceNameE + File.separator + BaseApplication.manageDevice.getDeviceMac()
                                + File.separator + subRmDevice.getIcon());
        
        deviceName.setText(subRmDevice.getName());
        
        // A lock flag of 0 shows the unlocked image; any other value shows the locked one.
        if (BaseApplication.manageDevice.getDeviceLock() == 0)
        {
            lockButton.setBackgroundResource(R.drawable.un_lock);
        }
        else
        {
            lockButton.setBackgroundResource(R.drawable.lock);
        }
    }
    
}
