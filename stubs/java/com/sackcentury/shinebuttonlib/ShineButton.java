// Stand-in for com.sackcentury.shinebuttonlib.ShineButton (ShineButton library): the served 1.0.0
// needs AndroidX appcompat and an interpolator library that no registry here serves, so this is a
// small working replacement with the members the app calls. Built with an Activity context, or
// after init(Activity), a click toggles the checked state, tells the check-state listener, then
// runs the click listener the app set. It draws a plain star: solid gold when checked, a grey
// outline when not.
package com.sackcentury.shinebuttonlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ShineButton extends ImageView {

    private static final int CHECKED_COLOR = 0xFFFFB300;
    private static final int UNCHECKED_COLOR = 0xFF9E9E9E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private boolean isChecked = false;
    private OnCheckedChangeListener listener;
    private OnButtonClickListener onButtonClickListener;

    public ShineButton(Context context) {
        super(context);
        if (context instanceof Activity) init((Activity) context);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) init((Activity) context);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof Activity) init((Activity) context);
    }

    public void init(Activity activity) {
        onButtonClickListener = new OnButtonClickListener();
        setOnClickListener(onButtonClickListener);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** anim only starts the library's shine animation, which this stand-in does not have. */
    public void setChecked(boolean checked, boolean anim) {
        isChecked = checked;
        invalidate();
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    public void setOnCheckStateChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** As in the library: before init the app's click listener is not kept. */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l instanceof OnButtonClickListener) {
            super.setOnClickListener(l);
        } else if (onButtonClickListener != null) {
            onButtonClickListener.listener = l;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
        paint.setColor(isChecked ? CHECKED_COLOR : UNCHECKED_COLOR);
        paint.setStyle(isChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawPath(star, paint);
    }

    private class OnButtonClickListener implements OnClickListener {
        OnClickListener listener;

        @Override
        public void onClick(View view) {
            isChecked = !isChecked;
            invalidate();
            if (ShineButton.this.listener != null) ShineButton.this.listener.onCheckedChanged(view, isChecked);
            if (listener != null) listener.onClick(view);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }
}
