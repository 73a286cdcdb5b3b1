package com.dalremex.kojicam.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lays the cards out in one horizontal row, with room before the first card and after the last so
 * that each can rest in the active card's place, in the middle of the list. The active card is
 * the one CardSnapHelper snaps to: the card whose centre is nearest the centre of the list. After
 * each layout and scroll, the view updater sets every card's look from its position.
 */
public class CardSliderLayoutManager extends LinearLayoutManager {

    private final ViewUpdater viewUpdater = new CardTransformer();
    private int cardWidth;

    /**
     * The constructor RecyclerView calls for app:layoutManager in a layout; the attributes are not
     * read.
     */
    public CardSliderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        boolean first = cardWidth == 0 && state.getItemCount() > 0;
        if (first) {
            // The first card is measured before the layout, which leaves room for it from that
            // width. The view goes to the recycler's cache, so the layout takes it back unbound.
            View card = recycler.getViewForPosition(0);
            measureChildWithMargins(card, 0, 0);
            cardWidth = getDecoratedMeasuredWidth(card);
            recycler.recycleView(card);
        }
        super.onLayoutChildren(recycler, state);
        if (first) {
            viewUpdater.onLayoutManagerInitialized(this);
        }
        updateViews();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        updateViews();
        return scrolled;
    }

    /**
     * Each card's position is its left edge from the active card's left edge, in card widths: 0
     * for the active card, 1 for the next one, below 0 for one leaving on the left. Cards are
     * passed left to right, as CardTransformer needs.
     */
    private void updateViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            viewUpdater.updateView(card, (float) (getDecoratedLeft(card) - getActiveCardLeft()) / cardWidth);
        }
    }

    @Override
    public int getPaddingLeft() {
        return getActiveCardLeft();
    }

    @Override
    public int getPaddingRight() {
        return getWidth() - getActiveCardRight();
    }

    /**
     * Returns -1 while no card is laid out.
     */
    public int getActiveCardPosition() {
        View activeCard = new CardSnapHelper().findSnapView(this);
        return activeCard == null ? -1 : getPosition(activeCard);
    }

    /**
     * Measured from the first card at the first layout; 0 before it.
     */
    public int getCardWidth() {
        return cardWidth;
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
