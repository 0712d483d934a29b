/*
 * Declares a public class with no fields or methods.
 */
package com.eltetia.cloud.utils;

public class PayUtils {
}
