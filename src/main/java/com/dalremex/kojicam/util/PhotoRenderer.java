/*
 * Builds the final photo bitmaps. limitBitmapSize and scaleBitmap cap the size of large images,
 * applyLut recolours a bitmap in place through a RenderScript 3D lookup table, and
 * applyVintageEffects draws bloom, dust, light-leak, vignette and date-stamp layers onto a new
 * bitmap in a fixed order, then recycles its input. drawDateStamp draws the stamp text made by
 * formatDateStamp. It is used both inside applyVintageEffects and by createDateStampBitmap, which
 * draws the stamp alone on a transparent bitmap. decodeSampledBitmap loads image files at reduced
 * resolution.
 */
package com.dalremex.kojicam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsic3DLUT;
import android.support.v8.renderscript.Type;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.imaging.ImageScaler;
import com.dalremex.kojicam.filter.DustOverlay;
import com.dalremex.kojicam.filter.EffectType;
import com.dalremex.kojicam.filter.VignetteType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PhotoRenderer {
    /**
     * Only shrinks, keeping the aspect ratio. For 4000x3000 with target 1440, r is 0.36, giving
     * 1440x1080. An image that already fits is returned as the same instance. A new RenderScript
     * context is created on each resize.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, float targetSize) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w > targetSize || h > targetSize) {
            float r = targetSize / Math.max(w, h);
            int width = (int)(w * r);
            int height = (int)(h * r);
            RenderScript rs = RenderScript.create(context);
            return ImageScaler.resize(rs, bitmap, width, height);
        }
        return bitmap;
    }

    public static boolean hasEnoughMemory() {
        // Requires more than 200,000,000 bytes between the heap limit and the heap already
        // allocated. totalMemory counts free space inside the allocated heap, so this estimate is
        // conservative.
        return 200 * 1000 * 1000 < Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
    }

    public static Bitmap limitBitmapSize(Context context, Bitmap bitmap) {
        if (bitmap == null)
            return null;
        int size = Math.max(bitmap.getWidth(), bitmap.getHeight());

        int hdLimit = 1440;
        // At standard resolution the longest side is capped at 1440. At high resolution it is
        // capped at 1800, and only when memory is short, so a 4000 px image stays full size when
        // memory allows. The else branch also runs for standard images of 1440 or less, but those
        // are under 1800, so it changes nothing for them.
        if (!AppSettings.isHighResolution() && size > hdLimit) {
            bitmap = scaleBitmap(context, bitmap, hdLimit);
        } else {
            int highLimit = 1440 + 360;
            if (!hasEnoughMemory() && size > highLimit) {
                bitmap = scaleBitmap(context, bitmap, highLimit);
            }
        }
        return bitmap;
    }

    public static Bitmap applyLut(Context context, Bitmap bmp, int lutIndex, float alpha) {
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsic3DLUT script3DLut = ScriptIntrinsic3DLUT.create(rs, Element.U8_4(rs));

        Allocation inAllocation = Allocation.createFromBitmap(rs, bmp);
        Allocation outAllocation = Allocation.createTyped(rs, inAllocation.getType());

        // lutIndex must be a valid EffectType ordinal. Going by the index maths below, the image
        // is read as an 8x8 grid of 64x64 tiles, one tile per blue step, so it must be at least
        // 512 px on each side.
        Bitmap lut = BitmapFactory.decodeResource(context.getResources(), EffectType.values()[lutIndex].getLookupRes());

        int lutWidth = lut.getWidth();
        int lutHeight = lut.getHeight();
        int[] pixelArray = new int[lutWidth * lutHeight];
        int[] pixelArrayResult = new int[lutWidth * lutHeight];
        lut.getPixels(pixelArray, 0, lutWidth, 0, 0, lutWidth, lutHeight);

        // Builds a 64x64x64 table; lattice step n maps to input level n*4, from 0 to 252.
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                for (int z = 0; z < 64; z++) {
                    // Tile row is z/8 and tile column is z%8. Inside a tile, x runs across and y
                    // runs down, and lutWidth is the row stride.
                    int index = (z/8) * 64 + y;
                    index = index * lutWidth + (z % 8) * 64 + x;

                    // Blends from identity toward the LUT colour: alpha 0 keeps the input and
                    // alpha 1 uses the LUT fully. For x=10 (level 40), a LUT red of 100 and alpha
                    // 0.5, the result is 40 + 30 = 70.
                    int r = x * 4 + (int)(alpha * (Color.red(pixelArray[index]) - x * 4));
                    int g = y * 4 + (int)(alpha * (Color.green(pixelArray[index]) - y * 4));
                    int b = z * 4 + (int)(alpha * (Color.blue(pixelArray[index]) - z * 4));
                    // The channels are passed in reverse so that when each int is copied as four
                    // little-endian bytes, the cell's first byte holds red.
                    int color = Color.rgb(b, g, r);
                    // x varies fastest, then y, then z, matching the 64x64x64 type built below.
                    pixelArrayResult[z * 64 * 64 + y * 64 + x] = color;
                }
            }
        }

        lut.recycle();
        Type.Builder lutTypeBuilder = new Type.Builder(rs, Element.U8_4(rs));
        lutTypeBuilder.setX(64).setY(64).setZ(64);
        Allocation lutTbl = Allocation.createTyped(rs, lutTypeBuilder.create());
        lutTbl.copyFromUnchecked(pixelArrayResult);
        script3DLut.setLUT(lutTbl);

        script3DLut.forEach(inAllocation, outAllocation);
        // The result is written back into bmp, and that same bitmap is returned.
        outAllocation.copyTo(bmp);

        // Every RenderScript object made in this call is destroyed here, including the per-call
        // context.
        inAllocation.destroy();
        outAllocation.destroy();
        lutTbl.destroy();
        script3DLut.destroy();
        rs.destroy();

        return bmp;
    }

    /**
     * Three LIGHTEN passes onto the canvas: red only at full size, green only enlarged by
     * width/250 and height/500, blue only enlarged by width/100 and height/200. LIGHTEN keeps the
     * per-channel maximum, so green and blue spill slightly past red. At width 3000, green is 18
     * px wider and blue 45 px wider.
     */
    private static void drawBloom(Bitmap bmp, Canvas tempCanvas) {
        float sw = bmp.getWidth() * 1f;
        float sh = bmp.getHeight() * 1f;
        float offsetLight0 = bmp.getWidth() / 250f;
        float offsetLight = bmp.getWidth() / 100f;
        float offsetLight00 = bmp.getHeight() / 500f;
        float offsetLight01 = bmp.getHeight() / 200f;

        PorterDuffXfermode lighten = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);

        Paint paint = new Paint();
        paint.setXfermode(lighten);
        paint.setAlpha(255);

        ColorMatrix matrix = new ColorMatrix();
        // In the row-major 4x5 array, entries 0, 6 and 12 are the red, green and blue scale
        // factors; zeroing two of them keeps one channel.
        matrix.getArray()[6] = 0;
        matrix.getArray()[12] = 0;
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        tempCanvas.drawBitmap(bmp, null, new RectF(0, 0, sw, sh), paint);

        ColorMatrix matrix1 = new ColorMatrix();
        matrix1.getArray()[0] = 0;
        matrix1.getArray()[12] = 0;
        paint.setColorFilter(new ColorMatrixColorFilter(matrix1));
        // The rectangle grows by half the offset to the left and top but by the full offset to the
        // right and bottom, so each enlarged copy also shifts slightly toward the bottom right.
        tempCanvas.drawBitmap(bmp, null, new RectF(-offsetLight0 / 2, -offsetLight00 / 2, sw + offsetLight0, sh + offsetLight00), paint);

        ColorMatrix matrix2 = new ColorMatrix();
        matrix2.getArray()[0] = 0;
        matrix2.getArray()[6] = 0;
        paint.setColorFilter(new ColorMatrixColorFilter(matrix2));
        tempCanvas.drawBitmap(bmp, null, new RectF(-offsetLight / 2, -offsetLight01 / 2, sw + offsetLight, sh + offsetLight01), paint);
    }

    /**
     * Draws layers in this order: base image (bloom or a plain copy), dust, light leak, vignette,
     * then date stamp. An id of 0 or less skips its layer. Each alpha from 0 to 1 becomes a paint
     * alpha from 0 to 255. bmp is recycled before returning, so callers must use only the returned
     * bitmap.
     */
    public static Bitmap applyVintageEffects(Context context, Bitmap bmp, boolean highlightPreset,
                                             int leakId, float leakAlpha,
                                             int dustId, float dustAlpha,
                                             int vignId, float vignetteAlpha,
                                             boolean needDateStamp, Date date) {
        System.currentTimeMillis();

        if (bmp == null)
            return null;

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // A mutable copy of the same size and config becomes the canvas every layer draws onto.
        Bitmap tempBmp = Bitmap.createBitmap(width, height, bmp.getConfig());
        Canvas tempCanvas = new Canvas(tempBmp);

        // highlight
        if (highlightPreset) {
            drawBloom(bmp, tempCanvas);
        } else {
            Matrix m = new Matrix();
            // The identity matrix copies the photo pixel for pixel.
            tempCanvas.drawBitmap(bmp, m, null);
        }

        System.currentTimeMillis();

        if (dustId > 0) {
            // dustId must be a valid DustOverlay ordinal.
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), DustOverlay.values()[dustId].getImageRes());

            int w = b.getWidth();
            int h = b.getHeight();
            Rect src = null;
            float dustAr = w * 1f / h;
            float bmpAr = width * 1f / height;
            // Center-crops the overlay to the photo's aspect ratio; square photos leave src null
            // and use the whole overlay. Example: a 2000x1500 overlay on a 3000x2000 photo gives
            // newH 1333 and rows 83 to 1415.
            if (height != width) {
                if (dustAr > bmpAr) {
                    int newW = (int)(h * bmpAr);
                    int leftOffset = (w - newW) / 2;
                    int rightOffset = leftOffset + newW - 1;
                    if (rightOffset > w - 1) {
                        rightOffset = w - 1;
                    }

                    src = new Rect(leftOffset, 0, rightOffset, h - 1);
                } else {
                    int newH = (int)(w / bmpAr);
                    int topOffset = (h - newH) / 2;
                    int bottomOffset = topOffset + newH - 1;
                    if (bottomOffset > h - 1) {
                        bottomOffset = h - 1;
                    }
                    src = new Rect(0, topOffset, w - 1, bottomOffset);
                }
            }

            Paint paint = new Paint();
            paint.setAlpha((int)(dustAlpha * 255));
            PorterDuffXfermode screen = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
            paint.setXfermode(screen);
            // SCREEN can only brighten, so dust adds light specks scaled by dustAlpha.
            tempCanvas.drawBitmap(b, src,
                    new RectF(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight()), paint);
            b.recycle();
        }

        System.currentTimeMillis();

        if (leakId > 0) {
            int drawable = R.drawable.lightleak1;
            try {
                // Light leaks are found by resource name, so each leakId needs a matching drawable
                // named lightleak followed by the id.
                String name = "lightleak" + leakId;
                drawable = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            } catch (Exception e) {
            }
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), drawable);

            Paint paint = new Paint();
            paint.setAlpha((int)(leakAlpha * 255));
            PorterDuffXfermode screen = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
            paint.setXfermode(screen);
            tempCanvas.drawBitmap(b, null,
                    new RectF(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight()), paint);
            b.recycle();
        }

        // draw vignette
        if (vignId > 0) {
            int drawable = R.drawable.vignette_0_preview;
            try {
                String name = "vignette_" + vignId;
                // Vignettes are found by resource name, so each vignId needs a drawable named
                // vignette_ followed by the id, and must also be a valid VignetteType ordinal.
                drawable = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            } catch (Exception e) {
            }
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), drawable);

            Paint paint = new Paint();
            paint.setAlpha((int)(vignetteAlpha * 255));
            PorterDuffXfermode op;
            // Variant 0 is painted normally over the photo; any other variant uses SCREEN and so
            // only brightens.
            if (VignetteType.values()[vignId].getVariant() == 0)
                op = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
            else
                op = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
            paint.setXfermode(op);

            tempCanvas.drawBitmap(b, null,
                    new RectF(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight()), paint);
            b.recycle();
        }

        System.currentTimeMillis();

        // draw date
        if (needDateStamp) {
            String datestamp = PhotoRenderer.formatDateStamp(date);
            drawDateStamp(tempCanvas, context, datestamp, width, height);
        }

        System.currentTimeMillis();

        bmp.recycle();

        return tempBmp;
    }

    /**
     * Draws the stamp twice at the same spot: first amber fill with an orange-red glow, then an
     * orange-red outline on top. Text size is 170/3000 of the shorter side, so 4000x3000 gives 170
     * px. The glow radius uses the width: 4000 gives about 26.7.
     */
    private static void drawDateStamp(Canvas tempCanvas, Context context, String datestamp, int width, int height) {
        Paint tpaint = new Paint();
        tpaint.setAntiAlias(true);
        tpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        tpaint.setColor(Color.rgb(255, 191, 0));

        int dtSize = (width * 170) / 3000;
        if (width > height)
            dtSize = (height * 170) / 3000;
        tpaint.setTextSize(dtSize);

        // Letter spacing needs API 21, so older devices draw tighter text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tpaint.setLetterSpacing(0.2f);
        }
        tpaint.setTypeface(Typeface.create(ResourcesCompat.getFont(context, R.font.date_stamp), Typeface.ITALIC));
        // The position is measured after size, spacing and typeface are set, because those change
        // the text bounds.
        Point pos = computeStampPosition(tpaint, datestamp, width, height);

        float glowRadius = width * 20.0f / 3000.0f;
        tpaint.setShadowLayer(glowRadius, 0, 0, Color.rgb(255, 43, 0));
        tempCanvas.drawText(datestamp, pos.x, pos.y, tpaint);

        // The shadow layer is still set, so the outline pass glows too.
        tpaint.setStyle(Paint.Style.STROKE);

        int stroke = computeStrokeWidth(width, height);
        tpaint.setStrokeWidth(stroke);
        tpaint.setColor(Color.rgb(255, 43, 0));
        tempCanvas.drawText(datestamp, pos.x, pos.y, tpaint);
    }

    /**
     * Outline is 1 px, or 2 px when both sides are at least 2000.
     */
    private static int computeStrokeWidth(int width, int height) {
        int stroke = 1;
        if (Math.min(width, height) >= 2000)
            stroke = 2;
        return stroke;
    }

    /**
     * Right-aligns the text with padding of 10% of the width. The bottom padding also uses the
     * width, so for width 3000 the baseline sits 300 px above the bottom.
     */
    private static Point computeStampPosition(Paint tpaint, String datestamp, int width, int height) {
        Point pos;
        Rect bounds = new Rect();
        tpaint.getTextBounds(datestamp, 0, datestamp.length(), bounds);
        int padding = 10 * width / 100;
        pos = new Point(width - padding - bounds.width(), height - padding);
        return pos;
    }

    /**
     * Returns a transparent ARGB_8888 overlay with only the stamp, placed as it would be on a
     * photo of that size.
     */
    public static Bitmap createDateStampBitmap(Context context, int width, int height, Date date) {
        String datestamp = formatDateStamp(date);
        Bitmap tempBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBmp);

        drawDateStamp(tempCanvas, context, datestamp, width, height);

        return tempBmp;
    }

    /**
     * A null date gives an empty string. The pattern from settings must produce exactly three
     * space-separated fields, or the indexing below throws. An apostrophe marks the year: fields A
     * B C become 'A B C for the yy MM dd pattern and A B 'C otherwise. SimpleDateFormat uses the
     * default locale.
     */
    public static String formatDateStamp(Date date) {
        if (date == null)
            return "";
        String pattern = AppSettings.getDateStampFormat();
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] splittedDt = df.format(calendar.getTime()).split(" ");
        String datestamp;
        if (pattern.equals("yy MM dd"))
            datestamp = "'" + splittedDt[0] + " " + splittedDt[1] + " " + splittedDt[2];
        else
            datestamp = splittedDt[0] + " " + splittedDt[1] + " '" + splittedDt[2];
        return datestamp;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        if (options.outWidth > reqWidth  || options.outHeight > reqHeight) {
            // Uses the ceiling of the larger ratio: 4000x3000 into 1000x1000 gives ratios 4 and 3,
            // so 4, and a 1000x750 result. The decoder rounds sample sizes down to a power of two,
            // so a ratio of 3 decodes at 2 and can exceed the request.
            options.inSampleSize = (int) Math.ceil(Math.max(options.outWidth * 1.0 / reqWidth, options.outHeight * 1.0 / reqHeight));
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }
}
