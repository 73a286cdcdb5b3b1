package com.dalremex.kojicam.ratio;

/**
 * An immutable width and height pair whose natural order is by pixel area.
 */
public class Size2 implements Comparable<Size2> {
    private final int width;
    private final int height;

    @Override
    public int compareTo(Size2 size2) {
        return compareArea(size2);
    }

    /**
     * Instantiates a new Size 2.
     *
     * @param width  the width
     * @param height the height
     */
    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gets width.
     *
     * @return the width
     */
    public int getWidth() {

        return width;
    }

    /**
     * Gets height.
     *
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size2) {
            Size2 size = (Size2) o;
            return width == size.width && height == size.height;
        }
        return false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int hashCode() {
        // The same rotate-and-XOR hash as AspectRatio, so 1920x1080 and 1080x1920 hash
        // differently.
        return (width << (Integer.SIZE / 2) | width >>> (Integer.SIZE / 2)) ^ height;
    }

    /**
     * Compare area int.
     *
     * @param that the size2 to compare to
     * @return the int representing the comparison
     */
    public int compareArea(Size2 that) {
        // Gives the sign of the area difference, e.g. 1600x1200 against 1920x1080 is 1920000 -
        // 2073600, which is negative. Within one ratio, equal area means equal size, so the
        // TreeSet in SizeCollection keeps distinct sizes apart.
        return this.width * this.height - that.width * that.height;
    }
}
