/*
 * Click listener shared by three end-icon delegates. The kind code fixed at construction picks
 * which delegate class's static helper receives the delegate and the clicked view: 0 for
 * clear-text, 1 for dropdown menu, and any other value for password toggle. A delegate of the
 * wrong class for its kind makes the cast throw.
 */
package com.google.android.material.textfield;

import android.view.View;

public final class c_2 implements View.OnClickListener {
    public final int b;
    public final EndIconDelegate c;

    public c_2(EndIconDelegate delegate, int kind) {
        this.b = kind;
        this.c = delegate;
    }

    @Override
    public final void onClick(View view) {
        switch (b) {
            case 0:
                ClearTextEndIconDelegate.b((ClearTextEndIconDelegate) c, view);
                return;
            case 1:
                DropdownMenuEndIconDelegate.d((DropdownMenuEndIconDelegate) c, view);
                return;
            default:
                PasswordToggleEndIconDelegate.a((PasswordToggleEndIconDelegate) c, view);
                return;
        }
    }
}
