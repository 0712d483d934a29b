/*
 * Pairs an int id with a name, both given at construction and replaceable afterwards through the
 * setters.
 */
package com.eltetia.cloud.http.bean;

/**
 * 表情/条目：faceId 为序号或图片资源 id，faceName 为名称。
 */
public class ChatFace {
    private int faceId;
    private String faceName;

    /**
     * Takes the id first, unlike ChatAppend's name-first constructor; no no-argument constructor
     * exists.
     */
    public ChatFace(int faceId, String faceName) {
        this.faceId = faceId;
        this.faceName = faceName;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
