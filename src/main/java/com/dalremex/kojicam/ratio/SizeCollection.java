package com.dalremex.kojicam.ratio;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Groups sizes by their reduced aspect ratio, and each group is a set ordered by area.
 */
public class SizeCollection {
    private final android.support.v4.util.ArrayMap<AspectRatio, SortedSet<Size2>> sizesByRatio = new android.support.v4.util.ArrayMap<>();

    /**
     * Add boolean.
     *
     * @param size the size2 to add
     * @return the boolean
     */
    public boolean add(Size2 size) {
        // The keys are scanned with matches() because a size has to be reduced before it can be
        // compared with a ratio.
        for (AspectRatio ratio : sizesByRatio.keySet()) {
            if (ratio.matches(size)) {
                SortedSet<Size2> sizes = sizesByRatio.get(ratio);
                // A size already present returns false and leaves the set unchanged.
                if (sizes.contains(size)) {
                    return false;
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }

        SortedSet<Size2> sizes = new TreeSet<>();
        sizes.add(size);
        // The key comes from getInstance, so it is the shared cached instance for that reduced
        // ratio.
        sizesByRatio.put(AspectRatio.getInstance(size.getWidth(), size.getHeight()), sizes);

        return true;
    }

    /**
     * Gets ratios.
     *
     * @return the list of ratios
     */
    public Set<AspectRatio> getRatios() {
        return sizesByRatio.keySet();
    }

    /**
     * Gets sizes.
     *
     * @param ratio the ratio aspect
     * @return the sizes of each ratio
     */
    public SortedSet<Size2> getSizes(AspectRatio ratio) {
        return sizesByRatio.get(ratio);
    }

    /**
     * Clear.
     */
    public void clear() {
        sizesByRatio.clear();
    }
}
