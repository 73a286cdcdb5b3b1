/*
 * Blends a second texture over the filter input with source-over compositing in the fragment
 * shader, and setAmount() fades the overlay. The amount uniform location is fetched after the
 * program is built, and the current field is uploaded on every bind, so a new amount shows at the
 * next draw.
 */
package com.dalremex.kojicam.filter;

import android.content.Context;
import android.opengl.GLES20;

public class NormalBlendFilter extends cn.ezandroid.ezfilter.extra.MultiBitmapInputRender {

    /**
     * The default of 1.0 draws the overlay at full strength.
     */
    private float amount = 1.0f;

    private int amountLocation;

    public NormalBlendFilter(Context context, int resId) {
        super(context, new int[]{resId});
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        amountLocation = GLES20.glGetUniformLocation(mProgramHandle, "amount");
    }

    @Override
    protected void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(amountLocation, amount);
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * In this shader c2 is the input and c1 the overlay, the reverse of AlphaBlendFilter's naming,
     * and the overlay is read without a y flip. Example: overlay r 0.4, alpha 0.5 at amount 0.5
     * becomes 0.2, 0.25, and over an opaque input with r 1.0 it gives 0.2 + 1.0 * 0.75 = 0.95.
     */
    @Override
    protected String getFragmentShader() {
        // The overlay is premultiplied, so amount scales its colour and alpha alike; at 0 only the
        // input shows.
        return "precision highp float;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "\n" +
                "uniform float amount;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 c2 = texture2D(inputImageTexture, textureCoordinate);\n" +
                "  \tvec4 c1 = texture2D(inputImageTexture2, textureCoordinate);\n" +
                "  \tc1 = c1 * amount;\n" +
                "\n" +
                "    vec4 outputColor;\n" +
                "\n" +
                "    outputColor.r = c1.r + c2.r * c2.a * (1.0 - c1.a);\n" +
                "    outputColor.g = c1.g + c2.g * c2.a * (1.0 - c1.a);\n" +
                "    outputColor.b = c1.b + c2.b * c2.a * (1.0 - c1.a);\n" +
                "    outputColor.a = c1.a + c2.a * (1.0 - c1.a);\n" +
                "    gl_FragColor = outputColor;\n" +
                "}";
    }
}
