/*
 * Part of the stand-in for Qiniu's PLShortVideo SDK (com.qiniu.pili.droid.shortvideo): there is no
 * encoder here, so a "saved" video is the source file copied to the output path (or, when there is no
 * source, a small placeholder clip naming the output, so that it can be uploaded like a recording), and
 * results are reported on the main Looper.
 */
package com.qiniu.pili.droid.shortvideo;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class Output {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Error code reported when the output file cannot be written. */
    static final int ERROR_WRITE = -1;

    private Output() {
    }

    /** Writes dst from src and reports progress 1 then success with dst, or failure, to listener. */
    static void save(final String src, final String dst, final PLVideoSaveListener listener) {
        boolean ok;
        try {
            File out = new File(dst);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            if (src != null && new File(src).isFile()) {
                Files.copy(new File(src).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.write(out.toPath(), ("PLShortVideo stand-in clip " + out.getName()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            ok = true;
        } catch (IOException | RuntimeException e) {
            ok = false;
        }
        final boolean saved = ok;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (saved) {
                    listener.onProgressUpdate(1f);
                    listener.onSaveVideoSuccess(dst);
                } else {
                    listener.onSaveVideoFailed(ERROR_WRITE);
                }
            }
        });
    }
}
