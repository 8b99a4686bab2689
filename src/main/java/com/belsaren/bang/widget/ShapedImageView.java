/*
 * Draws an image view with its corners cut away and an optional border along the outline that
 * remains. In circle mode, the default, every corner uses one radius equal to half the smaller
 * side. Otherwise each corner uses its own radius. onDraw renders the image into an offscreen
 * layer. Each of the four corner helpers then erases the area outside its arc with a DST_OUT
 * paint. When the border width is positive, it also fills a border band with an SRC_ATOP paint, so
 * the border lands only on image pixels that survived. Radii, mode and border come from XML
 * attributes or the setters, and the circle radius stays zero until onMeasure has run.
 */
package com.belsaren.bang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.belsaren.bang.R;

public class ShapedImageView extends AppCompatImageView {

    //绘制圆形
    private boolean isCircle = true;
    //圆角半径
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    //画笔
    private Paint roundPaint;
    /**
     * Used only as the layer paint for saveLayer in onDraw; with no transfer mode the layer is
     * composited back normally.
     */
    private Paint imagePaint;
    /**
     * Null until a positive border width is set; it is used only behind borderWidth > 0 checks,
     * and both paths that make the width positive create it first.
     */
    private Paint borderPaint;

    private int borderColor;
    /**
     * Zero or less turns the border off, since every corner helper checks it before building a
     * band.
     */
    private float borderWidth;

    /**
     * Half the smaller measured side: a 200 by 120 view gives 60, so the short ends become
     * semicircles, and a square becomes a full circle. Before the first measure it is 0, so circle
     * mode cuts nothing.
     */
    private float defRadius = 0f;

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP fills the whole view with the drawable, so no empty area is left inside the
        // cut outline; the overridden setScaleType below still lets callers replace it.
        super.setScaleType(ScaleType.CENTER_CROP);//设置ScaleType模式

        if (attrs != null) {
            // Attributes are read by index: the value at index 5 is the default for each corner
            // radius (indices 6, 7, 0 and 1), so one radius attribute rounds all four corners
            // unless a corner overrides it.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyCircleImageView);
            float dp_0 = 0;

            // 所有圆角
            float radius = ta.getDimension(5, dp_0);

            topLeftRadius = ta.getDimension(6, radius);
            topRightRadius = ta.getDimension(7, radius);
            bottomLeftRadius = ta.getDimension(0, radius);
            bottomRightRadius = ta.getDimension(1, radius);

            isCircle = ta.getBoolean(4, true);

            borderColor = ta.getColor(2, Color.WHITE);
            borderWidth = ta.getDimension(3, dp_0);

            ta.recycle();
        }

        //画笔
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setDither(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT clears destination pixels wherever this paint fills, so a corner wedge turns
        // that part of the image transparent; the colour itself never shows.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));


        imagePaint = new Paint();
        imagePaint.setXfermode(null);

        // Without a positive XML width the border paint stays null until setBorder receives a
        // positive width.
        if (borderWidth > 0) {
            setBorderPaint();
        }
    }

