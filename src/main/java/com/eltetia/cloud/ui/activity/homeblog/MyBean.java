/*
 * Plain holder for one particle's paint, alpha, radius and position.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.graphics.Paint;

public class MyBean {
    Paint paint;
    int alpha;
    float radius;
    //粒子的位置坐标
    int X, Y;
}
