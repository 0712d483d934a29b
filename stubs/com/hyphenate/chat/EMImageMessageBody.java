/* Stand-in for Hyphenate's com.hyphenate.chat.EMImageMessageBody: a picture attachment. */
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }
}
