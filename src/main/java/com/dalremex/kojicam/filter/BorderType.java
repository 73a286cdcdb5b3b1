/*
 * Four border styles, each pairing a display name with a style key; getStyleKey is the only
 * accessor, returning for example "gradient_white" for BORDER_TYPE_ROUNDED_WHITE.
 */
package com.dalremex.kojicam.filter;

public enum BorderType {
    BORDER_TYPE_NORMAL_WHITE("Normal White", "normal_white"),
    BORDER_TYPE_NORMAL_BLACK("Normal Black", "normal_black"),
    BORDER_TYPE_ROUNDED_WHITE("Rounded White", "gradient_white"),
    BORDER_TYPE_ROUNDED_BLACK("Rounded Black", "gradient_black"),


    ;

    private String displayName;

    private String styleKey;


    private BorderType(String displayName, String styleKey) {

        this.displayName = displayName;
        this.styleKey = styleKey;
    }

    public String getStyleKey() {
        return styleKey;
    }
}
