/*
 * Sets the scale, elevation, sideways shift and opacity of each card in a card slider from the
 * card's position relative to the active slot. onLayoutManagerInitialized must run before any
 * updateView call: it stores the layout manager and its geometry and derives pivotShift.
 * updateView is called one card at a time and remembers the view it handled last. A card at
 * position 1 or beyond is then placed against that previous card, so the order of calls decides
 * where it sits.
 */
package com.dalremex.kojicam.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class CardTransformer implements CardSliderLayoutManager.ViewUpdater {

    private CardSliderLayoutManager layoutManager;
    /**
     * The view from the previous updateView call, or null before the first call.
     */
    private View lastView;
    private int cardWidth;
    private int activeCardLeft;
    private int activeCardRight;
    private int activeCardCenter;
    private int anchorX;
    private float cardOffset;
    /**
     * Equals pivotS95 + pivotS80 - cardOffset after the two activeCardRight terms cancel; it is
     * the largest shift given to a card moving between the active slot and the right.
     */
    private float pivotShift;
    private int scrollRange;

    @Override
    public void onLayoutManagerInitialized(CardSliderLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        cardWidth = layoutManager.getCardWidth();
        activeCardLeft = layoutManager.getActiveCardLeft();
        activeCardRight = layoutManager.getActiveCardRight();
        activeCardCenter = layoutManager.getActiveCardCenter();
        cardOffset = layoutManager.getCardsGap();
        anchorX = activeCardCenter;
        // Distance from the active card's centre to its right edge; shifts for cards at positions
        // 0.5 to 1 are scaled by how far across this range the card's left edge has moved.
        scrollRange = activeCardRight - anchorX;
        // Margins a card loses on each side when scaled about its centre. With cardWidth 400,
        // pivotS95 = (400 - 380) / 2 = 10 and pivotS80 = (400 - 320) / 2 = 40, so pivotShift = 50
        // - cardOffset.
        float pivotS95 = (cardWidth - cardWidth * 0.95f) / 2.0f;
        float pivotS80 = (cardWidth - cardWidth * 0.8f) / 2.0f;
        pivotShift = activeCardRight + pivotS95 - (activeCardRight - pivotS80) - cardOffset;
    }

    @Override
    public void updateView(View view, float position) {
        float scale = 0.8f;
        float elevation = 12.0f;
        float alpha = 1.0f;
        float translateXBase = 0.0f;
        // A card leaving to the left shrinks and fades as its left edge nears 0. With
        // activeCardLeft 100 and left edge 50, s is 0.5, giving scale 0.8, elevation 6 and alpha
        // 0.6; at left edge 0 it reaches scale 0.65 and alpha 0.1.
        if (position < 0) {
            float s = (float) layoutManager.getDecoratedLeft(view) / activeCardLeft;
            scale = 0.65f + 0.3f * s;
            elevation = 12 * s;
            alpha = s + 0.1f;
        } else if (position < 0.5f) {
            scale = 0.95f;
        } else if (position < 1) {
            int currentX = layoutManager.getDecoratedLeft(view);
            // Scale falls linearly from 0.95 at activeCardCenter to 0.8 at activeCardRight.
            // Halfway between them, s = 0.95 - 0.5 * 0.15 = 0.875.
            float s = 0.95f - (float) (currentX - activeCardCenter) / (activeCardRight - activeCardCenter) * 0.14999998f;
            scale = s;
            elevation = 16.0f;
            // The shift grows with the distance from anchorX but is capped at pivotShift in size.
            // With pivotShift 30, scrollRange 200 and the left edge 100 past anchorX, the shift is
            // -15; at 300 past it would be -45, so it is capped at -30.
            if (Math.abs(pivotShift) < Math.abs(pivotShift * (currentX - anchorX) / scrollRange))
                translateXBase = -pivotShift;
            else
                translateXBase = -pivotShift * (currentX - anchorX) / scrollRange;
        } else {
            // Cards at position 1 or beyond wait to the right at the default scale of 0.8.
            elevation = 8.0f;
            if (lastView != null) {
                // Once the previous card's right edge is at or left of activeCardRight, it counts as
                // resting at activeCardRight with scale 0.95 and no translation.
                int offset = (layoutManager.getDecoratedRight(lastView) <= activeCardRight) ? activeCardRight : layoutManager.getDecoratedRight(lastView);
                float s = layoutManager.getDecoratedRight(lastView) <= activeCardRight ? 0.95f : ViewCompat.getScaleX(lastView);
                float translateX = layoutManager.getDecoratedRight(lastView) <= activeCardRight ? 0.0f : ViewCompat.getTranslationX(lastView);
                float pivotS95 = (cardWidth - cardWidth * s) / 2.0f;
                float pivotS80 = (cardWidth - cardWidth * 0.8f) / 2.0f;
                // Moves this card so that its scaled left edge sits cardOffset past the previous
                // card's scaled and shifted right edge. On the first call lastView is null and the
                // shift stays 0.
                translateXBase = -(layoutManager.getDecoratedLeft(view) + pivotS80 - (offset - pivotS95 + translateX) - cardOffset);
            }
        }
        ViewCompat.setScaleX(view, scale);
        ViewCompat.setScaleY(view, scale);
        ViewCompat.setElevation(view, elevation);
        ViewCompat.setTranslationX(view, translateXBase);
        ViewCompat.setAlpha(view, alpha);
        // This must stay last so the next call measures against this card.
        lastView = view;
    }
}
