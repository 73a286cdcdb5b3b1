/*
 * Wires AddFrameActivity2 to its layout. The constructor fills mFrameList and mGPUImageView from
 * source by id, and a click on the close view calls target.back(). unbind clears both fields and
 * removes that listener.
 */
package com.dalremex.kojicam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.analogphoto.rainbow.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class AddFrameActivity2_ViewBinding implements Unbinder {
    private AddFrameActivity2 target;

    private View closeView;

    public AddFrameActivity2_ViewBinding(final AddFrameActivity2 target, View source) {
        this.target = target;

        View view;
        target.mFrameList = Utils.findRequiredViewAsType(source, R.id.list_frame, "field 'mFrameList'", RecyclerView.class);
        target.mGPUImageView = Utils.findRequiredViewAsType(source, R.id.gpuimageView, "field 'mGPUImageView'", GPUImageView.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'back'");
        // The close view has no field on the target, so it is kept here for unbind to detach its
        // listener.
        closeView = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // fast double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        AddFrameActivity2 target = this.target;
        // target is null once unbind has run, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameList = null;
        target.mGPUImageView = null;

        closeView.setOnClickListener(null);
    }
}
