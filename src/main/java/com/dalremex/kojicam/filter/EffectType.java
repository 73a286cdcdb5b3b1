/*
 * Enumerates 72 picture effects, indices 0 to 71 in declaration order, each tying together an
 * index, a short code, a display name, a locked flag, a lookupRes value and a colorRes value
 * shared by its group. Getters expose every constructor field except locked. Each constant also
 * holds selected and enabled flags changed through setters; since every enum constant is a single
 * instance, those flags act as state shared by all code that holds the constant. findPosition
 * turns a stored index back into a position in values(), falling back to the first constant.
 */
package com.dalremex.kojicam.filter;

import com.analogphoto.rainbow.R;

/**
 * Defines all the effects available at DalreMex
 */

public enum EffectType {
    /**
     * Index 0 is the "None" entry with a single-space short code; it is also the position
     * findPosition returns for a null or unmatched index, so it must stay first.
     */
    EFFECT_TYPE_0(0,  " ", "None",  false, R.drawable.lookup_none, R.color.colorPrimaryDark),

    /**
     * Indices 1 to 4 share colorPrimaryDark with entry 0; EFFECT_TYPE_BW2 here uses the plain "BW"
     * code, distinct from the numbered BW group further down.
     */
    EFFECT_TYPE_VISION_SPACE(1,  "1976", "1976",  false, R.drawable.lookup_visionspace, R.color.colorPrimaryDark),
    EFFECT_TYPE_FUJI(2,  "FJ",  "FJ Color 1", false, R.drawable.lookup_fuji, R.color.colorPrimaryDark),
    EFFECT_TYPE_KODAK(3,  "KD",  "KD Color 2", false,R.drawable.lookup_kodak,  R.color.colorPrimaryDark),
    EFFECT_TYPE_BW2(4, "BW", "Black & White",  false, R.drawable.lookup_bw2, R.color.colorPrimaryDark),

    /**
     * Indices 5 to 17 all use black25PercentColor, so one colorRes covers this whole run even
     * where the short-code letters change.
     */
    EFFECT_TYPE_FUJI_PRO_400(5,  "F1", "FJ Pro 400",  false, R.drawable.lookup_fuji_pro_400,  R.color.black25PercentColor),
    EFFECT_TYPE_SUPERIOR_200(6,  "F2", "FJ Superior 200",false, R.drawable.lookup_fuji_superior_200, R.color.black25PercentColor),
    EFFECT_TYPE_FUJI_COLOR_200(7,"F3", "FJ Color 200", false, R.drawable.lookup_fujicolor_200, R.color.black25PercentColor),


    EFFECT_TYPE_KODAK_EKTAR_100(8, "K1", "KD Ektar 100",false, R.drawable.lookup_kodak_ektar_100,  R.color.black25PercentColor),
    EFFECT_TYPE_KODAK_ELITE_CHROME_200(9, "K2", "KD Elite Chrome 200",false, R.drawable.lookup_kodak_elite_chrome_200, R.color.black25PercentColor),
    EFFECT_TYPE_KODAK_ELITE_COLOR_200(10,"K3", "KD Elite Color 200", false, R.drawable.lookup_kodak_elite_color_200,  R.color.black25PercentColor),
    EFFECT_TYPE_KODAK_GOLD_GEN_6_200(11,"K4", "KD Gold Gen.6 200", false, R.drawable.lookup_kodak_gold_gen_6_200,  R.color.black25PercentColor),
    EFFECT_TYPE_KODAK_ULTRAMAX_400(12,"K5", "KD Ultramax 400",false, R.drawable.lookup_kodak_ultramax_400,  R.color.black25PercentColor),
    EFFECT_TYPE_KODAK_VISION3_C41(13,"K6", "KD Vision3 5219 (C41)", false, R.drawable.lookup_kodak_vision3_c41,  R.color.black25PercentColor),
    EFFECT_TYPE_KODAK_VISION3_NEG(14,"K7", "KD Vision3 5219 (NEG)", false, R.drawable.lookup_kodak_vision3_neg,      R.color.black25PercentColor),
    EFFECT_TYPE_LOMO_COLOR_21(15,"LO", "Lomo Color Implosion 21",   false,R.drawable.lookup_lomo_color_21,  R.color.black25PercentColor),
    EFFECT_TYPE_LPP_TETRACHROME_400(16, "LP", "LPP Tetrachrome 400", false, R.drawable.lookup_lpp_tetrachrome_400,R.color.black25PercentColor),
    EFFECT_TYPE_FILM_CONSTRAST(17, "FC", "Film Constrast",   false, R.drawable.lookup_film_constrast_1,R.color.black25PercentColor),


