// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: an empty ad request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
