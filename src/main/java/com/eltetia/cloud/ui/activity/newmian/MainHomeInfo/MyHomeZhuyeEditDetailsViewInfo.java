/*
 * Holds the display data for one tag row: its icon id, row title, the option strings under it, and
 * a reference to the selection list that all rows share.
 */
package com.eltetia.cloud.ui.activity.newmian.MainHomeInfo;

import java.util.List;

public class MyHomeZhuyeEditDetailsViewInfo {
    private int imgId;
    private String title, selectedTag;//整行标题icon
    private String[] arrTag;//其下面的具体标题
    /**
     * Stored by reference, so rows built by listSetData all point at the same mutable list.
     */
    private List<String> selectedTagList;

    public List<String> getSelectedTagList() {
        return selectedTagList;
    }

    public void setSelectedTagList(List<String> selectedTagList) {
        this.selectedTagList = selectedTagList;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    public String[] getArrTag() {
        return arrTag;
    }

    public void setArrTag(String[] arrTag) {
        this.arrTag = arrTag;
    }
}
