/*
 * Builds a horizontal row in code: a single-line EditText, then an image button whose clicks go to
 * a PhoneRegisterClickListener made with 1 and this view. The view registers itself as the field's
 * TextWatcher and forwards each of the three callbacks to inputListener. A listener can therefore
 * be set, swapped or cleared by assigning that one field, without touching the EditText's own
 * watcher list.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlalin.smarthome.R;

import app.account.PhoneRegisterClickListener;

/**
 * A text field with a clear button beside it. Changes of the text are passed on to inputListener
 * when one is set.
 */
public class InputTextView extends LinearLayout implements TextWatcher {

    public final EditText editText;
    /**
     * May be null, in which case text changes go nowhere; each callback reads it afresh, so a new
     * value takes effect on the next keystroke.
     */
    public TextWatcher inputListener;

    public InputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine();
        // Registered before any text is set, so later calls to setText also pass through the
        // forwarding callbacks below.
        editText.addTextChangedListener(this);
        // Width 0 with weight 1 gives the field all the width the button leaves over.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.btn_close);
        // The button's word, over its picture (views draw a foreground from Android 6 on).
        if (Build.VERSION.SDK_INT >= 23) {
            clearButton.setForeground(context.getDrawable(R.drawable.word_clear));
            clearButton.setForegroundGravity(Gravity.CENTER);
        }
        clearButton.setOnClickListener(new PhoneRegisterClickListener(1, this));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getTextString() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (inputListener != null) {
            inputListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (inputListener != null) {
            inputListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (inputListener != null) {
            inputListener.afterTextChanged(s);
        }
    }
}
