// Stand-in for the AnyLayer dialog library (per.goweii.anylayer), which is not served: its bottom slide animators.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class AnimHelper {

    /** Slides the view in from below its place. */
    public static Animator createBottomInAnim(View view) {
        Animator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, distance(view), 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        return animator;
    }

    /** Slides the view out downwards. */
    public static Animator createBottomOutAnim(View view) {
        Animator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), distance(view));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300);
        return animator;
    }

    // Before the first layout the view has no height yet, so the screen height is used.
    private static float distance(View view) {
        int height = view.getHeight();
        return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
    }
}
