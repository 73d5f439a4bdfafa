/*
 * Lets the user view and edit the profile values held by FeatureUtils: sex, age, weight and
 * height. initContent fills the four labels from the stored values. Tapping a card opens an
 * AnyLayer dialog, either a two-choice sex picker or one shared scroll-picker dialog. onClick sets
 * pickerType (1 age, 2 weight, 3 height) before opening the picker, and that value decides what it
 * edits. Confirming writes the value back through FeatureUtils and updates the matching label. The
 * dialog views and the current choice live in fields shared between each dialog's bind callback
 * and its click handlers.
 */
package com.veltatec.pzj.zte;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltatec.pzj.zte.view.BitmapScrollPicker;

import app.shared.base.core.ValueSelectedListener;
import heart.rate.monitor.app.util.FeatureUtils;
import com.gyf.immersionbar.BarHide;

import java.util.concurrent.CopyOnWriteArrayList;

import per.goweii.anylayer.AnyLayer;

/**
 * 个人画像
 */
public class ProfileActivity extends BaseActivity {

    /**
     * Holds "male", "female", or null while nothing has been picked. It is set from the stored sex
     * when the dialog binds and on each tap, and it keeps its value between openings.
     */
    public String sex;
    public ConstraintLayout maleLayout;
    public ConstraintLayout femaleLayout;
    public ImageView maleSelectView;
    public ImageView femaleSelectView;
    /**
     * The last value chosen. It stays -1 until initContent finds a positive stored value or a
     * picker confirm sets it.
     */
    public int selectedValue = -1;
    public BitmapScrollPicker scrollPicker;
    /**
     * Read by setupPicker and by both picker-dialog callbacks, so it must be set before
     * showAgeWeightHeightDialog runs.
     */
    public int pickerType = 1;

    @BindView(R.id.tvSex)
    public TextView tvSex;
    @BindView(R.id.tvAge)
    public TextView tvAge;
    @BindView(R.id.tvWeight)
    public TextView tvWeight;
    @BindView(R.id.tvHeight)
    public TextView tvHeight;

    /**
     * 设置所选数值并返回该值
     */
    public static int setSelectedValue(ProfileActivity activity, int value) {
        // Stores the value in the activity and returns it, so a caller can assign and use it in
        // one expression.
        activity.selectedValue = value;
        return value;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentFitsSystemWindows();
        // Stored sex 1 means male and 2 means female. Any other value, such as an unset 0, leaves
        // tvSex with its layout text.
        switch (FeatureUtils.getSex()) {
            case 1:
                tvSex.setText(R.string.male);
                break;
            case 2:
                tvSex.setText(R.string.female);
                break;
        }

        // Each of the three checks can overwrite selectedValue, so it ends as the last positive
        // value in age, weight, height order. For example, age 30, weight 0 and height 170 leave
        // 170.
        if (FeatureUtils.getAge() > 0) {
            selectedValue = FeatureUtils.getAge();
        }
        // The label is written even when the stored value is 0, showing "0" followed by the unit.
        tvAge.setText(String.format("%s%s", FeatureUtils.getAge(), getString(R.string.age_unit)));

        if (FeatureUtils.getWeight() > 0) {
            selectedValue = FeatureUtils.getWeight();
        }
        tvWeight.setText(String.format("%s%s", FeatureUtils.getWeight(), getString(R.string.kg)));

        if (FeatureUtils.getHeight() > 0) {
            selectedValue = FeatureUtils.getHeight();
        }
        tvHeight.setText(String.format("%s%s", FeatureUtils.getHeight(), getString(R.string.cm)));
    }

    @Override
    public BarHide getBarFlag() {
        return BarHide.FLAG_SHOW_BAR;
    }

    /**
     * 显示弹窗逻辑
     */
    @OnClick({R.id.cardSex, R.id.cardAge, R.id.cardWeight, R.id.cardHeight, R.id.ivPageBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardAge://年龄
                pickerType = 1;
                showAgeWeightHeightDialog();
                break;
            case R.id.cardWeight://体重
                pickerType = 2;
                showAgeWeightHeightDialog();
                break;
            case R.id.cardSex://选择性别
                showSexDialog();
                break;
            case R.id.cardHeight://身高
                pickerType = 3;
                showAgeWeightHeightDialog();
                break;
            case R.id.ivPageBack://返回
                finish();
                break;
        }
    }

