/*
 * Recolours the input through a lookup image that the shader reads as an 8 by 8 grid of colour
 * tiles. An optional channel-split step runs first, and the result is mixed with the original by
 * intensity last. The setters only store fields, and initShaderHandles() must have run on the
 * program before bindShaderValues() pushes them. The resource id goes to the multi-bitmap
 * superclass in a one-element array, and the shader reads the lookup from the second sampler.
 */
package com.dalremex.kojicam.filter;

import android.content.Context;
import android.opengl.GLES20;

public class ColorLookupFilter extends cn.ezandroid.ezfilter.extra.MultiBitmapInputRender {
    private int intensityLocation;
    private final String intensityName = "intensity";
    /**
     * At 1.0 the lookup colour is applied fully, and at 0.0 the input colour comes back unchanged,
     * because the shader mixes between the two.
     */
    private float intensity = 1.0f;
    private int is3DLocation;
    /**
     * Sent as the int 1 or 0 because the shader tests is3DEffect == 1.
     */
    private boolean enable3D = false;

    public ColorLookupFilter(Context context, int resId) {
        super(context, new int[]{resId});
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        // These names must match uniforms declared in getFragmentShader(). A missing name gives -1, and glUniform
        // calls on -1 are ignored without error.
        intensityLocation = GLES20.glGetUniformLocation(mProgramHandle, intensityName);
        is3DLocation = GLES20.glGetUniformLocation(mProgramHandle, "is3DEffect");
    }

    @Override
    protected void bindShaderValues() {
        // Values from the setters reach the shader only when bindShaderValues() next runs.
        super.bindShaderValues();
        GLES20.glUniform1f(intensityLocation, intensity);
        GLES20.glUniform1i(is3DLocation, this.enable3D ? 1 : 0);
    }

    /**
     * Nothing clamps the value here, so values outside 0..1 make mix extrapolate beyond the input
     * or the lookup colour.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setEnable3D(boolean enable3D) {
        this.enable3D = enable3D;
    }

    @Override
    protected String getFragmentShader() {
        // size * + size - 1.0 is size * (+size) - 1.0 = 63, so the clamped blue gives a fractional
        // tile position from 0.63 to 62.37. Example: blue 0.5 gives 31.5; tile 31 is column 7, row
        // 3 and tile 32 is column 0, row 4, and fract 0.5 mixes their samples equally. Red and
        // green pick the point inside each tile, inset by bb from its edges. In the 3D case red is
        // sampled nearer the centre and blue farther out, by (coord - 0.5) / 225.0, so there is no
        // split at the centre.
        return "precision highp float;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "\n" +
                "uniform mediump float intensity;\n" +
                "uniform int is3DEffect;\n" +
                "\n" +
                "const highp float minLimit = 0.01;\n" +
                "const highp float maxLimit = 0.99;\n" +
                "\n" +
                "const highp float size = 8.0;\n" +
                "const highp float aa = 1.0 / size;\n" +
                "const highp float bb = 0.5 / 1728.0;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "\thighp vec4 textureColor;\n" +
                "\t\n" +
                "\tif (is3DEffect == 1) {\n" +
                "    \thighp vec2 shiftVec = (textureCoordinate - vec2(0.5, 0.5)) / 225.0;\n" +
                "    \thighp float r = texture2D(inputImageTexture, textureCoordinate - shiftVec).r;\n" +
                "    \thighp float g = texture2D(inputImageTexture, textureCoordinate).g;\n" +
                "    \thighp float b = texture2D(inputImageTexture, textureCoordinate + shiftVec).b;\n" +
                "    \ttextureColor = vec4(r, g, b, 1.0);\n" +
                "    } else {\n" +
                "    \ttextureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    }\n" +
                "    \n" +
                "    highp float blueColor = clamp(textureColor.b, minLimit, maxLimit) * (size * + size - 1.0);\n" +
                "    \n" +
                "    highp vec2 quad1;\n" +
                "    quad1.y = floor(floor(blueColor) * aa);\n" +
                "    quad1.x = floor(blueColor) - (quad1.y * size);\n" +
                "    \n" +
                "    highp vec2 quad2;\n" +
                "    quad2.y = floor(ceil(blueColor) * aa);\n" +
                "    quad2.x = ceil(blueColor) - (quad2.y * size);\n" +
                "    \n" +
                "    highp vec2 texPos1;\n" +
                "    texPos1.x = (quad1.x * aa) + bb + ((aa - bb * 2.0) * clamp(textureColor.r, minLimit, maxLimit));\n" +
                "    texPos1.y = (quad1.y * aa) + bb + ((aa - bb * 2.0) * clamp(textureColor.g, minLimit, maxLimit));\n" +
                "    \n" +
                "    highp vec2 texPos2;\n" +
                "    texPos2.x = (quad2.x * aa) + bb + ((aa - bb * 2.0) * clamp(textureColor.r, minLimit, maxLimit));\n" +
                "    texPos2.y = (quad2.y * aa) + bb + ((aa - bb * 2.0) * clamp(textureColor.g, minLimit, maxLimit));\n" +
                "    \n" +
                "    \n" +
                "    highp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n" +
                "    highp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n" +
                "    \n" +
                "    highp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
                "    highp vec4 fragColor = vec4(newColor.rgb, textureColor.w);\n" +
                "    gl_FragColor = mix(textureColor, fragColor, intensity);\n" +
                "}";
    }
}
