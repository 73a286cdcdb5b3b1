/*
 * Wires the four view fields of a VignetteAdapter row holder, ButterKnife style. The constructor
 * looks up each view by id in the row layout and fails at once if one is missing or has the wrong
 * type. unbind nulls the fields so the holder stops referencing the row's views.
 */
package com.dalremex.kojicam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.analogphoto.rainbow.R;

public class VignetteAdapter$EffectViewHolder_ViewBinding implements Unbinder {
    private VignetteAdapter.EffectViewHolder target;

    public VignetteAdapter$EffectViewHolder_ViewBinding(VignetteAdapter.EffectViewHolder target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
        target.mSliderImage = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'mSliderImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        VignetteAdapter.EffectViewHolder target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mRootLayout = null;
        target.mNameText = null;
        target.mSliderImage = null;
    }
}
