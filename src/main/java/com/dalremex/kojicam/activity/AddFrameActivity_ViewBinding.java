/*
 * Sets AddFrameActivity.mRecyclerView from the R.id.recycler_view view under source, which must
 * exist and be a RecyclerView. unbind nulls that field and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.dalremex.kojicam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.analogphoto.rainbow.R;

public class AddFrameActivity_ViewBinding implements Unbinder {
    private AddFrameActivity target;

    public AddFrameActivity_ViewBinding(AddFrameActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddFrameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
