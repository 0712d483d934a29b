/*
 * Holds one game record between two users as a plain mutable bean: an id, two user ids, a result
 * code, a game type code, a time string and three integer point values. Nothing here computes or
 * validates anything, so each setter stores its argument and each getter returns it unchanged.
 */
package com.eltetia.cloud.http.bean;

public class GameBean {

    /**
     * 主键id
     */
    private int id;
    /**
     * 主用户ID
     */
    private String myId;
    /**
     * 用户ID
     */
    private String userId;

    /**
     * No method here derives homePoint from myPoint or userPoint; it holds whatever was last set,
     * 0 by default.
     */
    private int homePoint;

    /**
     * 游戏结果(1-胜利；2-失败；3-和棋，4-正在邀请，5-拒绝邀请，6-游戏终止，7-超时，8-请求和棋，9-拒绝和棋，10-请求重置，11-拒绝重置)
     */
    private int gameResults;
    /**
     * 游戏类型（1-围棋；2-五子棋;3-象棋）
     */
    private int gameType;
    /**
     * 游戏时间
     */
    private String time;

    /**
     * 我的积分
     */
    private int myPoint;

    /**
     * 用户积分
     */
    private int userPoint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHomePoint() {
        return homePoint;
    }

    public void setHomePoint(int homePoint) {
        this.homePoint = homePoint;
    }

    public int getGameResults() {
        return gameResults;
    }

    /**
     * Any int is stored, since the codes 1 to 11 listed on the field are not checked; a bean never
     * set reads 0, which matches none of them.
     */
    public void setGameResults(int gameResults) {
        this.gameResults = gameResults;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMyPoint() {
        return myPoint;
    }

    public void setMyPoint(int myPoint) {
        this.myPoint = myPoint;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }
}
