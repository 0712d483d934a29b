package com.eltetia.cloud.view;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 三次贝塞尔曲线插值器：起点 (0,0)、终点 (1,1)，两个控制点由构造参数给出（同 CSS cubic-bezier）。
 */
public class EaseCubicInterpolator implements Interpolator {

    private final PointF mControlPoint1 = new PointF();
    private final PointF mControlPoint2 = new PointF();

    public EaseCubicInterpolator(float x1, float y1, float x2, float y2) {
        mControlPoint1.x = x1;
        mControlPoint1.y = y1;
        mControlPoint2.x = x2;
        mControlPoint2.y = y2;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0) return 0;
        if (input >= 1) return 1;
        // x(t) 单调递增，二分求 x(t) = input 的 t，再算 y(t)
        double lo = 0, hi = 1, t = input;
        for (int i = 0; i < 30; i++) {
            t = (lo + hi) / 2;
            double x = cubicCurves(t, 0, mControlPoint1.x, mControlPoint2.x, 1);
            if (x < input) {
                lo = t;
            } else {
                hi = t;
            }
        }
        return (float) cubicCurves(t, 0, mControlPoint1.y, mControlPoint2.y, 1);
    }

    private static double cubicCurves(double t, double value0, double value1, double value2, double value3) {
        double u = 1 - t;
        double tt = t * t;
        double uu = u * u;
        double uuu = uu * u;
        double ttt = tt * t;
        return uuu * value0 + 3 * uu * t * value1 + 3 * u * tt * value2 + ttt * value3;
    }
}
