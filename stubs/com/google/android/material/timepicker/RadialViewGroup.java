// Stand-in for Material's RadialViewGroup (not served here): a ViewGroup that re-lays itself out.
package com.google.android.material.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RadialViewGroup extends FrameLayout {
    public RadialViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateLayoutParams() {
        requestLayout();
    }
}