    /**
     * Indices 18 to 23 share cactusGreenColor.
     */
    EFFECT_TYPE_VINTAGE1(18, "V1", "Vintage 1", false, R.drawable.lookup_vintage1, R.color.cactusGreenColor),
    EFFECT_TYPE_VINTAGE2(19,"V2", "Vintage 2",false, R.drawable.lookup_vintage2, R.color.cactusGreenColor),
    EFFECT_TYPE_VINTAGE3(20, "V3", "Vintage 3",  false, R.drawable.lookup_vintage3, R.color.cactusGreenColor),
    EFFECT_TYPE_VINTAGE4(21, "V4", "Vintage 4",  false, R.drawable.lookup_vintage4, R.color.cactusGreenColor),
    EFFECT_TYPE_VINTAGE5(22,"V5",  "Vintage 5", false, R.drawable.lookup_vintage5, R.color.cactusGreenColor),
    EFFECT_TYPE_VINTAGE6(23,"V6", "Vintage 6", false, R.drawable.lookup_vintage6, R.color.cactusGreenColor),

    /**
     * Indices 24 to 32 share blackWhiteColor; short codes run BW1 to BW9 while constant names run
     * BW1 and BW3 to BW10, so EFFECT_TYPE_BW3 carries "BW2" and a short code cannot be derived
     * from a constant name.
     */
    EFFECT_TYPE_BW1(24,  "BW1", "Black & White 1",  false, R.drawable.lookup_bw1, R.color.blackWhiteColor),
    EFFECT_TYPE_BW3(25,  "BW2", "Black & White 2",  false, R.drawable.lookup_bw3, R.color.blackWhiteColor),
    EFFECT_TYPE_BW4(26,  "BW3", "Black & White 3",  false, R.drawable.lookup_bw4, R.color.blackWhiteColor),
    EFFECT_TYPE_BW5(27,  "BW4", "Black & White 4",  false, R.drawable.lookup_bw5, R.color.blackWhiteColor),
    EFFECT_TYPE_BW6(28,  "BW5", "Black & White 5",  false, R.drawable.lookup_bw6,R.color.blackWhiteColor),
    EFFECT_TYPE_BW7(29,  "BW6", "Black & White 6",  false, R.drawable.lookup_bw7,    R.color.blackWhiteColor),
    EFFECT_TYPE_BW8(30,  "BW7", "Black & White 7",  false, R.drawable.lookup_bw8,    R.color.blackWhiteColor),
    EFFECT_TYPE_BW9(31,  "BW8", "Black & White 8",  false,R.drawable.lookup_bw9,R.color.blackWhiteColor),
    EFFECT_TYPE_BW10(32, "BW9", "Black & White 9", false, R.drawable.lookup_bw10, R.color.blackWhiteColor),

    /**
     * Indices 33 to 41 share pastelBlueColor, with short codes C1 to C9.
     */
    EFFECT_TYPE_CINE1(33,   "C1", "Cinematic 1",  false, R.drawable.lookup_cine1, R.color.pastelBlueColor),
    EFFECT_TYPE_CINE2(34,  "C2", "Cinematic 2",  false, R.drawable.lookup_cine2, R.color.pastelBlueColor),
    EFFECT_TYPE_CINE3(35,  "C3", "Cinematic 3",  false, R.drawable.lookup_cine3, R.color.pastelBlueColor),
    EFFECT_TYPE_CINE4(36,  "C4", "Cinematic 4",  false, R.drawable.lookup_cine4, R.color.pastelBlueColor),
    EFFECT_TYPE_CINE5(37, "C5", "Cinematic 5",  false, R.drawable.lookup_cine5, R.color.pastelBlueColor),
    EFFECT_TYPE_CINE6(38,  "C6", "Cinematic 6",  false, R.drawable.lookup_cine6, R.color.pastelBlueColor),
    EFFECT_TYPE_CINE7(39,  "C7", "Cinematic 7",  false, R.drawable.lookup_cine7, R.color.pastelBlueColor),
    EFFECT_TYPE_CINE8(40,  "C8", "Cinematic 8",  false, R.drawable.lookup_cine8, R.color.pastelBlueColor),
    EFFECT_TYPE_CINE9(41,  "C9", "Cinematic 9",  false, R.drawable.lookup_cine9, R.color.pastelBlueColor),

