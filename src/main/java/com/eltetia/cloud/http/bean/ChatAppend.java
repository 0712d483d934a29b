/*
 * Pairs a name with an int id, both set at construction and replaceable through the setters.
 */
package com.eltetia.cloud.http.bean;

/**
 * 聊天附加面板 / 涂鸦图标的一项：name 为显示名称，id 为图标的 drawable 资源 id。
 */
public class ChatAppend {
    private String name;
    private int id;

    /**
     * The only constructor, so every instance needs both values.
     */
    public ChatAppend(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
