// Stand-in for the AnyLayer dialog library (n.a.a), which is not served: the callback interfaces of g_2.
package n.a.a;

import android.animation.Animator;
import android.view.View;

public class i_2 {

    /** Bind callback: runs once the content is inflated, before the dialog shows. */
    public interface f {
        void a(g_2 dialog);
    }

    /** Click callback for a view in the content. */
    public interface h {
        void a(g_2 dialog, View view);
    }

    /** Animators for the content view as it shows and as it goes. */
    public interface m_2 {
        Animator inAnim(View root);

        Animator outAnim(View root);
    }

    /** a after the dialog shows, b after it is dismissed. */
    public interface p {
        void a(g_2 dialog);

        void b(g_2 dialog);
    }
}
