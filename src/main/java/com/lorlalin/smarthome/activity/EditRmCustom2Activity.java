/*
 * Shows the custom buttons of one sub remote at their stored x/y positions and lets the user drag
 * each one to a new spot, saving the position as soon as the finger lifts. onResume and
 * onActivityResult both call loadButtons and then showButtons. loadButtons fills buttonList from
 * the database in index order, and showButtons builds one view per button from that list. Each
 * view is tagged with its ButtonData and handled by this activity's onTouch. onTouch moves one
 * button at a time, keeps it inside the body size captured in onWindowFocusChanged, and writes the
 * result back through buttonDataDao. Clicks on the hint, Next, Save and Add are passed to
 * EditRmCustom2ClickListener with modes 0 to 3.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.common.PositionPrefs;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.model.GalleryNames;
import app.ui.handlers.EditRmCustom2ClickListener;
import app.ui.handlers.ImageLoadCallback;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EditRmCustom2Activity extends TitleActivity implements View.OnTouchListener
{
    
    /**
     * Raw list of ButtonData rows for the current sub remote; loadButtons replaces its contents
     * and showButtons casts each element back to ButtonData.
     */
    public final ArrayList buttonList = new ArrayList<>();
    /**
     * Read from the INTENT_EDIT_RF extra and false when the extra is absent.
     */
    public boolean editRf = false;
    public SubIRTableData subRm;
    public ManageDevice manageDevice;
    
    /**
     * Created on first use by loadButtons, showButtons or onTouch, whichever runs first, and then
     * shared by all three.
     */
    public ButtonDataDao buttonDataDao;
    public FrameLayout bodyLayout;
    public BitmapUtils bitmapUtils;
    /**
     * Size of bodyLayout in pixels, used as the right and bottom drag limits; both are 0 until
     * onWindowFocusChanged sets them.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Screen coordinates of the previous touch event, truncated to whole pixels, so each MOVE
     * applies only the distance since the last event.
     */
    public float lastRawX;
    public float lastRawY;
    
    public Button nextButton;
    public FrameLayout contentLayout;
    
    public ImageView hintImage;
    public PositionPrefs hintPrefs;
    public RelativeLayout saveGuideLayout;
    
    /**
     * Rebuilds bodyLayout from buttonList; removing the old views first stops duplicates, since
     * this runs again on every resume and activity result.
     */
    public final void showButtons()
    {
        bodyLayout.removeAllViews();
        for (Object element : buttonList)
        {
            ButtonData button = (ButtonData) element;
            float x = button.getX();
            float y = button.getY();
            
            button.getType();
            View view = getLayoutInflater().inflate(R.layout.custom_button_item_layout, null);
            //添加图标图片和按钮文字
            ImageView btnIcon = (ImageView) view.findViewById(R.id.btn_icon);
            TextView btnName = (TextView) view.findViewById(R.id.btn_name);
            
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                                                           FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins are measured from the top-left of bodyLayout, so a stored x of 35.7 becomes
            // a leftMargin of 35.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = (int) x;
            params.topMargin = (int) y;
            
            // Every button view shares this activity's onTouch, which reads the view's tag to tell
            // the buttons apart.
            view.setOnTouchListener(this);
            view.setLayoutParams(params);
            
            // A gallery drawable name selects a built-in icon; without one, the icon is loaded
            // from an image file for this button.
            if (!TextUtils.isEmpty(button.getGalleryDrawableName()))
            {
                String keyword = button.getGalleryDrawableName();
                button.getGallerySkinId();

                // 1 unless the button exists and has codes
                int skinIndex = 1;

                // If the lookup throws SQLException or NumberFormatException, skinIndex stays 1
                // and the button is drawn with the toGalleryKeyOrNull icon.
                try
                {
                    if (buttonDataDao == null)
                    {
                        buttonDataDao = new ButtonDataDao(getDatabaseHelper());
                    }
                    // The button's own index identifies it in the database.
                    int index = button.getIndex();
                    // A button is identified by the pair of sub remote id and button index; a null
                    // result means no stored row.
                    ButtonData buttonExist = buttonDataDao.checkButtonExist(subRm.getId(), index);
                    if (buttonExist != null)
                    {
                        CodeDataDao dao = new CodeDataDao(getDatabaseHelper());
                        List<CodeData> allCode = dao.queryCodeByButtonId(buttonExist.getId());
                        if (allCode != null && !allCode.isEmpty())
                        {
                            skinIndex = 0;
                        }
                    }
                }
                catch (SQLException e)
                {
                }
                catch (NumberFormatException ex)
                {
                }

                // 0 (stored button with codes) resolves the icon through toGalleryKey, 1 through
                // toGalleryKeyOrNull.
                switch (skinIndex)
                {
                    case 0:
                        btnIcon.setBackgroundResource(GalleryNames.getResourceId(GalleryNames.toGalleryKey(keyword)));
                        break;
                    case 1:
                        btnIcon.setBackgroundResource(GalleryNames.getResourceId(GalleryNames.toGalleryKeyOrNull(keyword)));
                        break;
                    default:
                        break;
                }
            }
            else
            {
                // File path is deviceNameE / MAC of the app-wide device / icon_<button id>.png,
                // loaded asynchronously by bitmapUtils.
                bitmapUtils.display(btnIcon,
                                    AppUtils.deviceNameE + File.separator + BaseApplication.manageDevice.getDeviceMac() + File.separator + "icon_" + button.getId()
                                        + ".png", new ImageLoadCallback(0));
            }
            
            btnName.setTextColor(Color.WHITE);
            btnName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            btnName.setText(button.getName());
            
            // The tag lets onTouch recover the ButtonData behind a touched view, both to get its
            // index and to save its new x/y.
            view.setTag(button);
            bodyLayout.addView(view);
        }
    }
    
    /**
     * Index of the button being dragged; Integer.MAX_VALUE means none. dragX and dragY hold that
     * view's current left and top.
     */
    public int dragIndex = Integer.MAX_VALUE;
    public float dragX = 0;
    public float dragY = 0;
    
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // While one button is being dragged, touches on any other button are consumed and ignored,
        // so two fingers can't move two buttons at once.
        if ((dragIndex != Integer.MAX_VALUE) && (dragIndex != ((ButtonData) v.getTag()).getIndex()))
        {
            return true;
        }
        
        switch (event.getAction())
        {
            // Records the starting position, so a tap with no MOVE still saves the view's current
            // left/top on release.
            case MotionEvent.ACTION_DOWN:
                ButtonData button = (ButtonData) v.getTag();
                dragIndex = button.getIndex();
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                dragX = (float) v.getLeft();
                dragY = (float) v.getTop();
                break;
            
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because coordinates relative to the view would
                // shift as the view itself moves under the finger.
                float offsetX = event.getRawX() - lastRawX;
                float offsetY = event.getRawY() - lastRawY;
                
                dragX = v.getLeft() + offsetX;
                dragY = v.getTop() + offsetY;
                float right = v.getRight() + offsetX;
                float bottom = v.getBottom() + offsetY;
                
                // Clamp to bodyLayout, e.g. maxWidth 1080, width 200, left 900, offsetX 50: dragX
                // 950 and right 1150, which is over 1080, so right becomes 1080 and dragX 880.
                if (dragX < 0)
                {
                    dragX = 0;
                    right = dragX + (float) v.getWidth();
                }
                if (right > maxWidth)
                {
                    right = (float) maxWidth;
                    dragX = right - (float) v.getWidth();
                }
                if (dragY < 0)
                {
                    dragY = 0;
                    bottom = dragY + (float) v.getHeight();
                }
                if (bottom > maxHeight)
                {
                    bottom = (float) maxHeight;
                    dragY = bottom - (float) v.getHeight();
                }
                
                // layout() moves the view at once without a layout pass; the margins set on
                // ACTION_UP are what keep it there at the next pass.
                v.layout((int) dragX, (int) dragY, (int) right, (int) bottom);
                
                // Update the reference point so the next MOVE measures only its own step.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            
            case MotionEvent.ACTION_UP:
                
                // Clearing the lock lets any button start the next drag.
                dragIndex = Integer.MAX_VALUE;

                // The view got FrameLayout.LayoutParams in showButtons, so this cast holds for
                // every button view.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.leftMargin = (int) dragX;
                params.topMargin = (int) dragY;
                v.setLayoutParams(params);
                
                // save position
                ButtonData buttonData = (ButtonData) v.getTag();
                if (buttonData != null)
                {
                    buttonData.getIndex();
                    // The same ButtonData object sits in buttonList, so the list reflects the move
                    // even before the next loadButtons.
                    buttonData.setX(dragX);
                    buttonData.setY(dragY);
                    
                    try
                    {
                        if (buttonDataDao == null)
                        {
                            buttonDataDao = new ButtonDataDao(getDatabaseHelper());
                        }
                        // Saves the stored row with the new x/y; on SQLException only the stack
                        // trace is printed and the view stays where it was dropped.
                        buttonDataDao.createOrUpdate(buttonData);
                    }
                    catch (SQLException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            
        }
        // Returning true for every action keeps the view receiving MOVE and UP after DOWN.
        return true;
    }
    
    /**
     * Replaces buttonList with the custom buttons of subRm in index order; if the query throws
     * after the clear, the list stays empty.
     */
    public final void loadButtons()
    {
        try
        {
            if (buttonDataDao == null)
            {
                buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            }
            buttonList.clear();
            buttonList.addAll(buttonDataDao.queryCoustomButtonBySubIdOrderByIndex(subRm.getId()));
            
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Whatever the request or result code, the buttons are reloaded and redrawn, so rows added or
     * changed by a child screen appear.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        loadButtons();
        showButtons();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_rm_custom2_layout);
        
        manageDevice = BaseApplication.manageDevice;
        
        // get sub rm device
        Intent intent = getIntent();
        // subRm is required: the title, the hint preference key and every button query use its
        // name or id.
        subRm = (SubIRTableData) intent.getSerializableExtra("INTENT_SUB_RM");
        hintPrefs = new PositionPrefs(this, 0);

        setTitleText(subRm.getName());//设置标题

        editRf = intent.getBooleanExtra("INTENT_EDIT_RF", false);
        
        CommonUtils.dpToPx(this, 70);
        bitmapUtils = AppUtils.getBitmapUtils(this);
        
        manageDevice.getDeviceMac();

        saveGuideLayout = (RelativeLayout) findViewById(R.id.save_guide_layout);
        nextButton = (Button) findViewById(R.id.btn_next);
        
        hintImage = (ImageView) findViewById(R.id.edit_custom2_hint);
        bodyLayout = (FrameLayout) findViewById(R.id.body_layout);
        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        
        // 如果editflag=true，显示，false不显示
        if (hintPrefs.prefs.getBoolean("edit_" + subRm.getId(), true))
        {
            hintImage.setVisibility(View.VISIBLE);
        }
        else
        {
            hintImage.setVisibility(View.GONE);
        }
        // Listener modes: 0 for the hint image, 1 for Next, 2 for Save in the title bar, 3 for the
        // Add button.
        hintImage.setOnClickListener(new EditRmCustom2ClickListener(this, 0));

        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.save);
        
        nextButton.setOnClickListener(new EditRmCustom2ClickListener(this ,1));
        rightText.setOnClickListener(new EditRmCustom2ClickListener(this, 2));
        EditRmCustom2ClickListener addListener = new EditRmCustom2ClickListener(this, 3);
        addButton.setVisibility(View.VISIBLE);
        addButton.setImageResource(R.drawable.add_btn);
        addButton.setOnClickListener(addListener);
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        loadButtons();
        showButtons();
    }
    
    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // The size of bodyLayout is only known after layout; onTouch uses these values as its
        // limits.
        maxWidth = bodyLayout.getWidth();
        maxHeight = bodyLayout.getHeight();
    }
}
