/*
 * Draws a rounded rectangle configured through Builder, in layers: a drop shadow, a solid or
 * gradient fill, a second gradient fill, an inner shadow along the edges and a stroke. Each layer
 * is optional. The constructor copies the shadow settings, stroke colors and fixed corner radii
 * out of the builder. draw reads the other settings from the builder on every call, so edits
 * through getBuild after create reach only those. setBounds must run before the first draw,
 * because it computes the area the shape occupies and the rectangle the shadow is cast from. draw
 * applies its layers in a fixed order, each later one painting over the earlier.
 */
package com.eltetia.cloud.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CommonShapeDrawable extends Drawable {

    private final int[] mStrokeColors;

    private int mShadowRadius;
    private int mOffsetX;
    private int mOffsetY;
    /**
     * Eight values in Path.addRoundRect order, one x and one y radius per corner going clockwise
     * from top-left; all zeros give square corners.
     */
    private final float[] mRadii;
    private Paint mBgPaint;

    private Paint mShadowPaint;

    /**
     * One path shared by every layer in draw; each layer resets it before adding its outline.
     */
    private final Path path;
    private RectF mRect;
    private Builder build;
    private RectF mShadowRect;
    private Xfermode xfermode;
    private final Paint innerShadowPaint;
    /**
     * Shape area left after reserving room for the shadow; it stays null until setBounds runs.
     */
    private RectF mBounds;

    private CommonShapeDrawable(Builder build) {
        this.build = build;
        this.mStrokeColors = build.strokeColors;
        this.mShadowRadius = build.mShadowRadius;
        this.mOffsetX = build.mOffsetX;
        this.mOffsetY = build.mOffsetY;
        // A shadow color of 0 leaves mShadowPaint null, which skips the shadow layer in draw.
        if (build.mShadowColor != 0) {

            mShadowPaint = new Paint();
            // The paint's own fill is transparent, so only its shadow layer shows; the background
            // fill is drawn over it afterwards.
            mShadowPaint.setColor(Color.TRANSPARENT);// 设置成透明的
            mShadowPaint.setAntiAlias(true);
            mShadowPaint.setShadowLayer(build.mShadowRadius, build.mOffsetX, build.mOffsetY, build.mShadowColor);
        }
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRadii = new float[8];

        //非整体圆角时，使用radius或radii给出的半径
        if (!build.roundCorner) {
            // radius takes priority. radii is used only with exactly four entries, each copied to
            // both the x and y of its corner, e.g. {8,0,0,8} rounds only the left corners. Any
            // other length leaves all corners square.
            if (build.radius != 0) {
                mRadii[0] = build.radius;
                mRadii[1] = build.radius;
                mRadii[2] = build.radius;
                mRadii[3] = build.radius;
                mRadii[4] = build.radius;
                mRadii[5] = build.radius;
                mRadii[6] = build.radius;
                mRadii[7] = build.radius;
            } else if (build.radii != null && build.radii.length == 4) {
                mRadii[0] = build.radii[0];
                mRadii[1] = build.radii[0];
                mRadii[2] = build.radii[1];
                mRadii[3] = build.radii[1];
                mRadii[4] = build.radii[2];
                mRadii[5] = build.radii[2];
                mRadii[6] = build.radii[3];
                mRadii[7] = build.radii[3];
            }
        }


        path = new Path();
        mRect = new RectF();
        // DST_IN keeps what is already in the layer only as far as the source is opaque; draw uses
        // it to fade the inner shadow.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        innerShadowPaint = new Paint();
    }

    /**
     * Returns the same builder instance this drawable reads from in draw.
     */
    public Builder getBuild() {
        return build;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Rebuilt on each bounds change. Room for the shadow is reserved only on the side an
        // offset points to, and only when that offset is nonzero. With radius 10 on a 200 px
        // width, offset X 5 moves right from 200 to 185, and offset X -5 moves left from 0 to 15.
        mBounds = new RectF(left, top, right, bottom);
        // 处理阴影区域
        if (mOffsetX > 0) {
            //往右移，如果右边不腾出距离，就显示不出
            mBounds.right = mBounds.right - (mShadowRadius + mOffsetX);
        } else if (mOffsetX < 0) {
            //往左移，左边腾出距离，实际绘制区域相应变小
            mBounds.left = mBounds.left + (mShadowRadius - mOffsetX);
        }
        if (mOffsetY > 0) {
            mBounds.bottom = mBounds.bottom - (mShadowRadius + mOffsetY);
        } else if (mOffsetY < 0) {
            mBounds.top = mBounds.top + (mShadowRadius - mOffsetY);
        }
        // Inset by the radius and shifted against the offset, so the offset and blur land the
        // shadow inside the bounds. For radius 10 and offset X 5, x spans 5..185, shifts to
        // 10..190 and blurs out to about 0..200.
        mShadowRect = new RectF(left + mShadowRadius - mOffsetX, top + mShadowRadius - mOffsetY, right - mShadowRadius - mOffsetX, bottom - mShadowRadius - mOffsetY);
    }

    /**
     * Forces anti-aliasing on for every paint drawn through the canvas.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        // 抗锯齿
        canvas.setDrawFilter(drawFilter);
        // Recopied from mBounds on every draw because the stroke layer insets mRect at the end.
        mRect.left = mBounds.left;
        mRect.right = mBounds.right;
        mRect.top = mBounds.top;
        mRect.bottom = mBounds.bottom;
        path.reset();
        if (build.roundCorner) {
            // Pill shape: half the height on every corner, e.g. 40 px tall gives 20 px radii. The
            // values stay in mRadii and replace any radius from the builder.
            float radius = mRect.height() / 2;
            mRadii[0] = radius;
            mRadii[1] = radius;
            mRadii[2] = radius;
            mRadii[3] = radius;
            mRadii[4] = radius;
            mRadii[5] = radius;
            mRadii[6] = radius;
            mRadii[7] = radius;
        } else if (build.cornerRounds != null) {
            // Each true entry sets its corner to half the height, in top-left, top-right,
            // bottom-right, bottom-left order. The array needs at least four entries, and a false
            // entry keeps the radius set by the constructor.
            float radius = mRect.height() / 2;
            if (build.cornerRounds[0]) {
                mRadii[0] = radius;
                mRadii[1] = radius;
            }
            if (build.cornerRounds[1]) {
                mRadii[2] = radius;
                mRadii[3] = radius;
            }
            if (build.cornerRounds[2]) {
                mRadii[4] = radius;
                mRadii[5] = radius;
            }
            if (build.cornerRounds[3]) {
                mRadii[6] = radius;
                mRadii[7] = radius;
            }
        }

        // 设置阴影, 首先要设置小于实际区域的区域，其次留出的外空间要刚好显示阴影
        if (mShadowPaint != null && mShadowRect != null) {
            // Drawn first so the background fill covers the shadow's inner part.
            path.reset();
            path.addRoundRect(mShadowRect, mRadii, Path.Direction.CW);
            canvas.drawPath(path, mShadowPaint);
        }


        // A nonzero bgColor wins over bgColors; 0 counts as unset.
        if (build.bgColor != 0) {
            drawBackground(canvas, mBgPaint, mRect, path, new int[]{build.bgColor}, build.bgPositions, build.bgGradientAngle);

        } else if (build.bgColors != null) {
            drawBackground(canvas, mBgPaint, mRect, path, build.bgColors, build.bgPositions, build.bgGradientAngle);

        }

        // Uses its own colors, positions and angle and is drawn after the first fill, so it lies
        // on top.
        if (build.secondBgColors != null) {
            drawBackground(canvas, mBgPaint, mRect, path, build.secondBgColors, build.secondBgPositions, build.secondBgGradientAngle);

        }


        if (build.innerShadowColor != 0) {

            // The inner shadow's edges are inset by the stroke width so the stroke does not cover
            // them.
            float h = build.strokeWidth;
            // An offscreen layer isolates the inner shadow so the DST_IN step below fades only it
            // and not the fill beneath; restoreToCount composites it back.
            int i = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);


            // Each of the four gradients runs from the shadow color at one edge to transparent
            // innerShadowWidth further in. It is painted as a strip along that edge, clipped to
            // the rounded outline so the strips stay out of the corners.
            LinearGradient first = new LinearGradient(0.0f, mBounds.top + h, 0, mBounds.top + h + build.innerShadowWidth, new int[]{build.innerShadowColor, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            innerShadowPaint.setShader(first);
            path.reset();
            path.addRoundRect(mBounds, mRadii, Path.Direction.CW);

            canvas.clipPath(path);

            canvas.drawRect(0.0f, mBounds.top + h, mBounds.right, mBounds.top + h + build.innerShadowWidth, innerShadowPaint);

            LinearGradient second = new LinearGradient(mBounds.left + h, 0, mBounds.left + h + build.innerShadowWidth, 0.0f, new int[]{build.innerShadowColor, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            innerShadowPaint.setShader(second);
            canvas.clipPath(path);
            canvas.drawRect(mBounds.left + h, 0, mBounds.left + h + build.innerShadowWidth, mBounds.bottom, innerShadowPaint);


            LinearGradient third = new LinearGradient(0.0f, mBounds.bottom - h - build.innerShadowWidth, 0, mBounds.bottom - h, new int[]{Color.TRANSPARENT, build.innerShadowColor}, null, Shader.TileMode.CLAMP);
            innerShadowPaint.setShader(third);
            canvas.clipPath(path);
            canvas.drawRect(0.0f, mBounds.bottom - h - build.innerShadowWidth, mBounds.right, mBounds.bottom - h, innerShadowPaint);


            LinearGradient fourth = new LinearGradient(mBounds.right - h - build.innerShadowWidth, 0.0f, mBounds.right - h, 0, new int[]{Color.TRANSPARENT, build.innerShadowColor}, null, Shader.TileMode.CLAMP);
            innerShadowPaint.setShader(fourth);
            canvas.clipPath(path);
            canvas.drawRect(mBounds.right - h - build.innerShadowWidth, 0.0f, mBounds.right - h, mBounds.bottom, innerShadowPaint);
            float endProgress = 0;
            // endProgress is the last background position, or the one before it when the last is
            // 0. With no positions or only one, it stays 0 and the fade is skipped.
            if (build.bgPositions != null && build.bgPositions.length > 1) {
                endProgress = build.bgPositions[build.bgPositions.length - 1];
                if (endProgress == 0) {
                    endProgress = build.bgPositions[build.bgPositions.length - 2];
                }

            }

            if (endProgress != 0) {
                innerShadowPaint.setXfermode(xfermode);
                float arg = 0.3f;
                // Opaque at the start of the right 30% of the width and transparent at the right
                // edge; CLAMP keeps everything left of that fully opaque.
                Shader endShader = new LinearGradient(mBounds.right - mBounds.width() * arg, 0.0f, mBounds.right, 0.0f, -1, 0, Shader.TileMode.CLAMP);
                innerShadowPaint.setShader(endShader);
                // Fades the inner shadow over the last endProgress share of the width. At 200 px
                // and 0.5 the rect covers 100..200, the shadow stays full up to 140 and fades to
                // nothing at 200. Left of 100 is untouched.
                canvas.drawRect(mBounds.right - mBounds.width() * endProgress, 0.0f, mBounds.right, mBounds.bottom, innerShadowPaint);
                // Cleared so the paint blends normally on the next draw.
                innerShadowPaint.setXfermode(null);
            }
            canvas.restoreToCount(i);


        }
        if (build.strokeWidth == 0) {
            return;
        }
        // A stroke straddles its path, so insetting by half its width keeps it inside the shape: a
        // width of 4 moves each edge in by 2.
        mRect.left = mRect.left + build.strokeWidth / 2;
        mRect.right = mRect.right - build.strokeWidth / 2;
        mRect.top = mRect.top + build.strokeWidth / 2;
        mRect.bottom = mRect.bottom - build.strokeWidth / 2;
        path.reset();
        // The reset clears the fill's shader and color. With no stroke colors, setBgColor changes
        // nothing and the stroke uses the reset paint's default color.
        mBgPaint.reset();
        path.addRoundRect(mRect, mRadii, Path.Direction.CW);
        mBgPaint.setShader(null);
        setBgColor(mBgPaint, mRect, mStrokeColors, build.strokePositions, build.borderGradientAngle);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(build.strokeWidth);
        canvas.drawPath(path, mBgPaint);
    }

    /**
     * Paint and path are reset first so a shader or style left by an earlier layer does not carry
     * over.
     */
    private void drawBackground(Canvas canvas, Paint paint, RectF r, Path path, int[] bgColors, float[] bgPositions, GradientAngle bgGradientAngle) {
        paint.reset();
        path.reset();
        setBgColor(paint, r, bgColors, bgPositions, bgGradientAngle);
        path.addRoundRect(r, mRadii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * One color gives a solid paint, and more give a LinearGradient across r. A0 runs left to
     * right, A45 top-left to bottom-right, A90 top to bottom, and A135 top-right to bottom-left.
     * Null positions space the colors evenly; otherwise positions must match the colors in length.
     * Null colors leave the paint as it is.
     */
    private void setBgColor(Paint paint, RectF r, int[] bgColors, float[] bgPositions, GradientAngle bgGradientAngle) {
        if (bgColors != null) {
            if (bgColors.length == 1) {
                paint.setColor(bgColors[0]);
            } else {
                if (bgGradientAngle == GradientAngle.A0) {
                    Shader shader = new LinearGradient(r.left, 0, r.right, 0, bgColors, bgPositions, Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                } else if (bgGradientAngle == GradientAngle.A45) {
                    Shader shader = new LinearGradient(r.left, r.top, r.right, r.bottom, bgColors, bgPositions, Shader.TileMode.CLAMP);
                    paint.setShader(shader);

                } else if (bgGradientAngle == GradientAngle.A90) {
                    Shader shader = new LinearGradient(0, r.top, 0, r.bottom, bgColors, bgPositions, Shader.TileMode.CLAMP);
                    paint.setShader(shader);

                } else if (bgGradientAngle == GradientAngle.A135) {
                    Shader shader = new LinearGradient(r.right, r.top, r.left, r.bottom, bgColors, bgPositions, Shader.TileMode.CLAMP);
                    paint.setShader(shader);

                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow margins and rounded corners leave parts of
        // the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {

        private int[] bgColors;
        private float[] bgPositions; // 必须和bgColors同时满足
        private float[] secondBgPositions; // 必须和secondBgColors同时满足
        private int bgColor;
        private int[] secondBgColors;

        private int radius; // 圆角半径 和 radii
        private float[] radii; // 圆角半径, 传一个长度为4的数组 依次表示左上、右上、右下、左下的半径，radius优先级比radii高

        /**
         * Width of the stroke layer, also used as the inset for the inner shadow; 0 skips the
         * stroke.
         */
        private float strokeWidth;

        private int mShadowRadius;
        private int mShadowColor;
        private int mOffsetX = 0;
        private int mOffsetY = 0;
        private GradientAngle bgGradientAngle = GradientAngle.A0;
        private GradientAngle secondBgGradientAngle = GradientAngle.A0;
        private GradientAngle borderGradientAngle = GradientAngle.A0;

        private boolean roundCorner;
        private float[] strokePositions;// 必须和strokeColors同时满足
        private int[] strokeColors;
        /**
         * Per-corner half-height flags read at draw time; ignored when roundCorner is set.
         */
        private boolean[] cornerRounds;

        /**
         * Depth of each inner-shadow strip; used only when innerShadowColor is nonzero.
         */
        private float innerShadowWidth;
        private int innerShadowColor;

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setShadowColor(int color) {
            this.mShadowColor = color;
            return this;
        }

        /**
         * Also switches the given view to a software layer so the shadow layer on the shape gets
         * drawn.
         */
        public Builder setShadowRadius(View view, int radius) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.mShadowRadius = radius;
            return this;
        }

        /**
         * Offsets are copied by the constructor, so they must be set before create; their sign
         * picks which side setBounds reserves for the shadow.
         */
        public Builder setShadowOffsetX(int x) {
            this.mOffsetX = x;
            return this;
        }

        public Builder setShadowOffsetY(int y) {
            this.mOffsetY = y;
            return this;
        }

        public Builder setBackgroundColors(int[] bgColors) {
            this.bgColors = bgColors;
            return this;
        }

        public Builder setBackgroundColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setBackgroundPosition(float[] bgPositions) {
            this.bgPositions = bgPositions;
            return this;
        }

        public Builder setCornerRound(boolean round) {
            this.roundCorner = round;
            return this;
        }

        public Builder setRadii(float[] radii) {
            this.radii = radii;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setBgGradientAngle(GradientAngle angle) {
            this.bgGradientAngle = angle;
            return this;
        }

        public Builder setBorderGradientAngle(GradientAngle angle) {
            this.borderGradientAngle = angle;
            return this;
        }

        public Builder setStrokeColors(int[] strokeColors) {
            this.strokeColors = strokeColors;
            return this;
        }


        public Builder setStrokePositions(float[] strokePositions) {
            this.strokePositions = strokePositions;
            return this;
        }

        public Builder setCornerRound(boolean[] rounds) {
            this.cornerRounds = rounds;
            return this;
        }

        public Builder setInnerShadowColor(int innerShadowColor) {
            this.innerShadowColor = innerShadowColor;
            return this;
        }

        public Builder setInnerShadowWidth(float innerShadowWidth) {
            this.innerShadowWidth = innerShadowWidth;
            return this;
        }


        public CommonShapeDrawable create() {

            return new CommonShapeDrawable(this);
        }

        /**
         * Sets all three settings of the second fill at once; null colors skip that fill.
         */
        public Builder setSecondBackgroundColors(int[] secondBgColors, float[] secondBgPositions, GradientAngle secondBgGradientAngle) {
            this.secondBgColors = secondBgColors;
            this.secondBgPositions = secondBgPositions;
            this.secondBgGradientAngle = secondBgGradientAngle;
            return this;
        }
    }

    /**
     * Four gradient directions, each mapped to start and end points in setBgColor.
     */
    public enum GradientAngle {
        A0, A45, A90, A135
    }
}
