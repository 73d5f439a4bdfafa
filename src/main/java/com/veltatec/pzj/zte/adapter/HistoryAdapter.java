/*
 * Shows stored heart-rate measurements as RecyclerView rows, reading each row straight from the
 * RealmResults it was given. Each row shows the score, the time and an icon and label for the
 * measuring state. While selectMode is on, a per-row icon toggles a selection flag that is stored
 * by position in selectedStates and reported to the listener. Tapping elsewhere on the row only
 * passes the entity to the listener. setSelectMode redraws every row, so the icons appear or hide
 * and reload their state from selectedStates.
 */
package com.veltatec.pzj.zte.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltatec.pzj.zte.R;
import com.veltatec.pzj.zte.bean.HeartRateEntity;

import com.blankj.utilcode.util.TimeUtils;

import io.realm.RealmResults;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    public RealmResults<HeartRateEntity> items;
    /**
     * Maps adapter position to selected, and any position without an entry reads as false.
     */
    public SparseBooleanArray selectedStates;
    public OnHistoryActionListener listener;
    /**
     * Only controls whether the select icon is shown, and it takes effect on rows bound after
     * setSelectMode.
     */
    public boolean selectMode;

    public HistoryAdapter(RealmResults<HeartRateEntity> items, OnHistoryActionListener listener) {
        this.items = items;
        this.listener = listener;
        selectedStates = new SparseBooleanArray();
    }

    /**
     * This does not refresh the rows, so icons already drawn as selected stay until they are
     * rebound, as setSelectMode's full refresh does.
     */
    public void clearSelection() {
        selectedStates.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // A null entity leaves the row exactly as it was last bound.
        final HeartRateEntity entity = items.get(i);
        if (entity == null) {
            return;
        }

        // Concatenating with an empty string turns the numeric score into text, so the int
        // overload of setText, which expects a resource id, is not called.
        viewHolder.tvScore.setText(entity.realmGet$score() + "");
        // The pattern gives a four-digit year, two-digit month and day, and 24-hour time separated
        // by a colon.
        String format = TimeUtils.millis2String(entity.realmGet$dateTime(), "yyyy.MM.dd HH:mm");
        viewHolder.tvDateState.setText(format);
        // The states map as 1 regular, 2 sleep, 3 run and 4 sport, and any other value sets
        // neither the icon nor the label.
        switch (entity.realmGet$state()) {
            case 1:
                viewHolder.ivState.setImageResource(R.mipmap.ic_regular_state_history);
                viewHolder.tvMeasureState.setText(R.string.regular_state);
                break;
            case 3:
                viewHolder.ivState.setImageResource(R.mipmap.ic_run_state_history);
                viewHolder.tvMeasureState.setText(R.string.run_state);
                break;
            case 4:
                viewHolder.ivState.setImageResource(R.mipmap.ic_sport_state);
                viewHolder.tvMeasureState.setText(R.string.sport_state);
                break;
            case 2:
                viewHolder.ivState.setImageResource(R.mipmap.ic_sleep_state_history);
                viewHolder.tvMeasureState.setText(R.string.sleep_state);
                break;
        }
        viewHolder.ivSelectState.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The icon follows selectedStates for this position.
        viewHolder.ivSelectState.setImageResource(selectedStates.get(i, false) ? R.mipmap.ic_select_s : R.mipmap.ic_select_n);

        viewHolder.clRootView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(entity);
            }
        });
        viewHolder.ivSelectState.setOnClickListener(view -> {
            // The toggle flips the stored flag and swaps the icon in place, so the row stays up to
            // date without a rebind.
            if (selectedStates.get(i, false)) {
                selectedStates.put(i, false);
                viewHolder.ivSelectState.setImageResource(R.mipmap.ic_select_n);
            } else {
                selectedStates.put(i, true);
                viewHolder.ivSelectState.setImageResource(R.mipmap.ic_select_s);
            }
            if (listener != null) {
                // The listener receives the new state read back from selectedStates, so true means
                // the row has just become selected.
                listener.onSelectChanged(selectedStates.get(i, false), i, entity);
            }
        });
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // A full refresh is needed because each row reads selectMode only when it is bound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count tracks the RealmResults size, so the adapter has to be notified whenever those
        // results change.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivState)
        public ImageView ivState;
        @BindView(R.id.tvScore)
        public TextView tvScore;
        @BindView(R.id.tvBmpUnit)
        public TextView tvBmpUnit;
        @BindView(R.id.tvDateState)
        public TextView tvDateState;
        @BindView(R.id.tvMeasureState)
        public TextView tvMeasureState;
        @BindView(R.id.ivSelectState)
        public ImageView ivSelectState;
        @BindView(R.id.clRootView)
        public ConstraintLayout clRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onItemClick fires for taps on the row's root layout, while onSelectChanged fires only for
     * taps on the select icon.
     */
    public interface OnHistoryActionListener {
        void onItemClick(HeartRateEntity bean);

        void onSelectChanged(boolean selectState, int position, HeartRateEntity bean);
    }
}
