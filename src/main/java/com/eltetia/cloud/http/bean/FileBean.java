/*
 * Holds a file's path, a duration kept as text and a modification time as a long, with plain
 * accessors and no checks.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * Serializable lets whole instances go through Java object serialization, since both String fields
 * and the long serialize directly.
 */
public class FileBean implements Serializable {
    /**
     * 路径
     */
    private String path;
    /**
     * 视频时长
     */
    private String during;
    /**
     * 修改时间
     */
    private long lastModified;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuring() {
        return during;
    }

    public void setDuring(String during) {
        this.during = during;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
