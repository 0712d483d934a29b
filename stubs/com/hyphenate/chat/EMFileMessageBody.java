/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMFileMessageBody: an attachment. Sending "uploads" it
 * (copies it into the in-process server folder and sets the remote URL to that copy); a recipient's
 * copy has its local path in the recipient's own folder until it is downloaded.
 */
package com.hyphenate.chat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class EMFileMessageBody extends EMMessageBody implements Cloneable {
    String fileName;
    String localUrl;
    String remoteUrl;

    public EMFileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getPath();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Files kept by this server need no share secret. */
    public String getSecret() {
        return "";
    }

    /** Copies the file to the server folder and returns its URL there. */
    static String upload(String localPath, File serverDir, String name) throws IOException {
        File target = new File(serverDir, name);
        serverDir.mkdirs();
        Files.copy(new File(localPath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target.toURI().toString();
    }

    void upload(File serverDir, String msgId) throws IOException {
        remoteUrl = upload(localUrl, serverDir, msgId + "_" + fileName);
    }

    @Override
    EMMessageBody receivedCopy(File recipientDir) {
        try {
            EMFileMessageBody copy = (EMFileMessageBody) clone();
            copy.localUrl = new File(recipientDir, fileName).getPath();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
