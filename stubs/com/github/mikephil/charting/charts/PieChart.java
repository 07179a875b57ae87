// Stand-in for MPAndroidChart's PieChart view (com.github.mikephil.charting.charts), written from this app's callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * A pie chart that holds its PieData and draws one slice per entry (value / sum of the set),
 * with each slice's label and, when the set draws values, its value or percentage. A tap on a
 * slice highlights it and tells the OnChartValueSelectedListener; a tap off the ring, or on the
 * slice already highlighted, selects nothing.
 */
public class PieChart extends View {
    private PieData data;
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private String description = "";
    private String noDataText = "No chart data available.";
    private String centerText = "";
    private float centerTextSizeDp = 12f;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean highlightPerTap = true;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private float rotationAngle = 270f;
    private float phase = 1f;
    private int highlighted = -1;
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private float centerX, centerY, radius;
    private float downX, downY, lastAngle;
    private boolean rotating;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    /** Drops the data; the chart then shows its no-data text. */
    public void clear() {
        data = null;
        highlighted = -1;
        invalidate();
    }

    /** Takes in changes made to the data after setData: a highlight past the last slice is dropped. */
    public void notifyDataSetChanged() {
        List<Entry> entries = entries();
        if (entries == null || highlighted >= entries.size()) highlighted = -1;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
        invalidate();
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText == null ? "" : centerText;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSizeDp = size;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Slices then show their share of the sum in percent instead of their raw value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /** Highlights the slices named, without telling the listener; null or empty clears it. */
    public void highlightValues(Highlight[] highlights) {
        highlighted = -1;
        if (highlights != null && highlights.length > 0 && highlights[0] != null) {
            highlighted = sliceOfXIndex(highlights[0].getXIndex());
        }
        invalidate();
    }

    /** Grows the slices from nothing to their full angle over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The library runs its x and y phases separately, each over its own duration; this stub
        // drives one phase for every slice over the longer of the two durations.
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phase = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private List<Entry> entries() {
        return data == null || data.getDataSet() == null ? null : data.getDataSet().getYVals();
    }

    private int sliceOfXIndex(int xIndex) {
        List<Entry> entries = entries();
        if (entries == null) return -1;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getXIndex() == xIndex) return i;
        }
        return -1;
    }

    /** The pie's centre and radius in this view, leaving room for the legend when it is drawn. */
    private void layoutPie() {
        float legendSpace = legend.isEnabled() && data != null ? dp(24) : 0f;
        centerX = getWidth() / 2f;
        centerY = (getHeight() - legendSpace) / 2f;
        radius = Math.max(0f, Math.min(getWidth(), getHeight() - legendSpace) / 2f - dp(10));
    }

    private float dp(float v) {
        return v * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutPie();
        if (data == null) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            canvas.drawText(noDataText == null ? "" : noDataText, centerX, getHeight() / 2f, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = entries();
        float sum = data.getYValueSum();
        float holeRadius = radius * holeRadiusPercent / 100f;
        if (entries != null && sum > 0f) {
            float angle = rotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = Math.abs(entries.get(i).getVal()) / sum * 360f * phase;
                float shift = i == highlighted ? dp(8) : 0f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
                oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                drawSliceText(canvas, set, entries.get(i), sum, mid, holeRadius);
                angle += sweep;
            }
        }
        if (holeRadiusPercent > 0f) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(centerX, centerY, holeRadius, paint);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(centerTextSizeDp));
            String[] lines = centerText.split("\n");
            float lineHeight = textPaint.getFontSpacing();
            float y = centerY - lineHeight * (lines.length - 1) / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, centerX, y, textPaint);
                y += lineHeight;
            }
        }
        textPaint.setTextSize(dp(9));
        if (description.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(5), getHeight() - dp(5), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (legend.isEnabled() && entries != null) {
            float x = dp(5);
            float y = getHeight() - dp(8);
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < entries.size(); i++) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
                x += dp(11);
                String label = label(entries.get(i));
                textPaint.setColor(Color.BLACK);
                canvas.drawText(label, x, y, textPaint);
                x += textPaint.measureText(label) + dp(8);
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    private String label(Entry entry) {
        List<String> xVals = data.getXVals();
        int x = entry.getXIndex();
        return x >= 0 && x < xVals.size() && xVals.get(x) != null ? String.valueOf(xVals.get(x)) : "";
    }

    /** The slice's label, and under it its value (or percentage) when the set draws values. */
    private void drawSliceText(Canvas canvas, PieDataSet set, Entry entry, float sum, double mid, float holeRadius) {
        String label = label(entry);
        String value = "";
        if (set.isDrawValuesEnabled()) {
            float v = usePercentValues ? Math.abs(entry.getVal()) / sum * 100f : entry.getVal();
            value = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(v) : String.valueOf(v);
        }
        if (label.length() == 0 && value.length() == 0) return;
        float r = holeRadiusPercent > 0f ? (radius + holeRadius) / 2f : radius * 0.6f;
        float x = centerX + (float) Math.cos(mid) * r;
        float y = centerY + (float) Math.sin(mid) * r;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dp(set.getValueTextSize()));
        if (label.length() > 0 && value.length() > 0) {
            canvas.drawText(label, x, y, textPaint);
            canvas.drawText(value, x, y + textPaint.getFontSpacing(), textPaint);
        } else {
            canvas.drawText(label.length() > 0 ? label : value, x, y - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }

    private float angleAt(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layoutPie();
                downX = event.getX();
                downY = event.getY();
                lastAngle = angleAt(downX, downY);
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (rotationEnabled && (rotating || Math.hypot(event.getX() - downX, event.getY() - downY) > slop)) {
                    rotating = true;
                    float a = angleAt(event.getX(), event.getY());
                    rotationAngle = ((rotationAngle + a - lastAngle) % 360f + 360f) % 360f;
                    lastAngle = a;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!rotating) {
                    performClick();
                    if (highlightPerTap) selectAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Maps a tap to the slice under it, by its distance from the centre and its angle. */
    private void selectAt(float x, float y) {
        List<Entry> entries = entries();
        float sum = data.getYValueSum();
        double distance = Math.hypot(x - centerX, y - centerY);
        int slice = -1;
        if (entries != null && sum > 0f && distance <= radius && distance >= radius * holeRadiusPercent / 100f) {
            float angle = ((angleAt(x, y) - rotationAngle) % 360f + 360f) % 360f;
            float start = 0f;
            for (int i = 0; i < entries.size() && slice < 0; i++) {
                start += Math.abs(entries.get(i).getVal()) / sum * 360f * phase;
                if (angle < start) slice = i;
            }
        }
        if (slice < 0 || slice == highlighted) {
            highlighted = -1;
            invalidate();
            if (listener != null) listener.onNothingSelected();
            return;
        }
        highlighted = slice;
        invalidate();
        Entry entry = entries.get(slice);
        if (listener != null) listener.onValueSelected(entry, 0, new Highlight(entry.getXIndex(), 0));
    }
}
