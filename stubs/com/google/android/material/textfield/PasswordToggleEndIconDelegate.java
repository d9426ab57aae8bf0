// Stand-in for Material's PasswordToggleEndIconDelegate (not served here): a toggles the password's visibility.
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class PasswordToggleEndIconDelegate extends EndIconDelegate {
    public PasswordToggleEndIconDelegate(EditText editText) {
        super(editText);
    }

    public static void a(PasswordToggleEndIconDelegate delegate, View view) {
        boolean hidden = delegate.editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        // This stub does not restore the cursor position after swapping the transformation method,
        // unlike Material's password toggle, which keeps the selection end.
        delegate.editText.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
    }
}
