/* Stand-in for Hyphenate's com.hyphenate.chat.EMMessageBody: base of the message bodies. */
package com.hyphenate.chat;

import java.io.File;

public abstract class EMMessageBody {
    /** Body of a recipient's copy; bodies without a file are shared as they are. */
    EMMessageBody receivedCopy(File recipientDir) {
        return this;
    }
}
