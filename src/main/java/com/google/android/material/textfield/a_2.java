/*
 * Runnable that passes its delegate to a static helper chosen by the kind code given at
 * construction: the clear-text delegate's for kind 0, the dropdown-menu delegate's for any other
 * kind. A delegate of the wrong class for its kind makes the cast throw.
 */
package com.google.android.material.textfield;

public final class a_2 implements Runnable {
    public final int b;
    public final EndIconDelegate c;

    public a_2(EndIconDelegate delegate, int kind) {
        this.b = kind;
        this.c = delegate;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ClearTextEndIconDelegate.e((ClearTextEndIconDelegate) c);
                return;
            default:
                DropdownMenuEndIconDelegate.f((DropdownMenuEndIconDelegate) c);
                return;
        }
    }
}
