// Stand-in for the app framework SDK's base activity (com.bafenyi.zh.bafenyilib), which is not served.
package com.bafenyi.zh.bafenyilib.base;

import android.app.Activity;
import android.view.View;

public abstract class BFYBaseActivity extends Activity {

    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * The tag (a red dot) shows while a newer privacy policy is known than the one the user has
     * seen. With no server none is known, so the tag is hidden.
     */
    public void privacyPolicyShowState(View tag) {
        tag.setVisibility(View.GONE);
    }

    /** Stand-in for the swipe-back library's layout (JitPack only): it just keeps the gesture flag. */
    public static class SwipeBackLayout {
        private boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }
    }
}
