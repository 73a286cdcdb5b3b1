// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: the banner size the app uses.
package com.google.android.gms.ads;

public class AdSize {
    // MEDIUM_RECTANGLE
    public static final AdSize e = new AdSize();
}
