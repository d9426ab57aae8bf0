// Stand-in for AndroidX's DrawerLayout (not served by any registry here), with the R8 names the app calls:
// n() is "is the drawer open", c() closes it. The child with layout_gravity="start" is the drawer, kept
// off-screen while closed; a rightward swipe from the left edge opens it unless it is locked closed.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private static final int EDGE_DP = 20;

    private int lockMode;
    private boolean open;
    private float edgeDownX = -1;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerLockMode(int mode) {
        lockMode = mode;
        if (mode == LOCK_MODE_LOCKED_CLOSED) {
            c();
        }
    }

    public boolean n() {
        return open;
    }

    public void c() {
        open = false;
        placeDrawer();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeDrawer();
    }

    private void placeDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((((LayoutParams) child.getLayoutParams()).gravity & Gravity.START) == Gravity.START) {
                child.setTranslationX(open ? 0 : -child.getWidth());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean atEdge = event.getX() < EDGE_DP * getResources().getDisplayMetrics().density;
            edgeDownX = !open && atEdge && lockMode != LOCK_MODE_LOCKED_CLOSED ? event.getX() : -1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && edgeDownX >= 0
                && event.getX() - edgeDownX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            edgeDownX = -1;
            open = true;
            placeDrawer();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onInterceptTouchEvent(event) || edgeDownX >= 0;
    }
}
