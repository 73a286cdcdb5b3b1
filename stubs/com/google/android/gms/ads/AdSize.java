// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: the banner size the app uses.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
