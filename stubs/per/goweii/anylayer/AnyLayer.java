// Stand-in for the AnyLayer dialog library (per.goweii.anylayer), which is not served: a dialog layer built on android.app.Dialog.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings gather through chained calls. show then inflates the content into a full-screen dim
 * FrameLayout inside a translucent Dialog, and hooks the listed clicks and the binder before the
 * dialog appears. dismiss runs the out animator, if there is one, before it closes the dialog.
 */
public class AnyLayer {

    private static class Click {
        final int id;
        final LayerManager.OnLayerClickListener listener;
        final boolean dismiss;

        Click(int id, LayerManager.OnLayerClickListener listener, boolean dismiss) {
            this.id = id;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }

    private final Context context;
    private int layoutId;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnBack = true;
    private int dimColor = 0x99000000;
    private int gravity = Gravity.CENTER;
    private LayerManager.IAnim animator;
    private LayerManager.IDataBinder bindListener;
    private LayerManager.OnVisibleChangeListener showListener;
    private final List<Click> clicks = new ArrayList<>();

    private Dialog dialog;
    private View content;
    private boolean dismissing;

    private AnyLayer(Context context) {
        this.context = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelableOnBack) {
        this.cancelableOnBack = cancelableOnBack;
        return this;
    }

    public AnyLayer backgroundColorInt(int dimColor) {
        this.dimColor = dimColor;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim animator) {
        this.animator = animator;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder bindListener) {
        this.bindListener = bindListener;
        return this;
    }

    public AnyLayer onClick(int id, LayerManager.OnLayerClickListener listener) {
        clicks.add(new Click(id, listener, false));
        return this;
    }

    public AnyLayer onClickToDismiss(int id, LayerManager.OnLayerClickListener listener) {
        clicks.add(new Click(id, listener, true));
        return this;
    }

    public AnyLayer onClickToDismiss(int... ids) {
        for (int id : ids) {
            clicks.add(new Click(id, null, true));
        }
        return this;
    }

    public AnyLayer onVisibleChangeListener(LayerManager.OnVisibleChangeListener showListener) {
        this.showListener = showListener;
        return this;
    }

    public void show() {
        if (isShow()) {
            return;
        }
        dismissing = false;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(dimColor);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        content = LayoutInflater.from(context).inflate(layoutId, root, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.gravity = gravity;
        // Touches on the content must not reach the dim area behind it.
        content.setClickable(true);
        root.addView(content, params);

        for (Click click : clicks) {
            View view = content.findViewById(click.id);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (click.listener != null) {
                    click.listener.onClick(this, v);
                }
                if (click.dismiss) {
                    dismiss();
                }
            });
        }
        if (bindListener != null) {
            bindListener.bind(this);
        }

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (cancelableOnBack) {
                    AnyLayer.this.dismiss();
                }
            }
        };
        dialog.setCancelable(false);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
        if (animator != null) {
            Animator in = animator.inAnim(content);
            if (in != null) {
                in.start();
            }
        }
        if (showListener != null) {
            showListener.onShow(this);
        }
    }

    /** Whether the dialog is on screen; false once it has started to go. */
    public boolean isShow() {
        return dialog != null && dialog.isShowing() && !dismissing;
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        dismissing = true;
        Animator out = animator != null ? animator.outAnim(content) : null;
        if (out == null) {
            finishDismiss();
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishDismiss();
            }
        });
        out.start();
    }

    private void finishDismiss() {
        dialog.dismiss();
        if (showListener != null) {
            showListener.onDismiss(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }
}
