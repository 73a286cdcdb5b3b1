/*
 * Catalogues the light-leak overlays, each pairing a stable index with a full drawable and a
 * preview drawable from the app resources. Each constant also carries mutable locked and selected
 * flags. Enum constants are single shared instances, so setting a flag through one reference
 * changes it for every holder in the process. indexOf() turns a stored index back into a position
 * in values() and falls back to the first entry.
 */
package com.dalremex.kojicam.filter;

import com.analogphoto.rainbow.R;

public enum LightLeakType {
    /**
     * Every index here equals the constant's declaration position, 0 through 53, and the drawable
     * numbers match it, so indexOf(n) returns n for any listed n.
     */
    LIGHT_LEAK_01(0, R.drawable.lightleak0, R.drawable.lightleak0_preview, false),
    LIGHT_LEAK_02(1, R.drawable.lightleak1, R.drawable.lightleak1_preview, false),
    LIGHT_LEAK_03(2, R.drawable.lightleak2, R.drawable.lightleak2_preview, false),
    LIGHT_LEAK_04(3, R.drawable.lightleak3, R.drawable.lightleak3_preview, false),
    LIGHT_LEAK_05(4, R.drawable.lightleak4, R.drawable.lightleak4_preview, false),
    LIGHT_LEAK_06(5, R.drawable.lightleak5, R.drawable.lightleak5_preview, false),
    LIGHT_LEAK_07(6, R.drawable.lightleak6, R.drawable.lightleak6_preview, false),
    LIGHT_LEAK_08(7, R.drawable.lightleak7, R.drawable.lightleak7_preview, false),
    LIGHT_LEAK_09(8, R.drawable.lightleak8, R.drawable.lightleak8_preview, false),
    LIGHT_LEAK_010(9, R.drawable.lightleak9, R.drawable.lightleak9_preview, false),
    LIGHT_LEAK_011(10, R.drawable.lightleak10, R.drawable.lightleak10_preview, false),
    LIGHT_LEAK_012(11, R.drawable.lightleak11, R.drawable.lightleak11_preview, false),
    LIGHT_LEAK_013(12, R.drawable.lightleak12, R.drawable.lightleak12_preview, false),
    LIGHT_LEAK_014(13, R.drawable.lightleak13, R.drawable.lightleak13_preview, false),
    LIGHT_LEAK_015(14, R.drawable.lightleak14, R.drawable.lightleak14_preview, false),
    LIGHT_LEAK_016(15, R.drawable.lightleak15, R.drawable.lightleak15_preview, false),
    LIGHT_LEAK_017(16, R.drawable.lightleak16, R.drawable.lightleak16_preview, false),
    LIGHT_LEAK_018(17, R.drawable.lightleak17, R.drawable.lightleak17_preview, false),
    LIGHT_LEAK_019(18, R.drawable.lightleak18, R.drawable.lightleak18_preview, false),
    LIGHT_LEAK_020(19, R.drawable.lightleak19, R.drawable.lightleak19_preview, false),
    LIGHT_LEAK_021(20, R.drawable.lightleak20, R.drawable.lightleak20_preview, false),
    LIGHT_LEAK_022(21, R.drawable.lightleak21, R.drawable.lightleak21_preview, false),
    LIGHT_LEAK_023(22, R.drawable.lightleak22, R.drawable.lightleak22_preview, false),
    LIGHT_LEAK_024(23, R.drawable.lightleak23, R.drawable.lightleak23_preview, false),
    LIGHT_LEAK_025(24, R.drawable.lightleak24, R.drawable.lightleak24_preview, false),
    LIGHT_LEAK_026(25, R.drawable.lightleak25, R.drawable.lightleak25_preview, false),
    LIGHT_LEAK_027(26, R.drawable.lightleak26, R.drawable.lightleak26_preview, false),
    LIGHT_LEAK_028(27, R.drawable.lightleak27, R.drawable.lightleak27_preview, false),
    LIGHT_LEAK_029(28, R.drawable.lightleak28, R.drawable.lightleak28_preview, false),
    LIGHT_LEAK_030(29, R.drawable.lightleak29, R.drawable.lightleak29_preview, false),
    LIGHT_LEAK_031(30, R.drawable.lightleak30, R.drawable.lightleak30_preview, false),
    LIGHT_LEAK_032(31, R.drawable.lightleak31, R.drawable.lightleak31_preview, false),
    LIGHT_LEAK_033(32, R.drawable.lightleak32, R.drawable.lightleak32_preview, false),
    LIGHT_LEAK_034(33, R.drawable.lightleak33, R.drawable.lightleak33_preview, false),
    LIGHT_LEAK_035(34, R.drawable.lightleak34, R.drawable.lightleak34_preview, false),
    LIGHT_LEAK_036(35, R.drawable.lightleak35, R.drawable.lightleak35_preview, false),
    LIGHT_LEAK_037(36, R.drawable.lightleak36, R.drawable.lightleak36_preview, false),
    LIGHT_LEAK_038(37, R.drawable.lightleak37, R.drawable.lightleak37_preview, false),
    LIGHT_LEAK_039(38, R.drawable.lightleak38, R.drawable.lightleak38_preview, false),
    LIGHT_LEAK_040(39, R.drawable.lightleak39, R.drawable.lightleak39_preview, false),
    LIGHT_LEAK_041(40, R.drawable.lightleak40, R.drawable.lightleak40_preview, false),
    LIGHT_LEAK_042(41, R.drawable.lightleak41, R.drawable.lightleak41_preview, false),
    LIGHT_LEAK_043(42, R.drawable.lightleak42, R.drawable.lightleak42_preview, false),
    LIGHT_LEAK_044(43, R.drawable.lightleak43, R.drawable.lightleak43_preview, false),
    LIGHT_LEAK_045(44, R.drawable.lightleak44, R.drawable.lightleak44_preview, false),
    LIGHT_LEAK_046(45, R.drawable.lightleak45, R.drawable.lightleak45_preview, false),
    LIGHT_LEAK_047(46, R.drawable.lightleak46, R.drawable.lightleak46_preview, false),
    LIGHT_LEAK_048(47, R.drawable.lightleak47, R.drawable.lightleak47_preview, false),
    LIGHT_LEAK_049(48, R.drawable.lightleak48, R.drawable.lightleak48_preview, false),
    LIGHT_LEAK_050(49, R.drawable.lightleak49, R.drawable.lightleak49_preview, false),
    LIGHT_LEAK_051(50, R.drawable.lightleak50, R.drawable.lightleak50_preview, false),
    LIGHT_LEAK_052(51, R.drawable.lightleak51, R.drawable.lightleak51_preview, false),
    LIGHT_LEAK_053(52, R.drawable.lightleak52, R.drawable.lightleak52_preview, false),
    LIGHT_LEAK_054(53, R.drawable.lightleak53, R.drawable.lightleak53_preview, false),
    ;

