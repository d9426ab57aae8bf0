// Stand-in for Material's EndIconDelegate (not served here): holds the text field's EditText.
package com.google.android.material.textfield;

import android.widget.EditText;

public abstract class EndIconDelegate {
    public final EditText editText;

    protected EndIconDelegate(EditText editText) {
        this.editText = editText;
    }
}
