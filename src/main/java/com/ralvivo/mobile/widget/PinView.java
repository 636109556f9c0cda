package com.ralvivo.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Four one-digit boxes for a PIN. Typing a digit moves on to the next box and Delete on an empty
 * box goes back. The digits are masked unless setMode(MODE_VISIBLE) shows them.
 */
public class PinView extends LinearLayout {
    public static final int MODE_VISIBLE = -1;
    private static final int LENGTH = 4;
    private final EditText[] boxes = new EditText[LENGTH];

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < LENGTH; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(Math.round(density), Color.GRAY);
            frame.setCornerRadius(4 * density);
            box.setBackground(frame);
            LayoutParams params = new LayoutParams(Math.round(44 * density), Math.round(44 * density));
            params.setMargins(Math.round(4 * density), 0, Math.round(4 * density), 0);
            addView(box, params);
            boxes[i] = box;
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && index < LENGTH - 1) boxes[index + 1].requestFocus();
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
        }
        setMode(0);
    }

    public void setMode(int mode) {
        int type = InputType.TYPE_CLASS_NUMBER
                | (mode == MODE_VISIBLE ? 0 : InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        for (EditText box : boxes) box.setInputType(type);
    }

    /**
     * The digits typed so far, "" when none.
     */
    public String getPin() {
        StringBuilder pin = new StringBuilder();
        for (EditText box : boxes) pin.append(box.getText());
        return pin.toString();
    }
}
