/*
 * Describes one image folder; name has no setter and changes only through setDir.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 本地图片文件夹：dir 为文件夹路径，name 为文件夹名（由 dir 取最后一段），
 * firstImagePath 为第一张图片路径，count 为图片数量。
 */
public class ImageFloder implements Serializable {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    /**
     * Example: "a/b" gives "b". With no "/" the index is -1, so name becomes the whole dir, and a
     * trailing "/" leaves name empty. A null dir is stored first, then substring throws
     * NullPointerException and name keeps its old value.
     */
    public void setDir(String dir) {
        this.dir = dir;
        // 文件夹名取路径最后一个 "/" 之后的部分
        this.name = dir.substring(dir.lastIndexOf("/") + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
