// Stand-in for AndroidX's SwipeRefreshLayout (not served by any registry here): a downward drag, while
// enabled, not refreshing and the child can't scroll up, sets it refreshing and calls the listener once.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
    }

    private OnRefreshListener listener;
    private OnChildScrollUpCallback childScrollUpCallback;
    private boolean refreshing;
    private float dragDownY = -1;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        childScrollUpCallback = callback;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean canStartDrag() {
        // With no callback the child is treated as unable to scroll up, whereas the library then
        // asks the child's canScrollVertically(-1).
        return isEnabled() && !refreshing
                && (childScrollUpCallback == null || !childScrollUpCallback.canChildScrollUp(this, getChildAt(0)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragDownY = canStartDrag() ? event.getY() : -1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragDownY >= 0
                && event.getY() - dragDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Refreshes on the first move past touch slop, while the library decides on release,
            // once the pull exceeds its drag distance.
            dragDownY = -1;
            refreshing = true;
            if (listener != null) {
                listener.onRefresh();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onInterceptTouchEvent(event) || dragDownY >= 0;
    }
}
