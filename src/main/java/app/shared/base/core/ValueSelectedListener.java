package app.shared.base.core;

import android.widget.TextView;

import com.veltatec.pzj.zte.ProfileActivity;
import com.veltatec.pzj.zte.view.BitmapScrollPicker;

/**
 * 选择器滚动时把 position + 1 显示到数值文本上，并记录到 ProfileActivity
 */
public class ValueSelectedListener implements BitmapScrollPicker.OnSelectedListener {
    public final ProfileActivity activity;
    public final TextView value;

    public ValueSelectedListener(ProfileActivity activity, TextView value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onSelected(BitmapScrollPicker picker, int position) {
        value.setText(String.valueOf(ProfileActivity.setSelectedValue(activity, position + 1)));
    }
}
