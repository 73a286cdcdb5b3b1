// Stand-in for the angads25 toggle library (com.github.angads25.toggle), which no registry here serves: a switch that a tap flips; the listener hears each change.
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class LabeledSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean on;
    private OnToggledListener listener;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnToggledListener(OnToggledListener listener) {
        this.listener = listener;
    }

    public void setOn(boolean on) {
        if (this.on == on) return;
        this.on = on;
        invalidate();
        if (listener != null) listener.onSwitched(this, on);
    }

    @Override
    public boolean performClick() {
        setOn(!on);
        return super.performClick();
    }

    /**
     * Draws only a rounded bar, white when on and gray when off; the library's switch also draws
     * its on and off labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(on ? Color.WHITE : Color.GRAY);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
