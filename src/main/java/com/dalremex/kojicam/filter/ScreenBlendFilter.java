/*
 * Screen-blends a second texture onto the filter input, first rescaling the overlay coordinates
 * about the centre so that differing aspect ratios fit. The setters only store amount, ratio and
 * ratio2. initShaderHandles() looks up the three uniforms, and bindShaderValues() uploads them on
 * each draw.
 */
package com.dalremex.kojicam.filter;

import android.content.Context;
import android.opengl.GLES20;

public class ScreenBlendFilter extends cn.ezandroid.ezfilter.extra.MultiBitmapInputRender {
    /**
     * Starts at 0.5, so the overlay colour is halved until setAmount() changes it. At 0 the input
     * is left unchanged.
     */
    private float amount = 0.5f;
    private float ratio = 1.0f;
    /**
     * The shader divides by the larger of ratio and ratio2, so that one must be nonzero.
     */
    private float ratio2 = 1.0f;
    private int amountLocation;
    private int ratioLocation;
    private int ratio2Location;

    public ScreenBlendFilter(Context context, int resId) {
        super(context, new int[]{resId});
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        amountLocation = GLES20.glGetUniformLocation(mProgramHandle, "amount");
        ratioLocation = GLES20.glGetUniformLocation(mProgramHandle, "ratio");
        ratio2Location = GLES20.glGetUniformLocation(mProgramHandle, "ratio2");
    }

    @Override
    protected void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(amountLocation, amount);
        GLES20.glUniform1f(ratioLocation, ratio);
        GLES20.glUniform1f(ratio2Location, ratio2);
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRatio2(float ratio2) {
        this.ratio2 = ratio2;
    }

    @Override
    protected String getFragmentShader() {
        // When ratio2 >= ratio only x is scaled, and otherwise only y. Example: ratio 0.75 and
        // ratio2 1.0 map x 0..1 to 0.125..0.875 of the overlay, a centred crop, while y is
        // untouched and then flipped. The result is 1 - (1 - overlay) * (1 - input) per channel,
        // with alpha set to 1.0.
        return "precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float amount;\n" +
                "uniform float ratio;\n" +
                "uniform float ratio2;\n" +
                "void main()\n" +
                "{\n" +
                "\tvec2 tex2Coord;\n" +
                "\t\n" +
                "\tif (ratio2 >= ratio) {\n" +
                "\t\ttex2Coord.y = textureCoordinate.y;\n" +
                "\t\ttex2Coord.x = (textureCoordinate.x - 0.5) * ratio / ratio2 + 0.5;\n" +
                "\t} else {\n" +
                "\t\ttex2Coord.x = textureCoordinate.x;\n" +
                "\t\ttex2Coord.y = (textureCoordinate.y - 0.5) * ratio2 / ratio + 0.5;\n" +
                "\t}\n" +
                "\t\n" +
                "    vec3 textureColor = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                "    vec3 textureColor2 = texture2D(inputImageTexture2, vec2(tex2Coord.x, 1.0 - tex2Coord.y)).rgb * amount;\n" +
                "    vec3 whiteColor = vec3(1.0);\n" +
                "    gl_FragColor = vec4(whiteColor - ((whiteColor - textureColor2) * (whiteColor - textureColor)), 1.0);\n" +
                "}";
    }
}
