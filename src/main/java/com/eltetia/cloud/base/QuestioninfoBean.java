/*
 * Single-field holder for the comma-joined question numbers; nothing here splits or counts them,
 * so the string comes back exactly as set.
 */
package com.eltetia.cloud.base;

/**
 * Describe:已设置的密保问题
 */

public class QuestioninfoBean {

    /**
     * 三个问题的编号，用逗号隔开，如 "0,3,5"
     */
    String securityQuestion;

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }
}
