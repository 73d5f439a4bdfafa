/*
 * Builds modal dialogs with AnyLayer on the given Activity, each over the same dimmed backdrop and
 * each closed by a button bound with onClickToDismiss. The two finger dialogs share one private
 * builder that puts a title and body string into one layout and reports visibility through
 * Callback. showVipDialog uses a fixed layout with no callback, and showQuestionDialog picks its
 * two strings from a type code. The finger dialogs block outside taps and the back key, so the
 * user can close them only with OK; the VIP dialog allows the back key, and the question dialog
 * allows both.
 */
package heart.rate.monitor.app.util;

import android.app.Activity;
import android.widget.TextView;

import com.veltatec.pzj.zte.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DialogHelper {

    /**
     * ARGB colour: alpha 0x99 (153 of 255, about 60%) over black, so the screen behind each dialog
     * is darkened but still visible.
     */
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

    /**
     * title and content are string resource ids captured by the bindData lambda; callback is
     * called without a null check on both show and dismiss, so it must be non-null.
     */
    private static void showFingerDialog(Activity activity, int title, int content, Callback callback) {
        // Dismissing through tvFingerOk is what later triggers onDismiss and so
        // callback.onResult(false).
        AnyLayer.with(activity).contentView(R.layout.dialog_finger_tip)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false)
                .backgroundColorInt(DIM_COLOR)
                .bindData(dialog -> {
                    TextView tvTitle = dialog.getView(R.id.tvFingerTitle);
                    tvTitle.setText(title);
                    TextView tvContent = dialog.getView(R.id.tvFingerContent);
                    tvContent.setText(content);
                })
                .onClickToDismiss(R.id.tvFingerOk)
                .onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
                    @Override
                    public void onShow(AnyLayer dialog) {
                        callback.onResult(true);
                    }

                    @Override
                    public void onDismiss(AnyLayer dialog) {
                        callback.onResult(false);
                    }
                })
                .show();
    }

    /** Confirms that the user is now a VIP. */
    public static void showVipDialog(Activity activity) {
        // No bindData: the layout's own text is shown unchanged, and nothing is reported back when
        // it closes.
        AnyLayer.with(activity).contentView(R.layout.dialog_vip)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(true)
                .backgroundColorInt(DIM_COLOR)
                .onClickToDismiss(R.id.tvVipOk)
                .show();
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
            // Any type outside 1..4, such as 0 or 5, returns here and shows nothing.
            default:
                return;
        }
        // title and content are definitely assigned here only because the default branch returns;
        // the lambda below may capture them since they are never reassigned.
        AnyLayer.with(activity).contentView(R.layout.dialog_question)
                .cancelableOnTouchOutside(true).cancelableOnClickKeyBack(true)
                .backgroundColorInt(DIM_COLOR)
                .bindData(dialog -> {
                    TextView tvTitle = dialog.getView(R.id.tvQuestionTitle);
                    tvTitle.setText(title);
                    TextView tvContent = dialog.getView(R.id.tvQuestionContent);
                    tvContent.setText(content);
                })
                .onClickToDismiss(R.id.tvQuestionClose)
                .show();
    }
}
