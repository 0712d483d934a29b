/* Stand-in for Hyphenate's com.hyphenate.exceptions.EMServiceNotReadyException: a call was started while not logged in or busy. */
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String desc) {
        super(desc);
    }
}
