/* Stand-in for Hyphenate's com.hyphenate.exceptions.EMNoActiveCallException: no call to answer, reject or end. */
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String desc) {
        super(desc);
    }
}
