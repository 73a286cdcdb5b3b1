package com.dalremex.kojicam.ratio;

/**
 * The interface Ratio constants.
 */
public interface RatioConstants {

    /**
     * The constant default_ratio.
     */
    AspectRatio DEFAULT_RATIO = AspectRatio.getInstance(4, 3);
}