    /**
     * Indices 42 to 51 share maroonColor; "P10" shows a numbered short code can reach three
     * characters.
     */
    EFFECT_TYPE_PORTRAIT1(42,   "P1", "Portrait 1",  false, R.drawable.lookup_portrait1, R.color.maroonColor),
    EFFECT_TYPE_PORTRAIT2(43,  "P2", "Portrait 2",  false, R.drawable.lookup_portrait2, R.color.maroonColor),
    EFFECT_TYPE_PORTRAIT3(44,  "P3", "Portrait 3",  false, R.drawable.lookup_portrait3, R.color.maroonColor),
    EFFECT_TYPE_PORTRAIT4(45,  "P4", "Portrait 4",  false, R.drawable.lookup_portrait4, R.color.maroonColor),
    EFFECT_TYPE_PORTRAIT5(46,  "P5", "Portrait 5",  false, R.drawable.lookup_portrait5,R.color.maroonColor),
    EFFECT_TYPE_PORTRAIT6(47,  "P6", "Portrait 6",  false, R.drawable.lookup_portrait6,  R.color.maroonColor),
    EFFECT_TYPE_PORTRAIT7(48,  "P7", "Portrait 7",  false, R.drawable.lookup_portrait7,  R.color.maroonColor),
    EFFECT_TYPE_PORTRAIT8(49,  "P8", "Portrait 8",  false, R.drawable.lookup_portrait8, R.color.maroonColor),
    EFFECT_TYPE_PORTRAIT9(50,  "P9", "Portrait 9",  false, R.drawable.lookup_portrait9, R.color.maroonColor),
    EFFECT_TYPE_PORTRAIT10(51, "P10", "Portrait 10", false, R.drawable.lookup_portrait10, R.color.maroonColor),

    /**
     * Indices 52 to 61 share tomatoColor, with short codes M1 to M10.
     */
    EFFECT_TYPE_MOOD1(52,   "M1", "Mood 1",  false, R.drawable.lookup_mood1, R.color.tomatoColor),
    EFFECT_TYPE_MOOD2(53,  "M2", "Mood 2",  false, R.drawable.lookup_mood2, R.color.tomatoColor),
    EFFECT_TYPE_MOOD3(54,  "M3", "Mood 3",  false, R.drawable.lookup_mood3, R.color.tomatoColor),
    EFFECT_TYPE_MOOD4(55,  "M4", "Mood 4",  false, R.drawable.lookup_mood4, R.color.tomatoColor),
    EFFECT_TYPE_MOOD5(56,  "M5", "Mood 5",  false, R.drawable.lookup_mood5, R.color.tomatoColor),
    EFFECT_TYPE_MOOD6(57,  "M6", "Mood 6",  false, R.drawable.lookup_mood6,  R.color.tomatoColor),
    EFFECT_TYPE_MOOD7(58,  "M7", "Mood 7",  false, R.drawable.lookup_mood7,  R.color.tomatoColor),
    EFFECT_TYPE_MOOD8(59,  "M8", "Mood 8",  false, R.drawable.lookup_mood8, R.color.tomatoColor),
    EFFECT_TYPE_MOOD9(60,  "M9", "Mood 9",  false, R.drawable.lookup_mood9, R.color.tomatoColor),
    EFFECT_TYPE_MOOD10(61, "M10", "Mood 10", false, R.drawable.lookup_mood10, R.color.tomatoColor),

