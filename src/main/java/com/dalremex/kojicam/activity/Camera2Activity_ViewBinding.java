/*
 * Connects Camera2Activity to its layout. The constructor looks up each view by id under source,
 * stores 17 of them in the activity's fields, and puts a debouncing click listener on 12, each
 * calling one method of the activity. Views that carry a listener are also kept in this object's
 * own fields, so unbind can remove the listeners after nulling the activity's view fields. unbind
 * works only once, since it clears target first.
 */
package com.dalremex.kojicam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.analogphoto.rainbow.R;
import com.takwolf.android.aspectratio.AspectRatioLayout;

public class Camera2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which uses it to detect a repeated
   * call.
   */
  private Camera2Activity target;

  /**
   * This field and the View fields that follow hold the clicked views, so unbind can detach their
   * listeners even after the activity's fields are cleared.
   */
  private View flashButtonView;

  private View gridButtonView;

  private View lightLeakButtonView;

  private View threeDButtonView;

  private View dustButtonView;

  private View captureButtonView;

  private View timerButtonView;

  private View ratioButtonView;

  private View labButtonView;

  private View galleryImageView;

  private View switchCameraButtonView;

  private View arrowLayoutView;

  public Camera2Activity_ViewBinding(final Camera2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextureFitView, so a
    // mismatched layout fails here rather than later.
    target.mRenderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    // One lookup serves both the field and the listener: findRequiredView fetches the view,
    // castView checks that it is an ImageButton, and the same View then gets the click handler.
    view = Utils.findRequiredView(source, R.id.button_flash, "field 'mFlashButton' and method 'turnOnOffFlash'");
    target.mFlashButton = Utils.castView(view, R.id.button_flash, "field 'mFlashButton'", ImageButton.class);
    flashButtonView = view;
    // Each handler is a DebouncingOnClickListener, which ignores further clicks until its posted
    // re-enable runs, so a fast double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnOnOffFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_grid, "field 'mGridButton' and method 'turnOnOffGrid'");
    target.mGridButton = Utils.castView(view, R.id.button_grid, "field 'mGridButton'", ImageButton.class);
    gridButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnOnOffGrid();
      }
    });
    // mGrid1, mGrid2 and mCropLayout are kept as plain Views, so no type check is made for them.
    target.mGrid1 = Utils.findRequiredView(source, R.id.layout_grid_1, "field 'mGrid1'");
    target.mGrid2 = Utils.findRequiredView(source, R.id.layout_grid_2, "field 'mGrid2'");
    target.mFilterList = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'mFilterList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_light_leak, "field 'mLightLeakButton' and method 'setLightLeak'");
    target.mLightLeakButton = Utils.castView(view, R.id.button_light_leak, "field 'mLightLeakButton'", ImageButton.class);
    lightLeakButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLightLeak();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_3d, "field 'm3DButton' and method 'set3D'");
    target.m3DButton = Utils.castView(view, R.id.button_3d, "field 'm3DButton'", ImageButton.class);
    threeDButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set3D();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_dust, "field 'mDustButton' and method 'setDust'");
    target.mDustButton = Utils.castView(view, R.id.button_dust, "field 'mDustButton'", ImageButton.class);
    dustButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDust();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_capture, "field 'mCaptureButton' and method 'capture'");
    target.mCaptureButton = Utils.castView(view, R.id.button_capture, "field 'mCaptureButton'", ImageButton.class);
    captureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.capture();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_timer, "field 'mTimerButton' and method 'timerCapture'");
    target.mTimerButton = Utils.castView(view, R.id.button_timer, "field 'mTimerButton'", ImageButton.class);
    timerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timerCapture();
      }
    });
    // mAspectRatioLayout only receives a reference; it has no listener and so no matching View
    // field here.
    target.mAspectRatioLayout = Utils.findRequiredViewAsType(source, R.id.layout_aspect, "field 'mAspectRatioLayout'", AspectRatioLayout.class);
    view = Utils.findRequiredView(source, R.id.button_ratio, "field 'mRatioButton' and method 'changeAspectRatio'");
    // Unlike the image buttons above, this control is cast to Button, so the layout must declare
    // it as a Button or a subclass of Button.
    target.mRatioButton = Utils.castView(view, R.id.button_ratio, "field 'mRatioButton'", Button.class);
    ratioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAspectRatio();
      }
    });
    target.mFilterNameText = Utils.findRequiredViewAsType(source, R.id.text_filter_name, "field 'mFilterNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_lab, "field 'mLabButton' and method 'goToLabs'");
    // mLabButton is typed as an ImageView, which still takes the click listener registered for
    // goToLabs.
    target.mLabButton = Utils.castView(view, R.id.button_lab, "field 'mLabButton'", ImageView.class);
    labButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLabs();
      }
    });
    target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mArrowImage'", ImageView.class);
    target.mCropLayout = Utils.findRequiredView(source, R.id.layout_crop, "field 'mCropLayout'");
    // The gallery, switch-camera and arrow-layout views have listeners but no field on the
    // activity, so this binding is the only place that holds them.
    view = Utils.findRequiredView(source, R.id.image_gallery, "method 'selectImage'");
    galleryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_switch_camera, "method 'switchCamera'");
    switchCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_arrow, "method 'showHideFilter'");
    arrowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideFilter();
      }
    });
  }

  /**
   * Clears the 17 activity fields first, then removes the 12 listeners through the views kept
   * here.
   */
  @Override
  public void unbind() {
    Camera2Activity target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRenderView = null;
    target.mFlashButton = null;
    target.mGridButton = null;
    target.mGrid1 = null;
    target.mGrid2 = null;
    target.mFilterList = null;
    target.mLightLeakButton = null;
    target.m3DButton = null;
    target.mDustButton = null;
    target.mCaptureButton = null;
    target.mTimerButton = null;
    target.mAspectRatioLayout = null;
    target.mRatioButton = null;
    target.mFilterNameText = null;
    target.mLabButton = null;
    target.mArrowImage = null;
    target.mCropLayout = null;

    // Detaching the listeners drops their references to target, so the views no longer call into
    // the activity.
    flashButtonView.setOnClickListener(null);
    gridButtonView.setOnClickListener(null);
    lightLeakButtonView.setOnClickListener(null);
    threeDButtonView.setOnClickListener(null);
    dustButtonView.setOnClickListener(null);
    captureButtonView.setOnClickListener(null);
    timerButtonView.setOnClickListener(null);
    ratioButtonView.setOnClickListener(null);
    labButtonView.setOnClickListener(null);
    galleryImageView.setOnClickListener(null);
    switchCameraButtonView.setOnClickListener(null);
    arrowLayoutView.setOnClickListener(null);
  }
}
