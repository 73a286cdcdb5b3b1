/*
 * Connects MainActivity's fields and click handlers to the inflated layout, and detaches them
 * again. The constructor looks up eighteen field views and twelve clickable views by ID. It writes
 * each found view into the target and gives each clickable one a debouncing listener that calls a
 * target method. The clickable views are also held in this object's fields, so unbind can clear
 * their listeners after the target's fields are set to null. unbind may run only once; a second
 * call throws IllegalStateException.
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * These twelve fields keep every view given a listener; three of them, gallery, switch camera
   * and arrow, have no matching field on the target.
   */
  private View flashView;

  private View gridView;

  private View lightLeakView;

  private View threeDView;

  private View dustView;

  private View captureView;

  private View timerView;

  private View ratioView;

  private View labView;

  private View galleryView;

  private View switchCameraView;

  private View arrowView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if render_view is absent or is not a TextureFitView, so the
    // layout and the field types must stay in step.
    target.mRenderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    // One lookup serves both the field and the listener; castView only checks the type of the view
    // already found.
    view = Utils.findRequiredView(source, R.id.button_flash, "field 'mFlashButton' and method 'turnOnOffFlash'");
    target.mFlashButton = Utils.castView(view, R.id.button_flash, "field 'mFlashButton'", ImageButton.class);
    flashView = view;
    // The listener calls the final target parameter, not this.target, so it keeps reaching the
    // activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.turnOnOffFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_grid, "field 'mGridButton' and method 'turnOnOffGrid'");
    target.mGridButton = Utils.castView(view, R.id.button_grid, "field 'mGridButton'", ImageButton.class);
    gridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.turnOnOffGrid();
      }
    });
    // mGrid1 and mGrid2 are stored as plain views, so any view type in the layout satisfies them.
    target.mGrid1 = Utils.findRequiredView(source, R.id.layout_grid_1, "field 'mGrid1'");
    target.mGrid2 = Utils.findRequiredView(source, R.id.layout_grid_2, "field 'mGrid2'");
    target.mFilterList = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'mFilterList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_light_leak, "field 'mLightLeakButton' and method 'setLightLeak'");
    target.mLightLeakButton = Utils.castView(view, R.id.button_light_leak, "field 'mLightLeakButton'", ImageButton.class);
    lightLeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setLightLeak();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_3d, "field 'm3DButton' and method 'set3D'");
    target.m3DButton = Utils.castView(view, R.id.button_3d, "field 'm3DButton'", ImageButton.class);
    threeDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.set3D();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_dust, "field 'mDustButton' and method 'setDust'");
    target.mDustButton = Utils.castView(view, R.id.button_dust, "field 'mDustButton'", ImageButton.class);
    dustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setDust();
      }
    });
    // ButterKnife's DebouncingOnClickListener keeps one enabled flag shared by all its instances
    // and re-enables it with a posted runnable. A quick double tap on capture therefore fires
    // once, and a tap on another bound view in the same moment is dropped too.
    view = Utils.findRequiredView(source, R.id.button_capture, "field 'mCaptureButton' and method 'capture'");
    target.mCaptureButton = Utils.castView(view, R.id.button_capture, "field 'mCaptureButton'", ImageButton.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.capture();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_timer, "field 'mTimerButton' and method 'timerCapture'");
    target.mTimerButton = Utils.castView(view, R.id.button_timer, "field 'mTimerButton'", ImageButton.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.timerCapture();
      }
    });
    target.mAspectRatioLayout = Utils.findRequiredViewAsType(source, R.id.layout_aspect, "field 'mAspectRatioLayout'", AspectRatioLayout.class);
    view = Utils.findRequiredView(source, R.id.button_ratio, "field 'mRatioButton' and method 'changeAspectRatio'");
    target.mRatioButton = Utils.castView(view, R.id.button_ratio, "field 'mRatioButton'", Button.class);
    ratioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeAspectRatio();
      }
    });
    target.mFilterNameText = Utils.findRequiredViewAsType(source, R.id.text_filter_name, "field 'mFilterNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_lab, "field 'mLabButton' and method 'goToLabs'");
    // The lab control is an ImageView rather than a button; castView accepts it because the view
    // only has to match the declared class.
    target.mLabButton = Utils.castView(view, R.id.button_lab, "field 'mLabButton'", ImageView.class);
    labView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToLabs();
      }
    });
    // mArrowImage is only a field; clicks are taken by layout_arrow, a separate ID, and go to
    // showHideFilter.
    target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mArrowImage'", ImageView.class);
    target.mCropLayout = Utils.findRequiredView(source, R.id.layout_crop, "field 'mCropLayout'");
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.layout_grid, "field 'mGridLayout'", AspectRatioLayout.class);
    // Gallery, switch camera and arrow are bound only to methods, so findRequiredView is used
    // without a cast and the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.image_gallery, "method 'selectImage'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_switch_camera, "method 'switchCamera'");
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_arrow, "method 'showHideFilter'");
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showHideFilter();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The check runs before anything is cleared, so a repeated call throws without touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy is used here because this.target is already null.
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
    target.mGridLayout = null;

    // Each stored view drops its listener so later clicks no longer reach the unbound activity.
    flashView.setOnClickListener(null);
    gridView.setOnClickListener(null);
    lightLeakView.setOnClickListener(null);
    threeDView.setOnClickListener(null);
    dustView.setOnClickListener(null);
    captureView.setOnClickListener(null);
    timerView.setOnClickListener(null);
    ratioView.setOnClickListener(null);
    labView.setOnClickListener(null);
    galleryView.setOnClickListener(null);
    switchCameraView.setOnClickListener(null);
    arrowView.setOnClickListener(null);
  }
}
