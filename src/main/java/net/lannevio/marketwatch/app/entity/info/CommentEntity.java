/*
 * Read-only holder of one comment: its id, the author's id, name and image, a time text, the
 * content and an optional comment image. It has no setters or constructor arguments, so its values
 * come only from deserialization.
 */
package net.lannevio.marketwatch.app.entity.info;

import java.io.Serializable;

/**
 * Comment row of viewpoint/body and strategy/body (marking 3). content is HTML.
 */
public class CommentEntity implements Serializable {
    private int ID;
    private int userId;
    private String userName;
    private String userImg;
    private String regTime;
    private String content;
    private String commentImg;

    public int getID() {
        return ID;
    }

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

    public String getCommentImg() {
        return commentImg;
    }
}
