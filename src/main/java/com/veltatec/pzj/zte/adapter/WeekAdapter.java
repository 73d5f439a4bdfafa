/*
 * Shows a grid or list of selectable period labels from SaveFrequencyBean items and reports each
 * tap to a listener. Lists of more than seven items use the month layout and backgrounds, and all
 * others use the week ones. The adapter only reads isSelect, so the highlight changes only after
 * the caller updates the beans and notifies the adapter.
 */
package com.veltatec.pzj.zte.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltatec.pzj.zte.R;
import com.veltatec.pzj.zte.bean.SaveFrequencyBean;

import java.util.List;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {
    public List<SaveFrequencyBean> beans;
    public OnWeekSelectListener listener;

    public WeekAdapter(List<SaveFrequencyBean> beans, OnWeekSelectListener listener) {
        this.beans = beans;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is chosen from the list size, so 7 items give week cells and 31 give month
        // cells. Holders created earlier keep their layout if the size later crosses seven.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(beans.size() > 7 ? R.layout.item_month : R.layout.item_week, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        SaveFrequencyBean bean = beans.get(i);
        viewHolder.tvValue.setText(bean.child);
        // The background pair is chosen by the same size test as the layout, so a month cell
        // always gets a month background.
        if (bean.isSelect) {
            viewHolder.tvValue.setBackgroundResource(beans.size() > 7 ? R.mipmap.ic_select_month_s :
                    R.drawable.ic_bg_btn_common_orange);
        } else {
            viewHolder.tvValue.setBackgroundResource(beans.size() > 7 ? R.drawable.shape_bg_month_n :
                    R.drawable.shape_bg_regular_state_n);
        }
        viewHolder.tvValue.setOnClickListener(view -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION,
                // which is -1, while the data is changing, whereas bean is the one captured when
                // the cell was bound.
                listener.onWeekSelected(viewHolder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvValue)
        public TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnWeekSelectListener {
        void onWeekSelected(int position, SaveFrequencyBean bean);
    }
}
