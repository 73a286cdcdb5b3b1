package com.dalremex.kojicam.ratio;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.SparseArrayCompat;

/**
 * The type Aspect ratio.
 */
public class AspectRatio implements Parcelable, Comparable<AspectRatio> {
    // cached instances, keyed by reduced numerator and then by reduced denominator
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> CACHE = new SparseArrayCompat<>(16);

    //the aspect ratio denominator
    private final int denominator;

    //the aspect ratio numerator
    private final int numerator;

    @Override
    public int compareTo(AspectRatio aspectRatio) {
        return compareRatio(aspectRatio);
    }

    /**
     * Gets instance.
     * @param numerator   the ratio aspect numerator
     * @param denominator the ratio aspect denominator
     * @return the instance of AspectRatio
     */
    public static AspectRatio getInstance(int numerator, int denominator) {
        // Reducing by the GCD first makes equal ratios share one cached instance, e.g. 1920 and
        // 1080 share a GCD of 120, so both 1920:1080 and 32:18 become 16:9.
        int gcd = gcd(numerator, denominator);
        numerator /= gcd;
        denominator /= gcd;

        // The cache has two levels: the outer map is keyed by the reduced numerator, the inner map
        // by the reduced denominator.
        SparseArrayCompat<AspectRatio> ratios = CACHE.get(numerator);
        if (ratios == null) {
            AspectRatio ratio = new AspectRatio(numerator, denominator);
            ratios = new SparseArrayCompat<>();
            ratios.put(denominator, ratio);
            CACHE.put(numerator, ratios);
            return ratio;
        } else {
            // This numerator already has a bucket, so only the denominator entry may need
            // creating.
            AspectRatio ratio = ratios.get(denominator);
            if (ratio == null) {
                ratio = new AspectRatio(numerator, denominator);
                ratios.put(denominator, ratio);
            }
            return ratio;
        }
    }

    /**
     * Instantiates a new Aspect ratio.
     *
     * @param numerator   the ratio aspect numerator
     * @param denominator the ratio aspect denominator
     */
    private AspectRatio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * Matches boolean.
     *
     * @param size the size2 to test
     * @return the result
     */
    public boolean matches(Size2 size) {
        // The size is reduced the same way as in getInstance, so 1920x1080 matches 16:9 and
        // 1600x1200 matches 4:3.
        int gcd = gcd(size.getWidth(), size.getHeight());
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;

        return numerator == x && denominator == y;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return numerator == ratio.numerator && denominator == ratio.denominator;
        }
        return false;
    }

    @Override
    public String toString() {
        return numerator + ":" + denominator;
    }

    /**
     * Gets aspect value.
     * @return the float value of numberator / denominator
     */
    public float getAspectValue() {
        return (float) numerator / denominator;
    }

    @Override
    public int hashCode() {
        // Rotating the numerator by 16 bits before the XOR keeps swapped ratios apart, e.g. 4:3
        // hashes to 0x40003 and 3:4 to 0x30004.
        return (numerator << (Integer.SIZE / 2) | numerator >>> (Integer.SIZE / 2)) ^ denominator;
    }

    public int compareRatio(AspectRatio aspectRatio) {
        // Equal ratios return 0, and anything else gets the sign of the float difference, so 1:1
        // (1.0) sorts before 4:3 (1.333).
        if (this.equals(aspectRatio)) return 0;
        float me = this.getAspectValue();
        float them = aspectRatio.getAspectValue();
        float result = me - them;
        if (result > 0) return 1;
        else return -1;
    }

    private static int gcd(int a, int b) {
        // Euclid's algorithm, e.g. gcd(1920, 1080) steps through 840, 240 and 120 and ends at 120.
        while (b != 0) {
            int c = a;
            a = b;
            b = c % b;
        }
        return a;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The numerator must be written first, because the creator reads the two ints back in this
        // order.
        dest.writeInt(this.numerator);
        dest.writeInt(this.denominator);
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<AspectRatio> CREATOR = new Parcelable.Creator<AspectRatio>() {
        public AspectRatio createFromParcel(Parcel source) {
            // The arguments are evaluated left to right, so the first int is the numerator, and
            // going through getInstance returns the cached instance rather than a new object.
            return getInstance(source.readInt(), source.readInt());
        }

        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

}
