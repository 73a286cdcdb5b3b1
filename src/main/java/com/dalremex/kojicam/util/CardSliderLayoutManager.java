package com.dalremex.kojicam.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lays the cards out in one horizontal row. The active card is the one CardSnapHelper snaps to:
 * the card whose centre is nearest the centre of the list.
 */
public class CardSliderLayoutManager extends LinearLayoutManager {

    /**
     * The constructor RecyclerView calls for app:layoutManager in a layout; the attributes are not
     * read.
     */
    public CardSliderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, HORIZONTAL, false);
    }

    /**
     * Returns -1 while no card is laid out.
     */
    public int getActiveCardPosition() {
        View activeCard = new CardSnapHelper().findSnapView(this);
        return activeCard == null ? -1 : getPosition(activeCard);
    }

    /**
     * Measured from the first laid-out card; 0 before the first layout.
     */
    public int getCardWidth() {
        return getChildCount() == 0 ? 0 : getDecoratedMeasuredWidth(getChildAt(0));
    }

    public int getActiveCardLeft() {
        return getActiveCardCenter() - getCardWidth() / 2;
    }

    public int getActiveCardRight() {
        return getActiveCardLeft() + getCardWidth();
    }

    public int getActiveCardCenter() {
        return getWidth() / 2;
    }

    /**
     * Cards are laid side by side; any gap comes from the card layout's own margins.
     */
    public float getCardsGap() {
        return 0;
    }

    public interface ViewUpdater {
        void onLayoutManagerInitialized(CardSliderLayoutManager layoutManager);

        void updateView(View view, float position);
    }
}
