/*
 * Read-only record of one praise or reward: the user's id, name and image, a time text, the
 * content and an extra addition text. With no setters, it is filled only by deserialization.
 */
package net.lannevio.marketwatch.app.entity.info;

import java.io.Serializable;

/**
 * Praise or reward row of viewpoint/body and strategy/body (marking 1, 2).
 */
public class PraiseEntity implements Serializable {
    private int userId;
    private String userName;
    private String userImg;
    private String regTime;
    private String content;
    private String addition;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getContent() {
        return content;
    }

    public String getAddition() {
        return addition;
    }
}
