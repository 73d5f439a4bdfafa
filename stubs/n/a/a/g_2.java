// Stand-in for the AnyLayer dialog library (n.a.a), which is not served: a dialog layer built on android.app.Dialog.
package n.a.a;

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

public class g_2 {

    private static class Click {
        final int id;
        final i_2.h listener;
        final boolean dismiss;

        Click(int id, i_2.h listener, boolean dismiss) {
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
    private i_2.m_2 animator;
    private i_2.f bindListener;
    private i_2.p showListener;
    private final List<Click> clicks = new ArrayList<>();

    private Dialog dialog;
    private View content;
    private boolean dismissing;

    private g_2(Context context) {
        this.context = context;
    }

    public static g_2 u(Context context) {
        return new g_2(context);
    }

    public g_2 g(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public g_2 e(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        return this;
    }

    public g_2 d(boolean cancelableOnBack) {
        this.cancelableOnBack = cancelableOnBack;
        return this;
    }

    public g_2 b(int dimColor) {
        this.dimColor = dimColor;
        return this;
    }

    public g_2 k(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public g_2 f(i_2.m_2 animator) {
        this.animator = animator;
        return this;
    }

    public g_2 c(i_2.f bindListener) {
        this.bindListener = bindListener;
        return this;
    }

    public g_2 m(int id, i_2.h listener) {
        clicks.add(new Click(id, listener, false));
        return this;
    }

    public g_2 o(int id, i_2.h listener) {
        clicks.add(new Click(id, listener, true));
        return this;
    }

    public g_2 p(int... ids) {
        for (int id : ids) {
            clicks.add(new Click(id, null, true));
        }
        return this;
    }

    public g_2 r(i_2.p showListener) {
        this.showListener = showListener;
        return this;
    }

    public void t() {
        if (l()) {
            return;
        }
        dismissing = false;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(dimColor);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                i();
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
                    click.listener.a(this, v);
                }
                if (click.dismiss) {
                    i();
                }
            });
        }
        if (bindListener != null) {
            bindListener.a(this);
        }

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (cancelableOnBack) {
                    g_2.this.i();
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
            showListener.a(this);
        }
    }

    /** Whether the dialog is on screen; false once it has started to go. */
    public boolean l() {
        return dialog != null && dialog.isShowing() && !dismissing;
    }

    public void i() {
        if (!l()) {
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
            showListener.b(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V j(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }
}
