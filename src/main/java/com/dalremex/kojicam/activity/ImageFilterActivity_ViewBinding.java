/*
 * Binds ImageFilterActivity's views and click handlers to the inflated layout, and undoes that
 * binding. The constructor looks up each required view by ID and assigns it to a field of the
 * target. For buttons, it also attaches a debouncing listener that forwards the click to a target
 * method. The views that carry listeners are also kept here, so unbind can detach them. unbind may
 * run at most once: it clears the stored target first, so a second call throws.
 */
package com.dalremex.kojicam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.analogphoto.rainbow.R;
import com.github.angads25.toggle.LabeledSwitch;

public class ImageFilterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private ImageFilterActivity target;

  /**
   * Each of these fields keeps a view that received a listener. Save and close have no field on
   * the target, and the others are still needed after the target's fields are cleared.
   */
  private View menuFilterView;

  private View menuVignetteView;

  private View menuLightLeakView;

  private View menuDustView;

  private View saveView;

  private View closeView;

  public ImageFilterActivity_ViewBinding(final ImageFilterActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the ID is missing from source or the view has another
    // type; the quoted text names the field in that message.
    target.mRenderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    target.mFilterList = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'mFilterList'", RecyclerView.class);
    target.mLightLeakList = Utils.findRequiredViewAsType(source, R.id.list_light_leak, "field 'mLightLeakList'", RecyclerView.class);
    target.mVignetteList = Utils.findRequiredViewAsType(source, R.id.list_vignette, "field 'mVignetteList'", RecyclerView.class);
    target.mDustList = Utils.findRequiredViewAsType(source, R.id.list_dust, "field 'mDustList'", RecyclerView.class);
    // The button is found once as a plain View; castView then checks its type for the field, and
    // the same view takes the listener.
    view = Utils.findRequiredView(source, R.id.button_menu_filter, "field 'mMenuFilterButton' and method 'clickMenuFilter'");
    target.mMenuFilterButton = Utils.castView(view, R.id.button_menu_filter, "field 'mMenuFilterButton'", Button.class);
    menuFilterView = view;
    // The debouncing listener ignores further clicks until a posted runnable re-enables them, so a
    // fast double tap calls clickMenuFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickMenuFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_vignette, "field 'mMenuVignetteButton' and method 'clickMenuVignette'");
    target.mMenuVignetteButton = Utils.castView(view, R.id.button_menu_vignette, "field 'mMenuVignetteButton'", Button.class);
    menuVignetteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickMenuVignette();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_light_leak, "field 'mMenuLightLeakButton' and method 'clickMenuLightLeak'");
    target.mMenuLightLeakButton = Utils.castView(view, R.id.button_menu_light_leak, "field 'mMenuLightLeakButton'", Button.class);
    menuLightLeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickMenuLightLeak();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_dust, "field 'mMenuDustButton' and method 'clickMenuDust'");
    target.mMenuDustButton = Utils.castView(view, R.id.button_menu_dust, "field 'mMenuDustButton'", Button.class);
    menuDustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickMenuDust();
      }
    });
    target.mLoadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadingView'");
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mSeekbarLayout = Utils.findRequiredView(source, R.id.layout_seekbar, "field 'mSeekbarLayout'");
    target.mChooseDateSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_choose_date, "field 'mChooseDateSpinner'", Spinner.class);
    target.checkBox3D = Utils.findRequiredViewAsType(source, R.id.checkbox_3d, "field 'checkBox3D'", LabeledSwitch.class);
    // Save and close are bound only to methods, so they are looked up without a cast and no target
    // field is set.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'savePhoto'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.savePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'back'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ImageFilterActivity target = this.target;
    // Reading target into a local first lets the method detect a second unbind and still clear the
    // fields of the activity it was bound to.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRenderView = null;
    target.mFilterList = null;
    target.mLightLeakList = null;
    target.mVignetteList = null;
    target.mDustList = null;
    target.mMenuFilterButton = null;
    target.mMenuVignetteButton = null;
    target.mMenuLightLeakButton = null;
    target.mMenuDustButton = null;
    target.mLoadingView = null;
    target.mSeekbar = null;
    target.mSeekbarLayout = null;
    target.mChooseDateSpinner = null;
    target.checkBox3D = null;

    // The listeners call through the final target parameter captured in the constructor, so
    // detaching them stops clicks from reaching the activity after unbind.
    menuFilterView.setOnClickListener(null);
    menuVignetteView.setOnClickListener(null);
    menuLightLeakView.setOnClickListener(null);
    menuDustView.setOnClickListener(null);
    saveView.setOnClickListener(null);
    closeView.setOnClickListener(null);
  }
}
