// Stand-in for Material's MaterialTimePicker (not served here): a re-lays out the view it holds.
package com.google.android.material.timepicker;

import android.view.View;

public class MaterialTimePicker {
    public final View view;

    public MaterialTimePicker(View view) {
        this.view = view;
    }

    public static void a(MaterialTimePicker picker) {
        picker.view.requestLayout();
    }
}
