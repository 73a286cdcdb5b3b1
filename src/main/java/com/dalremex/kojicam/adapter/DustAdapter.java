/*
 * Binds a list of dust overlays into tiles that show a 1-based number and a preview image, and
 * gives the selected one another background. A tap clears selected and enabled on every overlay,
 * sets both on the tapped one, rebinds the whole list and only then tells the listener the tapped
 * position. The adapter keeps no selection of its own, so a caller that changes the overlays'
 * flags directly must call a notify method for the tiles to follow.
 */
package com.dalremex.kojicam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.filter.DustOverlay;

import java.util.List;

/**
 * Selection and the slider flag (enabled) live on the shared DustOverlay objects, so the caller's
 * list sees every change.
 */
public class DustAdapter extends RecyclerView.Adapter {
    /**
     * While true, binding shows the slider icon on the enabled item only; while false, binding
     * leaves the icon as the layout has it, hidden.
     */
    public boolean showSlider = false;
    /**
     * The caller's list itself; its size and order give the tiles and their numbers.
     */
    private List<DustOverlay> overlays;
    private Context context;
    /**
     * Optional; while it is null a tap still changes the selection and redraws, but nobody is
     * told.
     */
    private OnDustClickListener listener = null;

    public DustAdapter(Context context, List<DustOverlay> overlays) {
        this.context = context;
        this.overlays = overlays;
    }

    @Override
    public DustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same tile layout as the light leak list, so the view holder looks up the same
        // view ids.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_light_leak, parent, false);

        return new DustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DustViewHolder viewHolder = (DustViewHolder) holder;
        final DustOverlay dustOverlay = overlays.get(position);

        // The label is the 1-based position, so position 0 shows "1".
        viewHolder.mNameText.setText("" + (position + 1));
        viewHolder.mImage.setImageResource(dustOverlay.getPreviewRes());

        // A reused view holder keeps its last background, so both branches must set one.
        if (dustOverlay.isSelected()) {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.background_list_item_selected);
        } else {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.background_list_item);
        }
        if (showSlider) {
            viewHolder.mSliderImage.setVisibility(dustOverlay.isEnabled() ? View.VISIBLE : View.GONE);
        }

        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every item first keeps at most one selected.
                for (DustOverlay type : overlays) {
                    type.setSelected(false);
                    type.setEnabled(false);
                }
                dustOverlay.setSelected(true);
                dustOverlay.setEnabled(true);
                // Rebinding every tile, not only the tapped one, is what clears the previous
                // selection's background and slider icon.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDustSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return overlays.size();
    }

    public void setListener(OnDustClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an id follows a place in the list, not an overlay, and shifts
        // if the list order changes.
        return position;
    }

    public interface OnDustClickListener {
        void onDustSelected(int position);
    }

    class DustViewHolder extends RecyclerView.ViewHolder {
        View mRootLayout;
        TextView mNameText;
        ImageView mImage;
        ImageView mSliderImage;

        public DustViewHolder(View itemView) {
            super(itemView);
            mRootLayout = itemView.findViewById(R.id.layout_root);
            mNameText = itemView.findViewById(R.id.text_name);
            mImage = itemView.findViewById(R.id.image);
            mSliderImage = itemView.findViewById(R.id.image_slider);
        }
    }
}
