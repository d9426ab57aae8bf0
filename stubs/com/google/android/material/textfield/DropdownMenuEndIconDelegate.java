// Stand-in for Material's DropdownMenuEndIconDelegate (not served here): d shows the dropdown, f re-lays it out.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownMenuEndIconDelegate extends EndIconDelegate {
    public DropdownMenuEndIconDelegate(AutoCompleteTextView editText) {
        super(editText);
    }

    public static void d(DropdownMenuEndIconDelegate delegate, View view) {
        ((AutoCompleteTextView) delegate.editText).showDropDown();
    }

    public static void f(DropdownMenuEndIconDelegate delegate) {
        delegate.editText.requestLayout();
    }
}
