/*
 * Supplies one slider card per BorderType value, each showing a thumbnail of the same image file;
 * the item count comes from the enum, not from a data list. Every card gets the shared click
 * listener when it is created. Its thumbnail load is cancelled when the row is recycled, so work
 * for a view being reused is stopped.
 */
package com.dalremex.kojicam.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.filter.BorderType;

public class SliderAdapter extends RecyclerView.Adapter {
    private final String imagePath;
    private final View.OnClickListener clickListener;

    public SliderAdapter(String imagePath, View.OnClickListener listener) {
        this.imagePath = imagePath;
        this.clickListener = listener;
    }

    @Override
    public SliderCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_slider_card, parent, false);

        // With a null listener the card is left without a click handler.
        if (clickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });
        }

        return new SliderCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SliderCardViewHolder sliderCardViewHolder = (SliderCardViewHolder) holder;
        // The position is not passed on: every card binds with 0, so all cards request the same
        // thumbnail.
        sliderCardViewHolder.bind(imagePath, 0);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseViewHolder((SliderCardViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return BorderType.values().length;
    }

    public void releaseViewHolder(SliderCardViewHolder holder) {
        holder.cancelLoading();
    }
}