    /**
     * Fixed per constant at construction. indexOf() matches on this value, not on the ordinal.
     */
    private int index;
    private int drawableRes;
    private int previewRes;
    /**
     * locked and selected start false for each constant and are not constructor parameters.
     * Nothing here resets them, so a value stays until it is set again.
     */
    private boolean locked;
    private boolean selected;
    /**
     * Every constant passes false.
     */
    private boolean featured;

    private LightLeakType(int index, int drawableRes, int previewRes, boolean featured) {
        this.index = index;
        this.drawableRes = drawableRes;
        this.previewRes = previewRes;
        this.featured = featured;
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

    /**
     * Writes to the shared constant only. Selecting one entry does not deselect any other, so
     * clearing earlier selections is left to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getLocked() {
        return locked;
    }

    /**
     * Like the selection, the lock state is process-wide for this constant, and nothing in this
     * enum stores it anywhere else.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // Position of the entry whose index matches, or 0 when none does.
    public static int indexOf(Integer index) {
        // Handled before the loop because comparing null with an int below would unbox it and
        // throw NullPointerException.
        if (index == null) {
            return 0;
        }
        // values() returns a fresh array of the constants on each call, in declaration order.
        // Example: indexOf(7) finds LIGHT_LEAK_08 at position 7 and returns 7.
        for (int i = 0; i < LightLeakType.values().length; i++) {
            LightLeakType type = LightLeakType.values()[i];
            if (type.getIndex() == index) {
                return i;
            }
        }
        // Reached when no index matches, such as 99. The result 0 is the same as a real match on
        // the first entry, so callers cannot tell the two cases apart.
        return 0;
    }
}
