/*
 * One user task from the paged task endpoint: status, text content, task id and task type, all
 * read-only. The int codes read 0 when never assigned.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 获取用户任务（otherServer-api/findTaskList/{userId}/{taskType}/{page}/{count}）
 */
public class TaskBean implements Serializable {
    private int taskStatus;
    private String taskContent;
    private int taskId;
    private int taskType;

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }
}
