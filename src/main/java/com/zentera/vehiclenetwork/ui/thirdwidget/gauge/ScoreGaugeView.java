/*
 * Draws a score gauge made of a gray 270-degree track starting at 135 degrees, a yellow progress
 * arc over it, a white center disc and centered score text. setData sets the label and text size,
 * turns the score into a sweep angle and animates the progress arc up to it from zero. Each
 * animation frame writes sweepAngle and calls invalidate(). onDraw reads only sweepAngle and
 * scoreText, so those two fields are the state shared by setData, the animator and drawing.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.gauge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

public class ScoreGaugeView extends View {
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Progress arc length in degrees, which is 0 to 270 for scores 0 to 100. It is overwritten on
     * every animation frame.
     */
    float sweepAngle = 0;
    String scoreText = "";

    public ScoreGaugeView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        int yellowGray = Color.parseColor("#d9d6c3");
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(yellowGray);
        trackPaint.setStyle(Paint.Style.STROKE);
        // Both arcs use this width so the progress stroke lies exactly over the track.
        float strokeWidth = 25f;
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(0xfff3b521);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Runs from start to end over 2000 ms, storing each frame in sweepAngle and redrawing.
     */
    private void animateSweep(float start, float end) {
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);
        anim.setDuration(2000);

        anim.setTarget(sweepAngle);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = ((float) animation.getAnimatedValue());
                invalidate();
            }
        });

        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getMeasuredHeight() / 2;
        int width = getMeasuredWidth() / 2;
        // The radius is half the smaller side, and the 25 px margin keeps the 25-wide stroke
        // inside the view. For example, a 400x300 view gives height=150, width=200 and r=150, so
        // the rect is (75,25,325,275).
        int r = height < width ? height : width;
        int margin = 25;
        RectF rectF = new RectF(width - r + margin, height - r + margin, width + r - margin, height + r - margin);

        canvas.drawArc(rectF, 135f, 270f, false, trackPaint);
        // 然后绘制进度
        canvas.drawArc(rectF, 135f, sweepAngle, false, progressPaint);
        // 绘制中心圆形
        canvas.drawCircle(width, height, r / 2, circlePaint);

        Rect bounds = new Rect();
        textPaint.getTextBounds(scoreText, 0, scoreText.length(), bounds);
        int textHeight = bounds.height();
        float textWidth = textPaint.measureText(scoreText);
        // The text's left edge is placed half its measured width left of center, and its baseline
        // half its bounds height below center, which roughly centers the glyphs in the disc.
        canvas.drawText(scoreText, width - textWidth / 2, height + textHeight / 2, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(int nData) {
        Log.i("nData === ", nData + "");
        int textSize = 100;
        // A zero score shows a placeholder label at half the normal text size instead of the
        // number.
        if (0 == nData) {
            textSize = 50;
            scoreText = "无评分";
        } else {
            scoreText = nData + "";
        }
        textPaint.setTextSize(textSize);
        // For example, a score of 50 gives 50/100*270 = 135 degrees and a score of 100 fills the
        // whole track.
        sweepAngle = nData / 100f * 270f;
        // The animator starts at 0, so each call redraws the arc growing from empty rather than
        // from the previous score.
        animateSweep(0, sweepAngle);
    }
}
