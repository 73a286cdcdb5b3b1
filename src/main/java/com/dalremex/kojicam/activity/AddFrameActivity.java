/*
 * Shows the image named by the "image_path" intent extra as cards in a slider and records which
 * card is active. onCreate checks the extra, attaches a SliderAdapter and a scroll listener, takes
 * the RecyclerView's existing layout manager as a CardSliderLayoutManager, and attaches a
 * CardSnapHelper. When scrolling stops, the listener calls updateActiveCardPosition, which copies
 * the manager's active index into position.
 */
package com.dalremex.kojicam.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.adapter.SliderAdapter;
import com.dalremex.kojicam.util.CardSliderLayoutManager;

/**
 * The type Add frame activity. Does a carousell like display.
 */
public class AddFrameActivity extends BaseAdActivity {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SliderAdapter adapter;

    private CardSliderLayoutManager layoutManager;

    private String imagePath;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frame);
        ButterKnife.bind(this);

        // A missing extra finishes the activity and returns before any adapter or listener is set
        // up.
        imagePath = getIntent().getStringExtra("image_path");
        if (imagePath == null) {
            finish();
            return;
        }

        adapter = new SliderAdapter(imagePath, null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reading the active card only at SCROLL_STATE_IDLE skips the passing positions
                // seen during a drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateActiveCardPosition();
                }
            }
        });

        // The RecyclerView must already hold a CardSliderLayoutManager here; any other manager
        // type makes this cast throw ClassCastException.
        layoutManager = (CardSliderLayoutManager) mRecyclerView.getLayoutManager();

        new com.dalremex.kojicam.util.CardSnapHelper().attachToRecyclerView(mRecyclerView);
    }

    private void updateActiveCardPosition() {
        int currentPosition = layoutManager.getActiveCardPosition();
        // -1 means the manager reports no active card, so position keeps its last value.
        if (currentPosition == -1) {
            return;
        }

        if (currentPosition != position) {
            setPosition(currentPosition);
        }
    }


    private void setPosition(int position) {
        this.position = position;
    }

}
