package com.dalremex.kojicam.model;

import io.realm.internal.RealmObjectProxy;
import io.realm.CameraSettingsRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Holds camera settings.
 */
public class CameraSettings extends RealmObject implements CameraSettingsRealmProxyInterface {

    /**
     * All thirty fields are boxed and none is initialised, so every getter returns null on a new
     * instance. Unboxing one into an int or long throws NullPointerException.
     */
    private Integer flashMode;  //flash mode
    private Integer whiteBalance;  //white balance mode
    private Integer contrast;  //contrast level
    private Integer saturation;  //saturation level
    private Integer brightness;  //brightness level
    private Integer sharpness;  //sharpness level
    private Integer hue;  //hue level
    private Integer gamma;  //gamma level
    private Integer zoomLevel;  //current zoom level
    private Integer focusMode;  //focus mode
    private Integer aperture;  //aperture setting
    private Integer shutterSpeed;  //shutter speed
    private Long captureTime;  //timestamp of capture
    private Boolean gridEnabled;  //grid display state
    private Integer frameWidth;  //capture width
    private Integer frameHeight;  //capture height
    private Float aspectRatio;  //aspect ratio
    private Integer rotation;  //rotation
    private Integer quality;  //quality level
    private String formatName;  //name of the image format
    private Integer orientation;  //orientation value
    private Integer timerDelay;  //self-timer delay
    private String label;  //label
    private Integer burstCount;  //number of shots in burst mode
    private Integer previewWidth;  //preview width
    private Long createdTime;  //creation timestamp
    private Integer lensIndex;  //lens index
    private Integer bitDepth;  //bit depth
    private Integer colorMode;  //color mode
    private Integer stabilization;  //stabilization mode

