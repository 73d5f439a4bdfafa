package heart.rate.monitor.app.util;

import android.app.Activity;
import android.widget.TextView;

import com.veltatec.pzj.zte.R;

import n.a.a.g_2;
import n.a.a.i_2;

public class DialogHelper {

    private static final int DIM_COLOR = 0x99000000;

    /** Gets true when the dialog shows and false once it has closed. */
    public interface Callback {
        void onResult(boolean granted);
    }

    /** How to place the fingertip over the camera and flash. */
    public static void showFingerTipDialog(Activity activity, Callback callback) {
        showFingerDialog(activity, R.string.finger_tip_title, R.string.finger_tip_content, callback);
    }

    /** No finger was found on the camera. */
    public static void showFingerNotFoundDialog(Activity activity, Callback callback) {
        showFingerDialog(activity, R.string.finger_not_found_title, R.string.finger_not_found_content, callback);
    }

    private static void showFingerDialog(Activity activity, int title, int content, Callback callback) {
        g_2.u(activity).g(R.layout.dialog_finger_tip)
                .e(false).d(false)
                .b(DIM_COLOR)
                .c(dialog -> {
                    TextView tvTitle = dialog.j(R.id.tvFingerTitle);
                    tvTitle.setText(title);
                    TextView tvContent = dialog.j(R.id.tvFingerContent);
                    tvContent.setText(content);
                })
                .p(R.id.tvFingerOk)
                .r(new i_2.p() {
                    @Override
                    public void a(g_2 dialog) {
                        callback.onResult(true);
                    }

                    @Override
                    public void b(g_2 dialog) {
                        callback.onResult(false);
                    }
                })
                .t();
    }

    /** Confirms that the user is now a VIP. */
    public static void showVipDialog(Activity activity) {
        g_2.u(activity).g(R.layout.dialog_vip)
                .e(false).d(true)
                .b(DIM_COLOR)
                .p(R.id.tvVipOk)
                .t();
    }

    /** Explains a report section: 1 high blood pressure, 2 lung function, 3 body fat, 4 metabolism. */
    public static void showQuestionDialog(Activity activity, int type) {
        int title;
        int content;
        switch (type) {
            case 1:
                title = R.string.question_blood_title;
                content = R.string.question_blood_content;
                break;
            case 2:
                title = R.string.question_lung_title;
                content = R.string.question_lung_content;
                break;
            case 3:
                title = R.string.question_fat_title;
                content = R.string.question_fat_content;
                break;
            case 4:
                title = R.string.question_metabolize_title;
                content = R.string.question_metabolize_content;
                break;
            default:
                return;
        }
        g_2.u(activity).g(R.layout.dialog_question)
                .e(true).d(true)
                .b(DIM_COLOR)
                .c(dialog -> {
                    TextView tvTitle = dialog.j(R.id.tvQuestionTitle);
                    tvTitle.setText(title);
                    TextView tvContent = dialog.j(R.id.tvQuestionContent);
                    tvContent.setText(content);
                })
                .p(R.id.tvQuestionClose)
                .t();
    }
}
