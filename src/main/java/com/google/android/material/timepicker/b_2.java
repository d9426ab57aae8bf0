/*
 * Runnable that either re-runs the layout-parameter update on a RadialViewGroup (kind 0) or, for
 * any other kind, passes a MaterialTimePicker to its static helper.
 */
package com.google.android.material.timepicker;

public final class b_2 implements Runnable {
    public final int b;
    public final Object c;

    public b_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ((RadialViewGroup) c).updateLayoutParams();
                return;
            default:
                MaterialTimePicker.a((MaterialTimePicker) c);
                return;
        }
    }
}
