/*
 * Declares an outer class and a static nested class, neither holding any fields or methods.
 */
package com.eltetia.cloud.http.bean;

public class FloorCommentOrderInfo {

    public static class FloorCommentOrder {
    }
}
