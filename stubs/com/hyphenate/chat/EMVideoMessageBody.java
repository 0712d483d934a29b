/* Stand-in for Hyphenate's com.hyphenate.chat.EMVideoMessageBody: a video with its thumbnail and length in seconds. */
package com.hyphenate.chat;

import java.io.File;
import java.io.IOException;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final int duration;
    private String localThumb;
    private String thumbnailUrl;

    /**
     * fileLength is ignored here, whereas the Hyphenate SDK keeps it as the video's file length.
     */
    public EMVideoMessageBody(String videoFilePath, String thumbPath, int duration, long fileLength) {
        super(new File(videoFilePath));
        this.localThumb = thumbPath;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    void upload(File serverDir, String msgId) throws IOException {
        super.upload(serverDir, msgId);
        if (localThumb != null && new File(localThumb).isFile()) {
            thumbnailUrl = upload(localThumb, serverDir, msgId + "_thumb_" + new File(localThumb).getName());
        }
    }

    @Override
    EMMessageBody receivedCopy(File recipientDir) {
        EMVideoMessageBody copy = (EMVideoMessageBody) super.receivedCopy(recipientDir);
        copy.localThumb = new File(recipientDir, "thumb_" + fileName).getPath();
        return copy;
    }
}
