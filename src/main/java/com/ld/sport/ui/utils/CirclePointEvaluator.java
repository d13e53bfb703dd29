package com.ld.sport.ui.utils;

import android.animation.TypeEvaluator;
import android.graphics.Point;

//使用贝塞尔曲线方程计算公式实现对运动轨迹的控制
public class CirclePointEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Point or the casts throw. Start (0,0), end (200,0) and fraction 0.5
        // give (50,50).
        Point point0 = (Point) startValue;
        Point point2 = (Point) endValue;
        //控制点取起点，y方向再偏移100
        return new Point((int) (Math.pow((1 - fraction), 2) * point0.x + 2 * fraction * (1 - fraction) * point0.x + Math.pow(fraction, 2) * point2.x), (int) (Math.pow((1 - fraction), 2) * point0.y + 2 * fraction * (1 - fraction) * (point0.y + 100) + Math.pow(fraction, 2) * point2.y));

    }
}
