package com.dalremex.kojicam.util;

import android.support.v7.widget.LinearSnapHelper;

/**
 * Brings the card nearest the centre of the list to rest there; CardSliderLayoutManager calls
 * that card the active one.
 */
public class CardSnapHelper extends LinearSnapHelper {
}
