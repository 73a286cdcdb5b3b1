package com.dalremex.kojicam.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.analogphoto.rainbow.R;
import com.takwolf.android.aspectratio.AspectRatioLayout;

/**
 * Connects the camera screen's views and click handlers to the fields and methods of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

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

  /**
   * Every id used below must exist under the source view. The quoted text names the field or
   * handler each id is meant for.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mRenderView = b.a(source, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    // Each button is looked up once. That one view fills the typed field and gets the listener, so
    // both always point to the same button.
    view = b.a(source, R.id.button_flash, "field 'mFlashButton' and method 'turnOnOffFlash'");
    target.mFlashButton = b.b(view, R.id.button_flash, "field 'mFlashButton'", ImageButton.class);
    // The clickable view is also kept in this binding, separate from the target's field.
    flashView = view;
    // The final target is captured, and each click calls its handler with no check on the
    // activity's state.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.turnOnOffFlash();
      }
    });
    view = b.a(source, R.id.button_grid, "field 'mGridButton' and method 'turnOnOffGrid'");
    target.mGridButton = b.b(view, R.id.button_grid, "field 'mGridButton'", ImageButton.class);
    gridView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.turnOnOffGrid();
      }
    });
    // Both grid layouts are bound as plain views. The outer grid container is bound separately as
    // mGridLayout, with the same AspectRatioLayout type as mAspectRatioLayout.
    target.mGrid1 = b.a(source, R.id.layout_grid_1, "field 'mGrid1'");
    target.mGrid2 = b.a(source, R.id.layout_grid_2, "field 'mGrid2'");
    target.mFilterList = b.a(source, R.id.list_filter, "field 'mFilterList'", RecyclerView.class);
    view = b.a(source, R.id.button_light_leak, "field 'mLightLeakButton' and method 'setLightLeak'");
    target.mLightLeakButton = b.b(view, R.id.button_light_leak, "field 'mLightLeakButton'", ImageButton.class);
    lightLeakView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.setLightLeak();
      }
    });
    view = b.a(source, R.id.button_3d, "field 'm3DButton' and method 'set3D'");
    target.m3DButton = b.b(view, R.id.button_3d, "field 'm3DButton'", ImageButton.class);
    threeDView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.set3D();
      }
    });
    view = b.a(source, R.id.button_dust, "field 'mDustButton' and method 'setDust'");
    target.mDustButton = b.b(view, R.id.button_dust, "field 'mDustButton'", ImageButton.class);
    dustView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.setDust();
      }
    });
    view = b.a(source, R.id.button_capture, "field 'mCaptureButton' and method 'capture'");
    target.mCaptureButton = b.b(view, R.id.button_capture, "field 'mCaptureButton'", ImageButton.class);
    captureView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.capture();
      }
    });
    view = b.a(source, R.id.button_timer, "field 'mTimerButton' and method 'timerCapture'");
    target.mTimerButton = b.b(view, R.id.button_timer, "field 'mTimerButton'", ImageButton.class);
    timerView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.timerCapture();
      }
    });
    target.mAspectRatioLayout = b.a(source, R.id.layout_aspect, "field 'mAspectRatioLayout'", AspectRatioLayout.class);
    // The ratio control is bound as a Button, unlike the other toolbar controls, which are
    // ImageButtons.
    view = b.a(source, R.id.button_ratio, "field 'mRatioButton' and method 'changeAspectRatio'");
    target.mRatioButton = b.b(view, R.id.button_ratio, "field 'mRatioButton'", Button.class);
    ratioView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.changeAspectRatio();
      }
    });
    target.mFilterNameText = b.a(source, R.id.text_filter_name, "field 'mFilterNameText'", TextView.class);
    view = b.a(source, R.id.button_lab, "field 'mLabButton' and method 'goToLabs'");
    target.mLabButton = b.b(view, R.id.button_lab, "field 'mLabButton'", ImageView.class);
    labView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.goToLabs();
      }
    });
    // The arrow image is bound for the target's use, but clicks are taken by the layout_arrow
    // container further down.
    target.mArrowImage = b.a(source, R.id.image_arrow, "field 'mArrowImage'", ImageView.class);
    target.mCropLayout = b.a(source, R.id.layout_crop, "field 'mCropLayout'");
    target.mGridLayout = b.a(source, R.id.layout_grid, "field 'mGridLayout'", AspectRatioLayout.class);
    // Gallery, switch camera and the arrow container get only a listener and no field on the
    // target; their views are held only here.
    view = b.a(source, R.id.image_gallery, "method 'selectImage'");
    galleryView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.selectImage();
      }
    });
    view = b.a(source, R.id.button_switch_camera, "method 'switchCamera'");
    switchCameraView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.switchCamera();
      }
    });
    view = b.a(source, R.id.layout_arrow, "method 'showHideFilter'");
    arrowView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickedView) {
        target.showHideFilter();
      }
    });
  }
}
