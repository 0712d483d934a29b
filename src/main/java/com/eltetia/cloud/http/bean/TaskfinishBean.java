/*
 * Wraps a single int state for the step-task result, which reads 0 if never assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取步数任务完成情况（otherServer-api/findTaskList/）
 */
public class TaskfinishBean implements Serializable {
    private int state;

    public int getState() {
        return state;
    }
}
