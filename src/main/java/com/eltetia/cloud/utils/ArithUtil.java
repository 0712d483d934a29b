package com.eltetia.cloud.utils;

import java.math.BigDecimal;

/**
 * 金额的精确加减（用 BigDecimal 避免 double 误差，如 0.1 + 0.2 = 0.3）
 */
public class ArithUtil {

    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
