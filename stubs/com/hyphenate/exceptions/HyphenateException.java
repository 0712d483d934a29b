/* Stand-in for Hyphenate's com.hyphenate.exceptions.HyphenateException: an SDK call failed. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String desc) {
        super(desc);
    }
}
