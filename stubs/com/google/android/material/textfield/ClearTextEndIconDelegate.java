// Stand-in for Material's ClearTextEndIconDelegate (not served here): b clears the text, e re-lays it out.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public class ClearTextEndIconDelegate extends EndIconDelegate {
    public ClearTextEndIconDelegate(EditText editText) {
        super(editText);
    }

    public static void b(ClearTextEndIconDelegate delegate, View view) {
        delegate.editText.setText(null);
    }

    public static void e(ClearTextEndIconDelegate delegate) {
        delegate.editText.requestLayout();
    }
}
