/*
 * Lists saved heart-rate records newest first and lets the user select and delete some of them.
 * initContent opens a Realm that stays open until onDestroy closes it. loadRecords fills records,
 * which HistoryAdapter displays. The tvManager button enters selection mode, onSelectChanged
 * collects checked rows into selectedKeys, and a second tap opens a confirmation dialog that
 * deletes them. Tapping a row outside selection mode opens DetailActivity for that record.
 */
package com.veltatec.pzj.zte;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.veltatec.pzj.zte.adapter.HistoryAdapter;
import com.veltatec.pzj.zte.bean.HeartRateEntity;

import com.blankj.utilcode.util.ActivityUtils;
import heart.rate.monitor.app.util.RealmManager;

import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmResults;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;

/**
 * 历史报表
 */
public class HistoryActivity extends BaseActivity implements HistoryAdapter.OnHistoryActionListener {

    @BindView(R.id.tvManager)
    public TextView tvManager;

    @BindView(R.id.rvContent)
    public RecyclerView rvContent;

    @BindView(R.id.tvEmptyRecord)
    public TextView tvEmptyRecord;

    @BindView(R.id.ivPageBack)
    public ImageView ivPageBack;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;


    /**
     * tvManager has two roles: the first tap enters selection mode and restyles it as a delete
     * button; later taps open the delete dialog, or only show a toast when nothing is selected.
     */
    @OnClick({R.id.ivPageBack, R.id.tvManager, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.tvCancel:
                exitSelectionMode();
                break;
            case R.id.tvManager:
                if (!selectionMode) {//非选择模式
                    selectionMode = true;
                    adapter.setSelectMode(true);
                    tvManager.setBackgroundResource(R.drawable.ic_bg_btn_common_orange);
                    tvManager.setAlpha(1);
                    tvManager.setText(R.string.delete);

                    ivPageBack.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                } else {//选择模式下

                    if (selectedKeys.size() == 0) {
                        ToastUtils.showShort(R.string.toast_select_data);
                        return;
                    }
                    //删除
                    showDeleteDialog();
                }
                break;

        }
    }

    public HistoryAdapter adapter;
    public Realm realm;
    public RealmResults<HeartRateEntity> records;
    public boolean selectionMode;
    /**
     * dateTime values of the checked rows, stored as strings; showDeleteDialog parses each back
     * with Long.parseLong.
     */
    public List<String> selectedKeys = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Opened here and closed in onDestroy; records and the adapter read from this instance, so
        // it must stay open while the list is shown.
        realm = Realm.getInstance(RealmManager.getInstance().getConfiguration());
        loadRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Undoes every change made on entering selection mode and empties both the adapter's and this
     * activity's selections, so the next selection starts from none.
     */
    public final void exitSelectionMode() {
        selectionMode = false;
        adapter.setSelectMode(false);

        tvManager.setBackgroundColor(Color.TRANSPARENT);
        tvManager.setAlpha(0.6f);
        tvManager.setText(R.string.manager);

        ivPageBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        adapter.clearSelection();

        selectedKeys.clear();
    }

    public final void loadRecords() {
        RealmQuery<HeartRateEntity> realmQuery = realm.where(HeartRateEntity.class);
        realmQuery.sort("dateTime", Sort.DESCENDING);
        records = realmQuery.findAll();

        // With no records, no adapter is created and tvManager is hidden, so the selection paths
        // that use adapter cannot be started from that button.
        if (records.size() == 0) {
            tvEmptyRecord.setVisibility(View.VISIBLE);

            rvContent.setVisibility(View.GONE);
            tvManager.setVisibility(View.GONE);

        } else {
            tvEmptyRecord.setVisibility(View.GONE);

            rvContent.setVisibility(View.VISIBLE);
            adapter = new HistoryAdapter(records, this);
            rvContent.setAdapter(adapter);
        }
    }

    @Override
    public void onSelectChanged(boolean checked, int position, HeartRateEntity data) {
        if (checked) {
            // The record's dateTime serves as its key; remove drops one matching string, so
            // checking and then unchecking the same row leaves the list as it was.
            selectedKeys.add(String.valueOf(data.realmGet$dateTime()));
        } else {
            selectedKeys.remove(String.valueOf(data.realmGet$dateTime()));
        }
    }

    @Override
    public void onItemClick(HeartRateEntity heartRateEntity) {
        // Row taps do nothing in selection mode.
        if (selectionMode)
            return;
        //页面已经存在
        if (ActivityUtils.getTopActivity() instanceof DetailActivity) {
            return;
        }
        //跳转历史记录详情页
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("heartRateEntity", heartRateEntity);
        startActivity(intent);
    }

    public final void showDeleteDialog() {
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_delete);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));//设置遮罩背景色
        dialog.onClickToDismiss(R.id.tvCancel);//设置 取消按钮,参数为View的ID
        dialog.onClick(R.id.tvDelete, (holder, view) -> {
                    //删除
                    for (String dateTime : selectedKeys) {
                        long time = Long.parseLong(dateTime);
                        RealmQuery<HeartRateEntity> realmQuery = realm.where(HeartRateEntity.class);
                        realmQuery.sort("dateTime", Sort.DESCENDING);
                        HeartRateEntity record = realmQuery.equalTo("dateTime", time).findFirst();
                        if (record == null)
                            continue;
                        realm.executeTransaction(r -> record.deleteFromRealm());
                    }
                    //刷新界面
                    adapter.notifyDataSetChanged();
                    if (records.isEmpty()) {
                        tvEmptyRecord.setVisibility(View.VISIBLE);
                        rvContent.setVisibility(View.GONE);
                        tvManager.setVisibility(View.GONE);
                    }
                    exitSelectionMode();
                    holder.dismiss();
                });
        dialog.show();
    }


}
