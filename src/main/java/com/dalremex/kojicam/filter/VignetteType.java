/*
 * Lists the vignette overlays, each with an index, a full drawable, a preview drawable and a
 * variant number. Each also has locked and selected flags, which are shared by every holder of the
 * constant. indexOf() maps a stored index back to a position in values().
 */
package com.dalremex.kojicam.filter;

import com.analogphoto.rainbow.R;

public enum VignetteType {
    /**
     * Passes 0 as its drawable, so this is the only entry whose getDrawableRes() returns 0. Its
     * index 0 is also the position indexOf() falls back to.
     */
    VIGNETTE_00(0, 0, R.drawable.vignette_0_preview, false, 0),
    VIGNETTE_01(1, R.drawable.vignette_1, R.drawable.vignette_1_preview, false, 0),
    VIGNETTE_02(2, R.drawable.vignette_2, R.drawable.vignette_2_preview, false, 1),
    VIGNETTE_03(3, R.drawable.vignette_3, R.drawable.vignette_3_preview, false, 0),
    VIGNETTE_04(4, R.drawable.vignette_4, R.drawable.vignette_4_preview, false, 1),
    VIGNETTE_05(5, R.drawable.vignette_5, R.drawable.vignette_5_preview, false, 0),
    VIGNETTE_06(6, R.drawable.vignette_6, R.drawable.vignette_6_preview, false, 1),
    ;

    private int index;
    private int drawableRes;
    private int previewRes;
    private boolean locked;
    private boolean selected;
    private boolean featured;
    /**
     * Either 0 or 1 in the listed entries, with 1 only for VIGNETTE_02, 04 and 06. It is stored
     * and returned as given.
     */
    private int variant;

    private VignetteType(int index, int drawableRes, int previewRes, boolean featured, int variant) {
        this.index = index;
        this.drawableRes = drawableRes;
        this.previewRes = previewRes;
        this.featured = featured;
        this.variant = variant;
    }

    public int getIndex() {
        return index;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getPreviewRes() {
        return previewRes;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // Position of the entry whose index matches, or 0 when none does.
    public static int indexOf(Integer index) {
        // Checked first because the int comparison below would unbox null and throw
        // NullPointerException.
        if (index == null) {
            return 0;
        }
        for (int i = 0; i < VignetteType.values().length; i++) {
            VignetteType type = VignetteType.values()[i];
            if (type.getIndex() == index) {
                return i;
            }
        }
        return 0;
    }

    public int getVariant() {
        return variant;
    }
}
