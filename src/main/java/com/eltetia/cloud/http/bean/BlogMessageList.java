/*
 * Holder for one notice tied to a post. It carries the sender's userId, head and name, the
 * notice's newsType, content and time, and a few details of the post: its id in blog, its
 * blogType, title and first image. No field is derived from another.
 */
package com.eltetia.cloud.http.bean;

public class BlogMessageList {
    private long userId;
    /**
     * blog is a long id, not an object; the post's other details come only from blogType,
     * blogTitle and blogFirstImg.
     */
    private long blog;
    /**
     * newsType and blogType are separate int codes with no named values here, and each is 0 when
     * unset.
     */
    private int newsType;
    private String content;
    private String userHead;
    private String userName;
    private String time;
    private int blogType;
    private String blogTitle;
    private String blogFirstImg;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getBlog() {
        return blog;
    }

    public void setBlog(long blog) {
        this.blog = blog;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getBlogType() {
        return blogType;
    }

    public void setBlogType(int blogType) {
        this.blogType = blogType;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public String getBlogFirstImg() {
        return blogFirstImg;
    }

    public void setBlogFirstImg(String blogFirstImg) {
        this.blogFirstImg = blogFirstImg;
    }
}
