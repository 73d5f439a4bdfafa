package com.veltatec.pzj.zte;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.BarHide;
import com.veltatec.pzj.zte.bean.HeartRateEntity;

import heart.rate.monitor.app.util.FeatureUtils;
import heart.rate.monitor.app.util.RealmManager;

import io.realm.Realm;

/**
 * Asks sex, age, weight and height before the first report, then saves the measurement handed
 * over by MainActivity and opens its report.
 */
public class SexActivity extends BaseActivity {

    public TextView tvMale;
    public TextView tvFemale;
    public EditText etAge;
    public EditText etWeight;
    public EditText etHeight;

    // 1 male, 2 female, 0 not chosen
    public int sex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sex;
    }

    @Override
    public BarHide getBarFlag() {
        return BarHide.FLAG_SHOW_BAR;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentFitsSystemWindows();
        tvMale = findViewById(R.id.tvMale);
        tvFemale = findViewById(R.id.tvFemale);
        etAge = findViewById(R.id.etAge);
        etWeight = findViewById(R.id.etWeight);
        etHeight = findViewById(R.id.etHeight);

        tvMale.setOnClickListener(v -> selectSex(1));
        tvFemale.setOnClickListener(v -> selectSex(2));
        findViewById(R.id.btnConfirm).setOnClickListener(v -> confirm());

        selectSex(FeatureUtils.getSex());
        showStored(etAge, FeatureUtils.getAge());
        showStored(etWeight, FeatureUtils.getWeight());
        showStored(etHeight, FeatureUtils.getHeight());
    }

    public final void showStored(EditText editText, int value) {
        if (value > 0) {
            editText.setText(String.valueOf(value));
        }
    }

    public final void selectSex(int sex) {
        this.sex = (sex == 1 || sex == 2) ? sex : 0;
        markChoice(tvMale, this.sex == 1);
        markChoice(tvFemale, this.sex == 2);
    }

    public final void markChoice(TextView choice, boolean selected) {
        choice.setSelected(selected);
        choice.setBackgroundColor(ContextCompat.getColor(this, selected ? R.color.main_orange : R.color.sex_choice_off));
        choice.setTextColor(ContextCompat.getColor(this, selected ? R.color.sex_choice_text_on : R.color.main_text));
    }

    public final int readNumber(EditText editText) {
        String text = editText.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    public final void confirm() {
        int age = readNumber(etAge);
        int weight = readNumber(etWeight);
        int height = readNumber(etHeight);
        if (sex == 0) {
            ToastUtils.showShort(R.string.sex_toast_sex);
            return;
        }
        if (age <= 0) {
            ToastUtils.showShort(R.string.sex_toast_age);
            return;
        }
        if (weight <= 0) {
            ToastUtils.showShort(R.string.sex_toast_weight);
            return;
        }
        if (height <= 0) {
            ToastUtils.showShort(R.string.sex_toast_height);
            return;
        }
        FeatureUtils.setSex(sex);
        FeatureUtils.setAge(age);
        FeatureUtils.setWeight(weight);
        FeatureUtils.setHeight(height);
        FeatureUtils.setDirectSave(true);

        if (getIntent().getBooleanExtra("saveData", false)) {
            saveHeartRate();
        }
        finish();
    }

    public final void saveHeartRate() {
        Intent data = getIntent();
        Realm realm = Realm.getInstance(RealmManager.getInstance().getConfiguration());
        realm.beginTransaction();

        HeartRateEntity entity = realm.createObject(HeartRateEntity.class);
        entity.realmSet$dateTime(System.currentTimeMillis());
        entity.realmSet$date(TimeUtils.millis2String(entity.realmGet$dateTime(), "yyyy.MM.dd"));
        entity.realmSet$score(data.getIntExtra("score", 0));
        entity.realmSet$isVip(false);
        entity.realmSet$age(FeatureUtils.getAge());
        entity.realmSet$sex(FeatureUtils.getSex());
        entity.realmSet$weight(FeatureUtils.getWeight());
        entity.realmSet$height(FeatureUtils.getHeight());
        entity.realmSet$state(data.getIntExtra("state", 1));
        entity.realmSet$beats(data.getStringExtra("beats"));
        entity.realmSet$chartData(data.getStringExtra("chartData"));

        realm.commitTransaction();

        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("heartRateEntity", entity);
        startActivity(intent);
        realm.close();
    }
}
