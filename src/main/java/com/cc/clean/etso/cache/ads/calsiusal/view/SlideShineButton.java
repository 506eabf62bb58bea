package com.cc.clean.etso.cache.ads.calsiusal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("DrawAllocation")
public class SlideShineButton extends Button {
    private Paint paint;
    private Matrix gradientMatrix;
    private int position = 0;
    private int frameDelay = 30;
    private int cycleLength = 30;
    private int shineWidth = 150;
    private boolean running = true;
    private ShineThread shineThread;
    private Handler handler;

    public SlideShineButton(Context context) {
        this(context, null);
    }

    public SlideShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShineButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ShineThread sends redraw requests from its own thread. This handler runs invalidate on
        // the main looper, where view calls belong.
        handler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                SlideShineButton.this.invalidate();
            }
        };
        gradientMatrix = new Matrix();
        gradientMatrix.setRotate(40);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onAttachedToWindow() {
        running = true;
        shineThread = new ShineThread();
        shineThread.start();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop ends at its next check of running, which can be up to about 1.03 s later if the
        // thread is in the pause. A thread that a later attach has replaced ends at that check too.
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Turns the counter, which ShineThread keeps between 30 and 60, into a frame index from 0
        // to 29.
        int position = (this.position - 1) % cycleLength;
        // Uses integer division before the float conversion. With a 400 px width and shineWidth
        // 100, step is (400 + 200) / 30 = 20, so the band moves 20 px per frame.
        float step = (getWidth() + shineWidth * 2) / cycleLength;
        // Takes effect from the next frame on. The first frame still uses the initial 150.
        shineWidth = getWidth() / 4;
        // Translucent white band sliding across the button, tilted by the matrix
        LinearGradient shader = new LinearGradient(shineWidth + position
                * step, 0, position * step,
        0, new int[]{0xFAFAFA, 0x80FAFAFA, 0xFAFAFA}, new float[]{
                0, 0.5f, 1}, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(gradientMatrix);
        paint.setShader(shader);
        canvas.drawPaint(paint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Advances the shine position and requests a redraw while the view is running
    class ShineThread extends Thread {

        /**
         * Resets the shared counter so a new thread starts its sweep at frame index 0.
         */
        public ShineThread() {
            position = cycleLength;
        }

        @Override
        public void run() {
            try {
                // One sweep is 30 frames of 30 ms, about 0.9 s, followed by the 1 s pause.
                while (running && shineThread == this) {
                    position++;
                    sleep(frameDelay);
                    // Pause for a second after each full sweep
                    if (position > 0 && position % cycleLength == 0) {
                        sleep(1000);
                        position = cycleLength;
                    }
                    handler.obtainMessage().sendToTarget();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
