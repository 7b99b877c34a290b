/*
 * Hosts a shared title-bar screen: onCreate installs a title layout, looks up its bar views, sizes
 * the background strip to the status-bar height, and redirects setContentView so a subclass's own
 * layout lands in the body container. onResume repaints the background from the stored "skin"
 * index, and the back button, the system back key and goBack all end in onSaveClicked, which
 * finishes the screen. Subclasses must call super.onCreate before their own setContentView,
 * because bodyContainer is only set there.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.a_2;
import androidx.emoji2.text.StatusBarMeasure;

import com.lorlalin.smarthome.R;

import ui.BackgroundHelper;

public class TitleActivity extends BaseActivity {
    public FrameLayout bodyBackground;
    public FrameLayout bodyContainer;
    public ImageView leftImage;
    public TextView leftText;
    public ImageView backImage;
    public TextView titleText;
    public TextView rightText;
    public ImageButton addButton;
    public View dividerLine;
    public View loadingView;

    /**
     * Background drawables indexed by the "skin" preference, so valid skin values are 0 to 3.
     */
    public final Integer[] backgrounds = {R.drawable.bg_common,
            R.drawable.bg_common_yellow_yuan, R.drawable.bg_common_green_yuan,
            R.drawable.bg_common_red_yuan};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because this class's own setContentView inflates into
        // bodyContainer, which is still null at this point.
        super.setContentView(R.layout.title_layout);
        this.bodyBackground = findViewById(R.id.body_bg);
        this.bodyContainer = findViewById(R.id.body);
        this.backImage = findViewById(R.id.back);
        this.titleText = findViewById(R.id.title);
        this.rightText = findViewById(R.id.tv_right);
        this.addButton = findViewById(R.id.btn_add);
        this.leftImage = findViewById(R.id.left_iv);
        this.leftText = findViewById(R.id.left_tv);
        this.dividerLine = findViewById(R.id.divide_line_title);
        this.loadingView = findViewById(R.id.title_loading);

        BackgroundHelper backgroundHelper = new BackgroundHelper(this.bodyBackground);
        // A non-null height is applied at once; null takes the deferred path below.
        Number backgroundValue = com.bumptech.glide.ScreenMetrics.statusBarHeight;

        if (backgroundValue != null) {
            backgroundHelper.applyHeight(backgroundValue.intValue());
        }
        else {
            // the value is not known yet, so it is computed once the content view is laid out
            View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            StatusBarMeasure backHelper = new StatusBarMeasure(rootView, this, backgroundHelper, 1);
            rootView.post(backHelper);
        }
        // Any later change to how the back image is clicked is made through this listener.
        this.backImage.setOnClickListener(new a_2(29, this));
    }
    @Override
    public void onBackPressed() {
        // Routes the system back key through goBack, so a subclass overriding goBack or
        // onSaveClicked handles both the key and the back image.
        goBack();
    }
    @Override
    public final void setContentView(int i) {
        // Inflates into the body container instead of replacing the window content, keeping the
        // title bar from title_layout on top of every subclass layout.
        getLayoutInflater().inflate(i, this.bodyContainer, true);
    }
    @Override
    public void onResume() {
        super.onResume();
        int skinIndex = this.baseApplication.preferences.getInt("skin", 0);
        // A stored skin value outside 0 to 3 makes this index throw
        // ArrayIndexOutOfBoundsException.
        bodyBackground.setBackgroundResource(backgrounds[skinIndex]);
    }
    public final void openActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        startActivity(intent);
    }
    @Override
    public final void setTitle(int i) {
        // Overrides Activity.setTitle to write the resource text into the bar's own title view.
        this.titleText.setText(i);
    }
    public final void showBackButton() {
        this.backImage.setVisibility(View.VISIBLE);
    }
    public final void showRightText(String text, View.OnClickListener listener) {
        this.rightText.setVisibility(View.VISIBLE);
        this.rightText.setText(text);
        this.rightText.setOnClickListener(listener);
    }
    public void goBack() {
        onSaveClicked();
    }
    /** Leaving the screen; a screen that hands a result back sets it here. */
    public void onSaveClicked() {
        finish();
    }
    public final void initTitleBar() {
        showBackButton();
    }
    public final void setTitleText(String str) {
        // A null title leaves the current text in place rather than clearing it.
        if (str != null) {
            this.titleText.setText(str);
        }
    }
}
