package com.dalremex.kojicam.model;

import io.realm.internal.n;
import io.realm.p;
import io.realm.y;

/**
 * Holds camera settings.
 */
public class CameraSettings extends y implements p {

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
        boolean proxy = this instanceof n;
        // The flag is tested twice, so I_() runs twice on such an instance, and no defaults are
        // written between or after the calls.
        if (proxy) {
            ((n) this).I_();
        }
        if (proxy) {
            ((n) this).I_();
        }
    }

    /**
     * Get flash mode.
     * @return code
     */
    @Override
    public Integer a() {
        return flashMode;
    }

    /**
     * Returns current WhiteBalance setting.
     * @return code
     */
    @Override
    public Integer b() {
        return this.whiteBalance;
    }

    /**
     * Returns current contrast level.
     * @return level
     */
    @Override
    public Integer c() {
        return contrast;
    }

    /**
     * Returns current saturation level.
     * @return level
     */
    @Override
    public Integer d() {
        return saturation;
    }

    /**
     * Returns current brightness level.
     * @return level
     */
    @Override
    public Integer e() {
        return this.brightness;
    }

    /**
     * Returns current sharpness level.
     * @return level
     */
    @Override
    public Integer f() {
        return this.sharpness;
    }

    /**
     * Returns current hue level.
     * @return level
     */
    @Override
    public Integer g() {
        return this.hue;
    }

    /**
     * Returns current gamma level.
     * @return level
     */
    @Override
    public Integer h() {
        return this.gamma;
    }

    /**
     * Returns current zoom level.
     * @return level
     */
    @Override
    public Integer i() {
        return this.zoomLevel;
    }

    /**
     * Returns current focus mode.
     * @return code
     */
    @Override
    public Integer j() {
        return this.focusMode;
    }

    /**
     * Returns current aperture setting.
     * @return value
     */
    @Override
    public Integer k() {
        return this.aperture;
    }

    /**
     * Returns current shutter speed.
     * @return speed
     */
    @Override
    public Integer l() {
        return this.shutterSpeed;
    }

    /**
     * Returns capture timestamp.
     * @return timestamp
     */
    @Override
    public Long m() {
        return this.captureTime;
    }

    /**
     * Returns current grid display state.
     * @return flag
     */
    @Override
    public Boolean n() {
        return gridEnabled;
    }

    /**
     * Returns current capture width.
     * @return width
     */
    @Override
    public Integer o() {
        return frameWidth;
    }

    /**
     * Returns current capture height.
     * @return height
     */
    @Override
    public Integer p() {
        return frameHeight;
    }

    /**
     * Returns aspect ratio.
     * @return ratio
     */
    @Override
    public Float q() {
        return this.aspectRatio;
    }

    /**
     * Returns current rotation.
     * @return rotation
     */
    @Override
    public Integer r() {
        return rotation;
    }

    /**
     * Returns current quality.
     * @return quality
     */
    @Override
    public Integer s() {
        return quality;
    }

    /**
     * Returns current image format name.
     * @return format
     */
    @Override
    public String t() {
        return formatName;
    }

    /**
     * Returns the orientation value.
     * @return code
     */
    @Override
    public Integer u() {
        return orientation;
    }

    /**
     * Returns current self-timer delay.
     * @return delay
     */
    @Override
    public Integer v() {
        return this.timerDelay;
    }

    /**
     * Returns the label.
     * @return text
     */
    @Override
    public String w() {
        return label;
    }

    /**
     * Returns current burst count.
     * @return shots
     */
    @Override
    public Integer x() {
        return this.burstCount;
    }

    /**
     * Returns preview width.
     * @return width
     */
    @Override
    public Integer y() {
        return this.previewWidth;
    }

    /**
     * Returns creation timestamp.
     * @return timestamp
     */
    @Override
    public Long z() {
        return this.createdTime;
    }

    /**
     * Returns the selected lens index.
     * @return index
     */
    @Override
    public Integer A() {
        return lensIndex;
    }

    /**
     * Returns the bit depth.
     * @return bits
     */
    @Override
    public Integer B() {
        return bitDepth;
    }

    /**
     * Returns color mode setting.
     * @return code
     */
    @Override
    public Integer C() {
        return colorMode;
    }

    /**
     * Returns stabilization mode.
     * @return code
     */
       @Override
       public Integer D() {
        return this.stabilization;
    }

    /**
     * Sets the flash mode.
     * @param flashMode Flash mode code.
     */
    @Override
    public void a(Integer flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Sets the white balance mode value.
     * @param value White balance code.
     */
    @Override
    public void b(Integer value) {
        this.whiteBalance = value;
    }

    /**
     * Sets the contrast level.
     * @param level Contrast level.
     */
    @Override
    public void c(Integer level) {
        this.contrast = level;
    }

    /**
     * Sets the saturation level.
     * @param level Saturation level.
     */
    @Override
    public void d(Integer level) {
        this.saturation = level;
    }

    /**
     * Sets the brightness level.
     * @param level Brightness level.
     */
    @Override
    public void e(Integer level) {
        this.brightness = level;
    }

    /**
     * Sets the sharpness level.
     * @param level Sharpness level.
     */
    @Override
    public void f(Integer level) {
        this.sharpness = level;
    }

    /**
     * Sets the hue level.
     * @param level Hue level.
     */
    @Override
    public void g(Integer level) {
        this.hue = level;
    }

    /**
     * Sets the gamma level.
     * @param level Gamma level.
     */
    @Override
    public void h(Integer level) {
        this.gamma = level;
    }

    /**
     * Sets the zoom level.
     * @param level Zoom level.
     */
    @Override
    public void i(Integer level) {
        this.zoomLevel = level;
    }

    /**
     * Sets the focus mode.
     * @param mode Focus mode code.
     */
    @Override
    public void j(Integer mode) {
        this.focusMode = mode;
    }

    /**
     * Sets the aperture value.
     * @param value Aperture value.
     */
    @Override
    public void k(Integer value) {
        this.aperture = value;
    }

    /**
     * Sets the shutter speed.
     * @param speed Shutter speed value.
     */
    @Override
    public void l(Integer speed) {
        // Up to l, the setter and getter letters name the same field; from m onwards they diverge.
        this.shutterSpeed = speed;
    }

    /**
     * Sets the capture timestamp.
     * @param millis Capture time.
     */
    @Override
    public void a(Long millis) {
        // Overloads of a are chosen by argument type. a(5) boxes to Integer and sets flashMode,
        // while a(5L) sets captureTime, and a(null) does not compile because it is ambiguous.
        this.captureTime = millis;
    }

    /**
     * Sets whether the grid is enabled.
     * @param enabled Grid state.
     */
    @Override
    public void a(Boolean enabled) {
        // a(Boolean) writes gridEnabled, which is read back through n().
        this.gridEnabled = enabled;
    }

    /**
     * Sets the capture frame width.
     * @param width Width.
     */
    @Override
    public void m(Integer width) {
        // m(Integer) writes frameWidth, yet m() reads captureTime, so read frameWidth back through
        // o().
        this.frameWidth = width;
    }

    /**
     * Sets the capture frame height.
     * @param height Height.
     */
    @Override
    public void n(Integer height) {
        // n(Integer) writes frameHeight, but n() reads gridEnabled, so read it back through p().
        this.frameHeight = height;
    }

    /**
     * Sets the aspect ratio.
     * @param ratio Aspect ratio.
     */
    @Override
    public void a(Float ratio) {
        // Stored on its own: setting width and height does not update it. For 4000 by 3000 a
        // caller would have to store about 1.33 itself.
        this.aspectRatio = ratio;
    }

    /**
     * Sets the rotation.
     * @param deg Rotation.
     */
    @Override
    public void o(Integer deg) {
        // o(Integer) writes rotation, while o() reads frameWidth; rotation is read through r().
        this.rotation = deg;
    }

    /**
     * Sets the image quality level.
     * @param level Quality level.
     */
    @Override
    public void p(Integer level) {
        // p(Integer) writes quality, which is read back through s(), while p() reads frameHeight.
        this.quality = level;
    }

    /**
     * Sets the image format name.
     * @param name Format name.
     */
    @Override
    public void a(String name) {
        // a(String) writes formatName, which is read back through t().
        this.formatName = name;
    }

    /**
     * Sets the orientation value.
     * @param value Orientation code.
     */
    @Override
    public void q(Integer value) {
        // q(Integer) writes orientation, which is read back through u(), while q() reads
        // aspectRatio.
        this.orientation = value;
    }

    /**
     * Sets the self-timer delay.
     * @param seconds Delay.
     */
    @Override
    public void r(Integer seconds) {
        // r(Integer) writes timerDelay, which is read back through v(), while r() reads rotation.
        this.timerDelay = seconds;
    }

    /**
     * Sets the label.
     * @param text Descriptive label.
     */
    @Override
    public void b(String text) {
        // b(String) writes label, while b(Integer) writes whiteBalance and b() reads whiteBalance.
        this.label = text;
    }

    /**
     * Sets the number of burst shots.
     * @param count Number of frames.
     */
    @Override
    public void s(Integer count) {
        // s(Integer) writes burstCount, which is read back through x().
        this.burstCount = count;
    }

    /**
     * Sets the preview width.
     * @param width Preview width.
     */
    @Override
    public void t(Integer width) {
        // t(Integer) writes previewWidth, which is read back through y(), while t() reads
        // formatName.
        this.previewWidth = width;
    }

    /**
     * Sets the lens index.
     * @param index Index of the lens.
     */
    @Override
    public void u(Integer index) {
        // u(Integer) writes lensIndex, which is read back through A().
        this.lensIndex = index;
    }

    /**
     * Sets the bit depth.
     * @param depth Bit depth.
     */
    @Override
    public void v(Integer depth) {
        // v(Integer) writes bitDepth, which is read back through B().
        this.bitDepth = depth;
    }

    /**
     * Sets the color mode in use.
     * @param code Color mode code.
     */
    @Override
    public void w(Integer code) {
        // w(Integer) writes colorMode, which is read back through C(), while w() reads label.
        this.colorMode = code;
    }

    /**
     * Sets the stabilization mode.
     * @param mode Stabilization mode code.
     */
    @Override
    public void x(Integer mode) {
        // x(Integer) writes stabilization, which is read back through D(), while x() reads
        // burstCount.
        this.stabilization = mode;
    }
}
