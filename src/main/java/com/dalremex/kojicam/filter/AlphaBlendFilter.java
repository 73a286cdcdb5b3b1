/*
 * Composites a second texture over the filter input in the fragment shader using source-over math,
 * with the overlay sampled upside down. The amount uniform is looked up once the program exists
 * and is uploaded again on each bind.
 */
package com.dalremex.kojicam.filter;

import android.content.Context;
import android.opengl.GLES20;

public class AlphaBlendFilter extends cn.ezandroid.ezfilter.extra.MultiBitmapInputRender {
    /**
     * Assigned only here, so every bind uploads 1.0.
     */
    private float amount = 1.0f;
    private int amountLocation;

    public AlphaBlendFilter(Context context, int resId) {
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

    @Override
    protected String getFragmentShader() {
        // amount scales only the overlay alpha, not its colour, so c2.rgb is always added in full.
        // Example: overlay r 0.2, alpha 0.5, over input r 0.8, alpha 1.0 gives 0.2 + 0.8 * 1.0 *
        // 0.5 = 0.6.
        return "precision highp float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float amount;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 c1 = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec4 c2 = texture2D(inputImageTexture2, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y));\n" +
                "    c2.a = c2.a * amount;\n" +
                "    \n" +
                "    lowp vec4 outputColor;\n" +
                "     \n" +
                "    outputColor.r = c2.r + c1.r * c1.a * (1.0 - c2.a);\n" +
                "\n" +
                "    outputColor.g = c2.g + c1.g * c1.a * (1.0 - c2.a);\n" +
                "    \n" +
                "    outputColor.b = c2.b + c1.b * c1.a * (1.0 - c2.a);\n" +
                "    \n" +
                "    outputColor.a = c2.a + c1.a * (1.0 - c2.a);\n" +
                "    \n" +
                "    gl_FragColor = outputColor;\n" +
                "}";
    }
}
