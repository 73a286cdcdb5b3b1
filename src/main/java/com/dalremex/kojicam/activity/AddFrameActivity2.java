/*
 * Shows a horizontal strip of frame names next to a GPUImageView and leaves through the close
 * control. onCreate inflates the layout, binds the views, builds the list and then loads a banner
 * ad. setupFrameList gets the names from buildFrameNames for a fixed 4:3 ratio and hands them to a
 * FrameAdapter on a horizontal LinearLayoutManager.
 */
package com.dalremex.kojicam.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.adapter.FrameAdapter;
import com.dalremex.kojicam.filter.AspectRatio;
import com.dalremex.kojicam.filter.BorderType;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class AddFrameActivity2 extends BaseAdActivity {

    @BindView(R.id.list_frame)
    RecyclerView mFrameList;

    @BindView(R.id.gpuimageView)
    GPUImageView mGPUImageView;

    private FrameAdapter frameAdapter;
    private ArrayList<String> frameNames;
    private AspectRatio aspectRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frame_2);
        // Binding must run before setupFrameList, which reads mFrameList.
        ButterKnife.bind(this);
        setupFrameList();
        loadBannerAd();
    }

    private void setupFrameList() {
        // The ratio is fixed to 4:3 here, so only the ASPECT_RATIO_43 branch of buildFrameNames is
        // taken.
        aspectRatio = AspectRatio.ASPECT_RATIO_43;
        frameNames = buildFrameNames(aspectRatio);
        frameAdapter = new FrameAdapter(this, frameNames);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFrameList.setLayoutManager(mLinearLayoutManager);
        // Stable ids are set before setAdapter because RecyclerView.Adapter refuses
        // setHasStableIds once observers are registered.
        frameAdapter.setHasStableIds(true);
        mFrameList.setHasFixedSize(true);
        mFrameList.setAdapter(frameAdapter);
        frameAdapter.setOnFrameClickListener(new FrameAdapter.OnFrameClickListener() {
            @Override
            public void onFrameSelected(int position) {

            }
        });
    }

    /**
     * Returns "none" at index 0, then one name per BorderType in enum order for a first paper
     * prefix and again for a second. With N border types the list has 2N + 1 entries; for example,
     * N = 3 gives 7.
     */
    private ArrayList<String> buildFrameNames(AspectRatio aspectRatio) {
        ArrayList<String> list = new ArrayList<>();
        list.add("none");
        // A ratio that matches none of the three cases leaves only "none" in the list.
        switch (aspectRatio) {
            case ASPECT_RATIO_43:
                for (final BorderType style : BorderType.values()) {
                    // Each name joins a paper prefix, the ratio and the style key, so a style key
                    // k gives "paper4x3_4x3_k".
                    list.add("paper4x3_4x3_"+style.getStyleKey());
                }
                for (final BorderType style : BorderType.values()) {
                    list.add("paper1x1_4x3_"+style.getStyleKey());
                }
                break;
            case ASPECT_RATIO_34:
                for (final BorderType style : BorderType.values()) {
                    list.add("paper3x4_3x4_"+style.getStyleKey());
                }
                for (final BorderType style : BorderType.values()) {
                    list.add("paper2x3_3x4_"+style.getStyleKey());
                }
                break;
            case ASPECT_RATIO_11:
                for (final BorderType style : BorderType.values()) {
                    list.add("paper1x1_1x1_"+style.getStyleKey());
                }
                for (final BorderType style : BorderType.values()) {
                    list.add("paper3x4_1x1_"+style.getStyleKey());
                }
                break;
        }
        return list;
    }

    /**
     * Routes the close control through onBackPressed so it behaves like the system Back key.
     */
    @OnClick(R.id.close)
    void back() {
        onBackPressed();
    }
}
