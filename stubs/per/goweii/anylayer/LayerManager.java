// Stand-in for the AnyLayer dialog library (per.goweii.anylayer), which is not served: the callback interfaces of AnyLayer.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public class LayerManager {

    /** Bind callback: runs once the content is inflated, before the dialog shows. */
    public interface IDataBinder {
        void bind(AnyLayer dialog);
    }

    /** Click callback for a view in the content. */
    public interface OnLayerClickListener {
        void onClick(AnyLayer dialog, View view);
    }

    /** Animators for the content view as it shows and as it goes. */
    public interface IAnim {
        Animator inAnim(View root);

        Animator outAnim(View root);
    }

    /** onShow after the dialog shows, onDismiss after it is dismissed. */
    public interface OnVisibleChangeListener {
        void onShow(AnyLayer dialog);

        void onDismiss(AnyLayer dialog);
    }
}