    /**
     * Indices 62 to 71 share midnightBlueColor; the list ends on the semicolon after
     * EFFECT_TYPE_LANSCAPE10, so a new constant goes before it with index 72 to keep index equal
     * to position.
     */
    EFFECT_TYPE_LANSCAPE1(62, "L1", "Landscape 1", false, R.drawable.lookup_landscape1, R.color.midnightBlueColor),
    EFFECT_TYPE_LANSCAPE2(63, "L2",  "Landscape 2",false, R.drawable.lookup_landscape2, R.color.midnightBlueColor),
    EFFECT_TYPE_LANSCAPE3(64, "L3", "Landscape 3", false, R.drawable.lookup_landscape3, R.color.midnightBlueColor),
    EFFECT_TYPE_LANSCAPE4(65, "L4",  "Landscape 4",false, R.drawable.lookup_landscape4, R.color.midnightBlueColor),
    EFFECT_TYPE_LANSCAPE5(66, "L5", "Landscape 5", false, R.drawable.lookup_landscape5, R.color.midnightBlueColor),
    EFFECT_TYPE_LANSCAPE6(67, "L6",  "Landscape 6",false, R.drawable.lookup_landscape6,  R.color.midnightBlueColor),
    EFFECT_TYPE_LANSCAPE7(68, "L7",  "Landscape 7",false, R.drawable.lookup_landscape7,  R.color.midnightBlueColor),
    EFFECT_TYPE_LANSCAPE8(69, "L8", "Landscape 8", false, R.drawable.lookup_landscape8, R.color.midnightBlueColor),
    EFFECT_TYPE_LANSCAPE9(70, "L9", "Landscape 9", false, R.drawable.lookup_landscape9, R.color.midnightBlueColor),
    EFFECT_TYPE_LANSCAPE10(71,"L10", "Landscape 10", false, R.drawable.lookup_landscape10, R.color.midnightBlueColor);

    /**
     * selected and enabled are not set by the constructor, so they start false and keep whatever a
     * setter last stored for the life of the process.
     */
    private boolean selected;
    private boolean enabled;
    private String displayName;
    /**
     * index matches each constant's position in values() as declared, which is why findPosition(i)
     * returns i for every i from 0 to 71.
     */
    private int index;
    private int lookupRes;
    private int colorRes;
    private String shortCode;
    private boolean locked;

    /**
     * Arguments arrive in the order index, short code, display name, locked, lookupRes, colorRes,
     * which differs from the field declaration order, so new constants must follow this parameter
     * order.
     */
    private EffectType(int index, String shortCode, String displayName, boolean locked, int lookupRes, int colorRes) {
        this.index = index;
        this.shortCode = shortCode;
        this.displayName = displayName;
        this.locked = locked;
        this.lookupRes = lookupRes;
        this.colorRes = colorRes;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Short codes range from one character (the space of entry 0) to four ("1976"), and no two
     * constants share one.
     */
    public String getShortCode() {
        return shortCode;
    }

    public int getColorRes() {
        return colorRes;
    }

    public String getDisplayName() {
        return displayName;
    }


    public boolean isSelected() {
        return selected;
    }

    /**
     * Writes to the shared constant, so a selection made in one place is seen everywhere; this
     * setter does not clear the flag on any other constant.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLookupRes() {
        return lookupRes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * Scans values() in order and returns the position of the first constant whose index equals
     * type; null returns 0 up front, which also keeps the == comparison from unboxing null and
     * throwing NullPointerException.
     */
    public static int findPosition(Integer type) {
        if (type == null)
            return 0;
        for (int i = 0 ; i < EffectType.values().length ; i++) {
            // Example: findPosition(33) matches EFFECT_TYPE_CINE1 at position 33, while
            // findPosition(100) finds nothing and falls through to 0, the same answer as for null.
            if (EffectType.values()[i].getIndex() == type)
                return i;
        }
        // An unknown index therefore selects EFFECT_TYPE_0 rather than failing, and callers cannot
        // tell a miss from a real index 0.
        return 0;
    }
}
