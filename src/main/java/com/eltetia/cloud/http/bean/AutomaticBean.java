/*
 * Holds three Strings, a recovery content, a recovery user id and a session id, each set and read
 * through its own accessor, with null as the default.
 */
package com.eltetia.cloud.http.bean;

public class AutomaticBean {

    private String recoveryContent;
    private String recoveryUserId;
    /**
     * The underscore in session_id carries into getSession_id and setSession_id, so bean tools see
     * the property as session_id.
     */
    private String session_id;

    public String getRecoveryContent() {
        return recoveryContent;
    }

    public void setRecoveryContent(String recoveryContent) {
        this.recoveryContent = recoveryContent;
    }

    public String getRecoveryUserId() {
        return recoveryUserId;
    }

    public void setRecoveryUserId(String recoveryUserId) {
        this.recoveryUserId = recoveryUserId;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
