/*
 * Draws a fixed row of ten rating icons, filling the first rating positions and leaving the rest
 * empty. The rating is read on every bind, so after changing it the adapter must be notified to
 * redraw.
 */
package com.veltatec.pzj.zte.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltatec.pzj.zte.R;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.ViewHolder> {
    public int rating;

    public RatingAdapter(int rating) {
        this.rating = rating;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_rating, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // With a rating of 3, positions 0 to 2 are filled and 3 to 9 are empty. Any rating of 0 or
        // less fills none, and 10 or more fills all.
        if (i < rating) {
            viewHolder.ivRatingState.setImageResource(R.mipmap.ic_rating_s);
        } else {
            viewHolder.ivRatingState.setImageResource(R.mipmap.ic_rating_n);
        }
    }

    @Override
    public int getItemCount() {
        // The icon count is fixed, whatever the rating is.
        return 10;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivRatingState)
        public ImageView ivRatingState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
