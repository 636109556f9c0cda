/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves; it holds
 * only the members the app calls.
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date picker shown as the platform's DatePickerDialog. The Builder's title, button texts and
 * colours, year range and start date apply; the dialog draws its own columns, so the wheel
 * settings (type, content size, divider, labels, line spacing) leave it as it is.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText, submitText, titleText;
        private int cancelColor, submitColor, titleColor, titleBgColor, titleSize;
        private int startYear, endYear;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /** In sp. */
        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        /** The years that can be picked, both included. */
        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Which of year, month, day, hour, minute, second show; the dialog shows the date. */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }
    }

    private final Builder builder;

    public TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Calendar start = builder.date != null ? builder.date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(builder.context, (view, year, month, day) -> {
            Calendar picked = (Calendar) start.clone();
            picked.set(year, month, day);
            // The listener receives the dialog's DatePicker as its view. In the library, it
            // receives the view given to show(View), or null after a plain show().
            builder.listener.onTimeSelect(picked.getTime(), view);
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (builder.startYear > 0 && builder.endYear >= builder.startYear) {
            dialog.getDatePicker().setMinDate(new GregorianCalendar(builder.startYear, 0, 1).getTimeInMillis());
            dialog.getDatePicker().setMaxDate(new GregorianCalendar(builder.endYear, 11, 31).getTimeInMillis());
        }
        if (builder.titleText != null) {
            TextView title = new TextView(builder.context);
            int padding = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
            title.setText(builder.titleText);
            if (builder.titleSize > 0) {
                title.setTextSize(builder.titleSize);
            }
            if (builder.titleColor != 0) {
                title.setTextColor(builder.titleColor);
            }
            if (builder.titleBgColor != 0) {
                title.setBackgroundColor(builder.titleBgColor);
            }
            dialog.setCustomTitle(title);
        }
        // The dialog itself handles both buttons: positive reports the date, negative cancels.
        if (builder.submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.submitText, dialog);
        }
        if (builder.cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.cancelText, dialog);
        }
        dialog.show();
        if (builder.submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        }
    }
}
