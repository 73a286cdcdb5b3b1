/*
 * Enumerates 28 dust overlays, each with an index from 0 to 27 in declaration order, an imageRes
 * and previewRes pair and a locked flag, plus selected and enabled flags changed through setters.
 * Because each constant is a single instance, those flags are state shared by every piece of code
 * that holds it. findPosition maps a stored index back to a position in values().
 */
package com.dalremex.kojicam.filter;

import com.analogphoto.rainbow.R;

public enum DustOverlay {

    DUST_01(0, R.drawable.dust_0, R.drawable.dust_0_preview, false),
    DUST_02(1,R.drawable.dust_1, R.drawable.dust_1_preview, false),
    DUST_03(2,R.drawable.dust_2,R.drawable.dust_2_preview, false),
    DUST_04(3,R.drawable.dust_3, R.drawable.dust_3_preview, false),
    DUST_05(4,R.drawable.dust_4,R.drawable.dust_4_preview, false),
    DUST_06(5,R.drawable.dust_5, R.drawable.dust_5_preview, false),
    /**
     * From DUST_07 on, the number in the drawable names no longer follows the constant name or
     * index (DUST_07 uses dust_7 at index 6), so look entries up by their index field, not by
     * name.
     */
    DUST_07(6,R.drawable.dust_7,R.drawable.dust_7_preview, false),
    DUST_08(7,R.drawable.dust_8, R.drawable.dust_8_preview, false),
    DUST_9(8,R.drawable.dust_10, R.drawable.dust_10_preview, false),
    DUST_10(9,R.drawable.dust_11,R.drawable.dust_11_preview, false),
    DUST_11(10,R.drawable.dust_12,R.drawable.dust_12_preview, false),
    DUST_12(11,R.drawable.dust_13,R.drawable.dust_13_preview, false),
    DUST_13(12,R.drawable.dust_14, R.drawable.dust_14_preview, false),
    DUST_14(13,R.drawable.dust_15, R.drawable.dust_15_preview, false),
    DUST_15(14,R.drawable.dust_16, R.drawable.dust_16_preview, false),
    DUST_16(15,R.drawable.dust_17, R.drawable.dust_17_preview, false),
    DUST_17(16,R.drawable.dust_19, R.drawable.dust_19_preview, false),
    DUST_18(17,R.drawable.dust_20, R.drawable.dust_20_preview, false),
    DUST_19(18,R.drawable.dust_21, R.drawable.dust_21_preview, false),
    DUST_20(19,R.drawable.dust_22, R.drawable.dust_22_preview, false),
    DUST_21(20,R.drawable.dust_23,R.drawable.dust_23_preview, false),
    DUST_22(21,R.drawable.dust_25, R.drawable.dust_25_preview, false),
    DUST_23(22,R.drawable.dust_27, R.drawable.dust_27_preview, false),
    DUST_24(23,R.drawable.dust_28, R.drawable.dust_28_preview, false),
    DUST_25(24,R.drawable.dust_29, R.drawable.dust_29_preview, false),
    DUST_26(25,R.drawable.dust_30, R.drawable.dust_30_preview, false),
    DUST_27(26,R.drawable.dust_32, R.drawable.dust_32_preview, false),
    DUST_28(27,R.drawable.dust_34, R.drawable.dust_34_preview, false),

    ;
    private int imageRes;
    private int previewRes;
    private int index;
    /**
     * selected and enabled start false, as the constructor leaves them unset, and keep whatever a
     * setter last stored.
     */
    private boolean selected;
    private boolean enabled;
    private boolean locked;


    private DustOverlay(int index, int imageRes, int previewRes, boolean locked) {
        this.index = index;
        this.imageRes = imageRes;
        this.previewRes = previewRes;
        this.locked = locked;
    }

    public int getIndex() {
        return index;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getPreviewRes() {
        return previewRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Linear scan that returns the position whose getIndex equals type, e.g. 4 gives 4 (DUST_05);
     * null returns 0 before the == comparison that would unbox it and throw, and an unmatched
     * value such as 40 also returns 0, pointing at DUST_01.
     */
    public static int findPosition(Integer type) {
        if (type == null)
            return 0;
        for (int i = 0 ; i < DustOverlay.values().length ; i++) {
            if (DustOverlay.values()[i].getIndex() == type)
                return i;
        }
        return 0;
    }
}