    /**
     * 显示选择性别弹窗
     */
    public void showSexDialog() {
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_sex);
        dialog.cancelableOnTouchOutside(false);
        // Tapping outside does not close this dialog. Only ivDismiss, or a confirm with a choice
        // made, closes it.
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        // bindData runs when the dialog content is built, before any click, so the four view
        // fields are set before resetSexSelection or the click handlers use them.
        dialog.bindData(holder -> {
            maleLayout = holder.getView(R.id.clMale);
            maleSelectView = holder.getView(R.id.ivMaleSelect);
            femaleLayout = holder.getView(R.id.clFemale);
            femaleSelectView = holder.getView(R.id.ivFemaleSelect);

            // Preselects the stored choice: its tick is shown and the other option is dimmed to
            // 0.4 alpha. For any stored value other than 1 or 2, nothing is highlighted.
            switch (FeatureUtils.getSex()) {
                case 1:
                    sex = "male";
                    resetSexSelection();
                    femaleLayout.setAlpha(0.4f);
                    maleSelectView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    sex = "female";
                    resetSexSelection();
                    maleLayout.setAlpha(0.4f);
                    femaleSelectView.setVisibility(View.VISIBLE);
                    break;
            }
        });
        dialog.onClick(R.id.clMale, (holder, view) -> {
            // Resetting first clears the previous tick and dimming when the user switches from one
            // option to the other.
            resetSexSelection();
            sex = "male";
            femaleLayout.setAlpha(0.4f);
            maleSelectView.setVisibility(View.VISIBLE);
        });
        dialog.onClick(R.id.clFemale, (holder, view) -> {
            resetSexSelection();
            sex = "female";
            maleLayout.setAlpha(0.4f);
            femaleSelectView.setVisibility(View.VISIBLE);
        });
        dialog.onClickToDismiss(R.id.ivDismiss);
        dialog.onClick(R.id.ivSure, (holder, view) -> {
            // With nothing picked, nothing is stored. Any value other than "male" is saved as 2.
            if (sex == null)
                return;
            tvSex.setText(sex.equals("male") ? R.string.male : R.string.female);
            FeatureUtils.setSex(sex.equals("male")?1:2);
            holder.dismiss();
        });
        dialog.show();
    }

    /**
     * 重置性别选择
     */
    public final void resetSexSelection() {
        // Puts both options back at full opacity with no tick, and callers then mark one choice.
        maleLayout.setAlpha(1.0f);
        femaleLayout.setAlpha(1.0f);
        maleSelectView.setVisibility(View.GONE);
        femaleSelectView.setVisibility(View.GONE);
    }

    /**
     * 设置滚动选择器
     *
     * @param itemCount     选项数量
     * @param picker 选择器
     */
    public final void setupPicker(int itemCount, BitmapScrollPicker picker) {
        // Every row uses the same bitmap, so the picker position alone carries the value.
        CopyOnWriteArrayList<Bitmap> bitmapList = new CopyOnWriteArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            bitmapList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_white_alpha));
        }
        picker.setData(bitmapList);
        // Position i stands for the value i + 1, so a stored age of 30 selects position 29, and
        // the confirm handler adds the 1 back.
        switch (pickerType) {
            case 1:
                picker.setSelectedPosition(FeatureUtils.getAge() - 1);
                break;
            case 2:
                picker.setSelectedPosition(FeatureUtils.getWeight() - 1);
                break;
            case 3:
                picker.setSelectedPosition(FeatureUtils.getHeight() - 1);
                break;
        }
    }

    /**
     * 显示 选择年龄、体重、身高
     */
    public final void showAgeWeightHeightDialog() {
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_age_weight_height);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        dialog.bindData(holder -> {
            TextView tvDialogType = holder.getView(R.id.tvDialogType);
            TextView tvValue = holder.getView(R.id.tvValue);
            TextView tvUnit = holder.getView(R.id.tvUnit);
            // Kept in a field because the confirm handler is a separate callback that must read
            // its selected position.
            scrollPicker = holder.getView(R.id.scrollPicker);
            switch (pickerType) {
                case 1:
                    tvDialogType.setText(R.string.age);
                    setupPicker(120, scrollPicker);//设置年龄选择器 最大可选择年龄120 最小年龄1
                    tvUnit.setText(R.string.age_unit);
                    tvValue.setText(String.valueOf(FeatureUtils.getAge()));
                    break;
                case 2:
                    tvDialogType.setText(R.string.weight);
                    setupPicker(500, scrollPicker);//设置体重选择器 最大可选择体重500 最小体重1
                    tvUnit.setText(R.string.kg);
                    tvValue.setText(String.valueOf(FeatureUtils.getWeight()));
                    break;
                case 3:
                    tvDialogType.setText(R.string.height);
                    setupPicker(300, scrollPicker);//设置身高选择器 最大可选择身高300 最小身高1
                    tvUnit.setText(R.string.cm);
                    tvValue.setText(String.valueOf(FeatureUtils.getHeight()));
                    break;
            }
            // The listener is attached after setupPicker has set the starting position. It
            // receives the activity and the value label.
            scrollPicker.setOnSelectedListener(new ValueSelectedListener(this, tvValue));
        });
        dialog.onClick(R.id.ivSure, (holder, view) -> {
            switch (pickerType) {
                case 1:
                    // Turns the zero-based position back into a value, for example position 29
                    // stores age 30, and saves it before redrawing the label.
                    selectedValue = scrollPicker.getSelectedPosition() + 1;
                    FeatureUtils.setAge(selectedValue);
                    tvAge.setText(String.format("%s%s", selectedValue, getString(R.string.age_unit)));
                    break;
                case 2:
                    selectedValue = scrollPicker.getSelectedPosition() + 1;
                    FeatureUtils.setWeight(selectedValue);
                    tvWeight.setText(String.format("%s%s", selectedValue, getString(R.string.kg)));
                    break;
                case 3:
                    selectedValue = scrollPicker.getSelectedPosition() + 1;
                    FeatureUtils.setHeight(selectedValue);
                    tvHeight.setText(String.format("%s%s", selectedValue, getString(R.string.cm)));
                    break;
            }
            holder.dismiss();
        });
        // ivPageBack inside the dialog closes it without saving anything.
        dialog.onClickToDismiss(R.id.ivPageBack);
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }
}
