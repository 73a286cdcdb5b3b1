/*
 * Four fixed width-to-height ratios, each paired with a text label; for example "3x4" stores
 * 0.75f.
 */
package com.dalremex.kojicam.filter;

public enum AspectRatio {
    ASPECT_RATIO_11("1x1", 1.0f),
    ASPECT_RATIO_34("3x4", 3.0f/4.0f),
    ASPECT_RATIO_43("4x3", 4.0f/3.0f),
    ASPECT_RATIO_23("2x3", 2.0f/3.0f)
    ;

    private String label;
    private float ratio;

    private AspectRatio(String label, float ratio) {

        this.label = label;
        this.ratio = ratio;
    }
}
