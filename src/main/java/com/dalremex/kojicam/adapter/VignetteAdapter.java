/*
 * Lists vignette effects as numbered tiles, each with a preview image. The selected and locked
 * flags live on the VignetteType objects, not in the adapter. Binding reads those flags, and a
 * click clears them across the list, marks the tapped effect, redraws every row and tells an
 * optional listener which position was picked. The public sliderHidden flag decides whether
 * binding updates the slider icon.
 */
package com.dalremex.kojicam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.filter.VignetteType;

import java.util.List;

public class VignetteAdapter extends RecyclerView.Adapter {
    /**
     * While true, binding never changes mSliderImage's visibility, so recycled rows keep their
     * last setting.
     */
    public boolean sliderHidden = true;
    private List<VignetteType> effects;
    private Context context;
    private OnEffectSelectedListener listener = null;

    public VignetteAdapter(Context context, List<VignetteType> effects) {
        this.context = context;
        this.effects = effects;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the light-leak row layout, so the ids bound in EffectViewHolder must exist in
        // that layout.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_light_leak, parent, false);

        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EffectViewHolder viewHolder = (EffectViewHolder) holder;
        final VignetteType vignetteType = effects.get(position);

        // Shows the 1-based position as text, for example "3" for position 2.
        viewHolder.mNameText.setText("" + (position + 1));
        viewHolder.mImage.setImageResource(vignetteType.getPreviewRes());

        if(vignetteType.getSelected()) {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.background_list_item_selected);
        } else {
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.background_list_item);
        }
        if(!sliderHidden) {
            if (vignetteType.getLocked()) {
                viewHolder.mSliderImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mSliderImage.setVisibility(View.GONE);
            }
        }

        // Replaces any listener left from a previous bind of this holder. It captures this
        // position and this effect.
        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting every effect first means a click leaves only the tapped one selected
                // and locked.
                for (VignetteType type : effects) {
                    type.setSelected(false);
                    type.setLocked(false);
                }
                vignetteType.setSelected(true);
                if (!vignetteType.getLocked()) {
                    vignetteType.setLocked(true);
                }
                // Every row is redrawn, because the previously selected row must lose its
                // highlight.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onEffectSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public void setListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnEffectSelectedListener {
        void onEffectSelected(int position);
    }

    /**
     * Fields stay package-private so the generated _ViewBinding class can assign them when
     * ButterKnife.bind runs.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        View mRootLayout;
        @BindView(R.id.text_name)
        TextView mNameText;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.image_slider)
        ImageView mSliderImage;

        public EffectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
