/*
 * Read-only record of one forward: author id, name, image, time text and the forward text. Lacking
 * setters, its values come only from deserialization.
 */
package net.lannevio.marketwatch.app.entity.info;

import java.io.Serializable;

/**
 * Forward row of viewpoint/body (marking 2).
 */
public class ForwardEntity implements Serializable {
    private int userId;
    private String userName;
    private String userImg;
    private String regTime;
    private String content;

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
}