    /**
     * Builds the border paint once. Its colour is set here on creation, and setBorder updates it
     * on later calls with a positive width.
     */
    private void setBorderPaint() {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setAntiAlias(true);
            borderPaint.setDither(true);
            borderPaint.setStyle(Paint.Style.FILL);
            //显示上层图像在已有图像之上
            borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        }
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    /**
     * Arguments run clockwise from top left, unlike the field order; these radii are read only
     * while circle mode is off, on the next draw.
     */
    public void setRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        defRadius = Math.min(getMeasuredWidth(), getMeasuredHeight())/2f;
    }

    /**
     * A width of zero or less leaves the paint and its colour untouched but disables drawing the
     * border; a positive width creates the paint if needed and applies the new colour.
     */
    public void setBorder(int borderColor, float borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;

        if (this.borderWidth > 0) {
            setBorderPaint();
            borderPaint.setColor(this.borderColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The layer confines the DST_OUT erasing to the image drawn here, so what lies behind the
        // view is not cleared; restoreToCount below composites the result.
        int sc = canvas.saveLayer(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);

        // The image must be in the layer first: the corner fills cut into it, and SRC_ATOP colours
        // only existing pixels, so the border shows over the image and not in erased corners.
        super.onDraw(canvas);

        if (isCircle) {
            this.drawTopLeft(canvas, defRadius);
            this.drawTopRight(canvas, defRadius);
            this.drawBottomLeft(canvas, defRadius);
            this.drawBottomRight(canvas, defRadius);
        } else {
            // A radius of 0 skips that corner's cut, but its border band is still drawn when the
            // width is positive.
            this.drawTopLeft(canvas, topLeftRadius);
            this.drawTopRight(canvas, topRightRadius);
            this.drawBottomLeft(canvas, bottomLeftRadius);
            this.drawBottomRight(canvas, bottomRightRadius);
        }

        canvas.restoreToCount(sc);
    }

    /**
     * Fills the wedge between the view's corner and a quarter arc centred at (r, r), running from
     * the top point (r, 0) counterclockwise to the left point (0, r); for r = 20 the wedge is
     * bounded by (0, 20), (-5, -5), (20, 0) and that arc.
     */
    private void drawTopLeft(Canvas canvas, float topLeftRadius) {
        if (topLeftRadius > 0) {//左上角
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(-5, -5);//延伸到视图外，覆盖边缘像素
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }

        if (borderWidth > 0) {
            Path path = new Path();
            int w = getWidth();
            int h = getHeight();

            // In circle mode the band is a quarter ring between the outer arc of radius r and an
            // inner arc of radius r minus borderWidth, both centred at (r, r); r = 60 and width 4
            // give a ring from radius 56 to 60.
            if (isCircle) {
                path.moveTo(0, topLeftRadius);
                path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -180, 90);
                path.lineTo(topLeftRadius, borderWidth);
                path.arcTo(new RectF(borderWidth, borderWidth, 2 * topLeftRadius - borderWidth, 2 * topLeftRadius - borderWidth), -90, -90);
                path.close();
            } else {
                // Otherwise the band is an L shape covering this corner's quarter of the outline.
                // It runs from the top midpoint along the top edge, round the outer arc and down
                // the left edge to mid-height, then back borderWidth inside. The four helpers'
                // bands meet at the edge midpoints.
                path.moveTo(w/2, 0);
                path.lineTo(topLeftRadius, 0);
                path.arcTo(new RectF(0, 0, 2*topLeftRadius, 2 * topLeftRadius), -90, -90);
                path.lineTo(0, h/2);
                path.lineTo(borderWidth, h/2);
                path.lineTo(borderWidth, topLeftRadius);
                path.arcTo(new RectF(borderWidth, borderWidth, 2*topLeftRadius - borderWidth, 2 * topLeftRadius - borderWidth), -90 - 90, 90);
                path.lineTo(w/2, borderWidth);
                path.close();
            }

            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * Mirror of drawTopLeft about the vertical centre line: the arc is centred at (w - r, r), and
     * the wedge's arc turns counterclockwise from the right point (w, r) to the top point (w - r,
     * 0).
     */
    private void drawTopRight(Canvas canvas, float topRightRadius) {
        if (topRightRadius > 0) {
            int w = getWidth();
            Path path = new Path();
            path.moveTo(w - topRightRadius, 0);
            path.lineTo(w + 5, -5);
            path.lineTo(w, topRightRadius);
            path.arcTo(new RectF(w - topRightRadius * 2, 0, w, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }

        if (borderWidth > 0) {
            Path path = new Path();
            int w = getWidth();
            int h = getHeight();

            if (isCircle) {
                path.moveTo(w - topRightRadius, 0);
                path.arcTo(new RectF(w - 2 * topRightRadius, 0, w, 2 * topRightRadius), -90, 90);
                path.lineTo(w - borderWidth, topRightRadius);
                path.arcTo(new RectF(w - 2 * topRightRadius + borderWidth, borderWidth, w - borderWidth, 2 * topRightRadius - borderWidth), 0, -90);
                path.close();
            } else {
                path.moveTo(w/2, 0);
                path.lineTo(w - topRightRadius, 0);
                path.arcTo(new RectF(w - 2 * topRightRadius, 0, w, 2 * topRightRadius), -90, 90);
                path.lineTo(w, h/2);
                path.lineTo(w - borderWidth, h/2);
                path.lineTo(w - borderWidth, topRightRadius);
                path.arcTo(new RectF(w - 2 * topRightRadius + borderWidth, borderWidth, w - borderWidth, 2 * topRightRadius - borderWidth), 0, -90);
                path.lineTo(w/2, borderWidth);
                path.close();
            }

            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * Mirror of drawTopLeft about the horizontal centre line: the arc is centred at (r, h - r),
     * and the wedge's arc turns clockwise from the bottom point (r, h) to the left point (0, h -
     * r).
     */
    private void drawBottomLeft(Canvas canvas, float bottomLeftRadius) {
        if (bottomLeftRadius > 0) {
            int h = getHeight();
            Path path = new Path();
            path.moveTo(0, h - bottomLeftRadius);
            path.lineTo(-5, h + 5);
            path.lineTo(bottomLeftRadius, h);
            path.arcTo(new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h), 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }

        if (borderWidth > 0) {
            Path path = new Path();
            int h = getHeight();
            int w = getWidth();

            if (isCircle) {
                path.moveTo(0, h - bottomLeftRadius);
                path.arcTo(new RectF(0, h - 2 * bottomLeftRadius, 2 * bottomLeftRadius, h), -180, -90);
                path.lineTo(bottomLeftRadius, h - borderWidth);
                path.arcTo(new RectF(borderWidth, h - 2 * bottomLeftRadius + borderWidth, 2 * bottomLeftRadius - borderWidth, h - borderWidth), 90, 90);
                path.close();
            } else {
                // This band starts at the left edge's midpoint and ends at the bottom edge's
                // midpoint, joining the top-left band at mid-height and the bottom-right band at
                // mid-width.
                path.moveTo(0, h/2);
                path.lineTo(0, bottomLeftRadius);
                path.arcTo(new RectF(0, h - 2 * bottomLeftRadius, 2 * bottomLeftRadius, h), -180, -90);
                path.lineTo(w/2, h);
                path.lineTo(w/2, h - borderWidth);
                path.lineTo(bottomLeftRadius, h - borderWidth);
                path.arcTo(new RectF(borderWidth, h - 2 * bottomLeftRadius + borderWidth, 2 * bottomLeftRadius - borderWidth, h - borderWidth), 90, 90);
                path.lineTo(borderWidth, h/2);
                path.close();
            }

            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * Mirror of drawTopLeft through the view's centre, with the arc centred at (w - r, h - r).
     */
    private void drawBottomRight(Canvas canvas, float bottomRightRadius) {
        if (bottomRightRadius > 0) {
            int h = getHeight();
            int w = getWidth();
            Path path = new Path();
            path.moveTo(w - bottomRightRadius, h);
            path.lineTo(w + 5, h + 5);
            path.lineTo(w, h - bottomRightRadius);
            path.arcTo(new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h), 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }

        if (borderWidth > 0) {
            Path path = new Path();
            int w = getWidth();
            int h = getHeight();

            if (isCircle) {
                path.moveTo(w - bottomRightRadius, h);
                // A start angle of -270 equals 90, the bottom point (w - r, h) where the path
                // already sits, so no connecting line is added; sweeping -90 reaches the right
                // point (w, h - r).
                path.arcTo(new RectF(w - 2 * bottomRightRadius, h - 2 * bottomRightRadius, w, h), -270, -90);
                path.lineTo(w - borderWidth, h - bottomRightRadius);
                path.arcTo(new RectF(w - 2 * bottomRightRadius + borderWidth, h - 2 * bottomRightRadius + borderWidth, w - borderWidth, h - borderWidth), 0, 90);
                path.close();
            } else {
                path.moveTo(w/2, h);
                path.lineTo(w - bottomRightRadius, h);
                path.arcTo(new RectF(w - 2 * bottomRightRadius, h - 2 * bottomRightRadius, w, h), -270, -90);
                path.lineTo(w, h/2);
                path.lineTo(w - borderWidth, h/2);
                path.lineTo(w - borderWidth, h - bottomRightRadius);
                path.arcTo(new RectF(w - 2 * bottomRightRadius + borderWidth, h - 2 * bottomRightRadius + borderWidth, w - borderWidth, h - borderWidth), 0, 90);
                path.lineTo(w/2, h - borderWidth);
                path.close();
            }

            canvas.drawPath(path, borderPaint);
        }
    }
}
