/*
 * Binds a list of effect types into tiles that show each effect's short code over its colour
 * resource, and gives the selected one another background. A tap clears selected and enabled on
 * every effect, sets both on the tapped one, rebinds the whole list and only then tells the
 * listener the tapped position. The adapter keeps no selection of its own, so a caller that
 * changes the effects' flags directly must call a notify method for the tiles to follow.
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
import com.dalremex.kojicam.filter.EffectType;

import java.util.List;

/**
 * Selection and the slider flag (enabled) live on the shared EffectType objects, so the caller's
 * list sees every change.
 */
public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * While true, binding shows the slider icon on the enabled item only; while false, binding
     * leaves the icon as the layout has it, hidden.
     */
    public boolean showSlider = false;
    /**
     * The caller's list itself; its size and order give the tiles.
     */
    private List<EffectType> effects;
    private Context context;
    /**
     * Optional; while it is null a tap still changes the selection and redraws, but nobody is
     * told.
     */
    private OnFilterClickListener listener = null;

    public FilterAdapter(Context context, List<EffectType> effects) {
        this.context = context;
        this.effects = effects;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same tile layout as the light leak list, so the view holder looks up the same
        // view ids.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_light_leak, parent, false);

        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        final EffectType effectType = effects.get(position);

        viewHolder.mNameText.setText(effectType.getShortCode());
        viewHolder.mImage.setImageResource(effectType.getColorRes());

        // A reused view holder keeps its last background, so both branches must set one.
        if (effectType.isSelected()) {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.background_list_item_selected);
        } else {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.background_list_item);
        }
        if (showSlider) {
            viewHolder.mSliderImage.setVisibility(effectType.isEnabled() ? View.VISIBLE : View.GONE);
        }

        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every item first keeps at most one selected.
                for (EffectType type : effects) {
                    type.setSelected(false);
                    type.setEnabled(false);
                }
                effectType.setSelected(true);
                effectType.setEnabled(true);
                // Rebinding every tile, not only the tapped one, is what clears the previous
                // selection's background and slider icon.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFilterSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an id follows a place in the list, not an effect.
        return position;
    }

    public interface OnFilterClickListener {
        void onFilterSelected(int position);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        View mRootLayout;
        TextView mNameText;
        ImageView mImage;
        ImageView mSliderImage;

        public FilterViewHolder(View itemView) {
            super(itemView);
            mRootLayout = itemView.findViewById(R.id.layout_root);
            mNameText = itemView.findViewById(R.id.text_name);
            mImage = itemView.findViewById(R.id.image);
            mSliderImage = itemView.findViewById(R.id.image_slider);
        }
    }
}