    /**
     * Creates an empty {@code CameraSettings} instance.
     */
    public CameraSettings() {
        // extra setup when this is a proxy instance
        boolean proxy = this instanceof RealmObjectProxy;
        // The flag is tested twice, so realm$injectObjectContext() runs twice on such an instance,
        // and no defaults are written between or after the calls.
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        if (proxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Get flash mode.
     * @return code
     */
    @Override
    public Integer realmGet$flashMode() {
        return flashMode;
    }

    /**
     * Returns current WhiteBalance setting.
     * @return code
     */
    @Override
    public Integer realmGet$whiteBalance() {
        return this.whiteBalance;
    }

    /**
     * Returns current contrast level.
     * @return level
     */
    @Override
    public Integer realmGet$contrast() {
        return contrast;
    }

    /**
     * Returns current saturation level.
     * @return level
     */
    @Override
    public Integer realmGet$saturation() {
        return saturation;
    }

    /**
     * Returns current brightness level.
     * @return level
     */
    @Override
    public Integer realmGet$brightness() {
        return this.brightness;
    }

    /**
     * Returns current sharpness level.
     * @return level
     */
    @Override
    public Integer realmGet$sharpness() {
        return this.sharpness;
    }

    /**
     * Returns current hue level.
     * @return level
     */
    @Override
    public Integer realmGet$hue() {
        return this.hue;
    }

    /**
     * Returns current gamma level.
     * @return level
     */
    @Override
    public Integer realmGet$gamma() {
        return this.gamma;
    }

    /**
     * Returns current zoom level.
     * @return level
     */
    @Override
    public Integer realmGet$zoomLevel() {
        return this.zoomLevel;
    }

    /**
     * Returns current focus mode.
     * @return code
     */
    @Override
    public Integer realmGet$focusMode() {
        return this.focusMode;
    }

    /**
     * Returns current aperture setting.
     * @return value
     */
    @Override
    public Integer realmGet$aperture() {
        return this.aperture;
    }

    /**
     * Returns current shutter speed.
     * @return speed
     */
    @Override
    public Integer realmGet$shutterSpeed() {
        return this.shutterSpeed;
    }

    /**
     * Returns capture timestamp.
     * @return timestamp
     */
    @Override
    public Long realmGet$captureTime() {
        return this.captureTime;
    }

    /**
     * Returns current grid display state.
     * @return flag
     */
    @Override
    public Boolean realmGet$gridEnabled() {
        return gridEnabled;
    }

    /**
     * Returns current capture width.
     * @return width
     */
    @Override
    public Integer realmGet$frameWidth() {
        return frameWidth;
    }

    /**
     * Returns current capture height.
     * @return height
     */
    @Override
    public Integer realmGet$frameHeight() {
        return frameHeight;
    }

    /**
     * Returns aspect ratio.
     * @return ratio
     */
    @Override
    public Float realmGet$aspectRatio() {
        return this.aspectRatio;
    }

    /**
     * Returns current rotation.
     * @return rotation
     */
    @Override
    public Integer realmGet$rotation() {
        return rotation;
    }

    /**
     * Returns current quality.
     * @return quality
     */
    @Override
    public Integer realmGet$quality() {
        return quality;
    }

    /**
     * Returns current image format name.
     * @return format
     */
    @Override
    public String realmGet$formatName() {
        return formatName;
    }

    /**
     * Returns the orientation value.
     * @return code
     */
    @Override
    public Integer realmGet$orientation() {
        return orientation;
    }

    /**
     * Returns current self-timer delay.
     * @return delay
     */
    @Override
    public Integer realmGet$timerDelay() {
        return this.timerDelay;
    }

    /**
     * Returns the label.
     * @return text
     */
    @Override
    public String realmGet$label() {
        return label;
    }

    /**
     * Returns current burst count.
     * @return shots
     */
    @Override
    public Integer realmGet$burstCount() {
        return this.burstCount;
    }

    /**
     * Returns preview width.
     * @return width
     */
    @Override
    public Integer realmGet$previewWidth() {
        return this.previewWidth;
    }

    /**
     * Returns creation timestamp.
     * @return timestamp
     */
    @Override
    public Long realmGet$createdTime() {
        return this.createdTime;
    }

    /**
     * Returns the selected lens index.
     * @return index
     */
    @Override
    public Integer realmGet$lensIndex() {
        return lensIndex;
    }

    /**
     * Returns the bit depth.
     * @return bits
     */
    @Override
    public Integer realmGet$bitDepth() {
        return bitDepth;
    }

    /**
     * Returns color mode setting.
     * @return code
     */
    @Override
    public Integer realmGet$colorMode() {
        return colorMode;
    }

    /**
     * Returns stabilization mode.
     * @return code
     */
       @Override
       public Integer realmGet$stabilization() {
        return this.stabilization;
    }

    /**
     * Sets the flash mode.
     * @param flashMode Flash mode code.
     */
    @Override
    public void realmSet$flashMode(Integer flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Sets the white balance mode value.
     * @param value White balance code.
     */
    @Override
    public void realmSet$whiteBalance(Integer value) {
        this.whiteBalance = value;
    }

    /**
     * Sets the contrast level.
     * @param level Contrast level.
     */
    @Override
    public void realmSet$contrast(Integer level) {
        this.contrast = level;
    }

    /**
     * Sets the saturation level.
     * @param level Saturation level.
     */
    @Override
    public void realmSet$saturation(Integer level) {
        this.saturation = level;
    }

    /**
     * Sets the brightness level.
     * @param level Brightness level.
     */
    @Override
    public void realmSet$brightness(Integer level) {
        this.brightness = level;
    }

    /**
     * Sets the sharpness level.
     * @param level Sharpness level.
     */
    @Override
    public void realmSet$sharpness(Integer level) {
        this.sharpness = level;
    }

    /**
     * Sets the hue level.
     * @param level Hue level.
     */
    @Override
    public void realmSet$hue(Integer level) {
        this.hue = level;
    }

    /**
     * Sets the gamma level.
     * @param level Gamma level.
     */
    @Override
    public void realmSet$gamma(Integer level) {
        this.gamma = level;
    }

    /**
     * Sets the zoom level.
     * @param level Zoom level.
     */
    @Override
    public void realmSet$zoomLevel(Integer level) {
        this.zoomLevel = level;
    }

    /**
     * Sets the focus mode.
     * @param mode Focus mode code.
     */
    @Override
    public void realmSet$focusMode(Integer mode) {
        this.focusMode = mode;
    }

    /**
     * Sets the aperture value.
     * @param value Aperture value.
     */
    @Override
    public void realmSet$aperture(Integer value) {
        this.aperture = value;
    }

    /**
     * Sets the shutter speed.
     * @param speed Shutter speed value.
     */
    @Override
    public void realmSet$shutterSpeed(Integer speed) {
        this.shutterSpeed = speed;
    }

    /**
     * Sets the capture timestamp.
     * @param millis Capture time.
     */
    @Override
    public void realmSet$captureTime(Long millis) {
        this.captureTime = millis;
    }

    /**
     * Sets whether the grid is enabled.
     * @param enabled Grid state.
     */
    @Override
    public void realmSet$gridEnabled(Boolean enabled) {
        this.gridEnabled = enabled;
    }

    /**
     * Sets the capture frame width.
     * @param width Width.
     */
    @Override
    public void realmSet$frameWidth(Integer width) {
        this.frameWidth = width;
    }

    /**
     * Sets the capture frame height.
     * @param height Height.
     */
    @Override
    public void realmSet$frameHeight(Integer height) {
        this.frameHeight = height;
    }

    /**
     * Sets the aspect ratio.
     * @param ratio Aspect ratio.
     */
    @Override
    public void realmSet$aspectRatio(Float ratio) {
        // Stored on its own: setting width and height does not update it. For 4000 by 3000 a
        // caller would have to store about 1.33 itself.
        this.aspectRatio = ratio;
    }

    /**
     * Sets the rotation.
     * @param deg Rotation.
     */
    @Override
    public void realmSet$rotation(Integer deg) {
        this.rotation = deg;
    }

    /**
     * Sets the image quality level.
     * @param level Quality level.
     */
    @Override
    public void realmSet$quality(Integer level) {
        this.quality = level;
    }

    /**
     * Sets the image format name.
     * @param name Format name.
     */
    @Override
    public void realmSet$formatName(String name) {
        this.formatName = name;
    }

    /**
     * Sets the orientation value.
     * @param value Orientation code.
     */
    @Override
    public void realmSet$orientation(Integer value) {
        this.orientation = value;
    }

    /**
     * Sets the self-timer delay.
     * @param seconds Delay.
     */
    @Override
    public void realmSet$timerDelay(Integer seconds) {
        this.timerDelay = seconds;
    }

    /**
     * Sets the label.
     * @param text Descriptive label.
     */
    @Override
    public void realmSet$label(String text) {
        this.label = text;
    }

    /**
     * Sets the number of burst shots.
     * @param count Number of frames.
     */
    @Override
    public void realmSet$burstCount(Integer count) {
        this.burstCount = count;
    }

    /**
     * Sets the preview width.
     * @param width Preview width.
     */
    @Override
    public void realmSet$previewWidth(Integer width) {
        this.previewWidth = width;
    }

    /**
     * Sets the lens index.
     * @param index Index of the lens.
     */
    @Override
    public void realmSet$lensIndex(Integer index) {
        this.lensIndex = index;
    }

    /**
     * Sets the bit depth.
     * @param depth Bit depth.
     */
    @Override
    public void realmSet$bitDepth(Integer depth) {
        this.bitDepth = depth;
    }

    /**
     * Sets the color mode in use.
     * @param code Color mode code.
     */
    @Override
    public void realmSet$colorMode(Integer code) {
        this.colorMode = code;
    }

    /**
     * Sets the stabilization mode.
     * @param mode Stabilization mode code.
     */
    @Override
    public void realmSet$stabilization(Integer mode) {
        this.stabilization = mode;
    }
}
