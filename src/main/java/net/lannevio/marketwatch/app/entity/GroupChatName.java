/*
 * Serializable holder of two names plus an identify number, an admin string and a groupImg string,
 * with plain accessors and no logic.
 */
package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

public class GroupChatName implements Serializable {
    private String GName;
    private String chatName;
    private int identify; //身份标识
    private String admin; //群组管理员
    private String groupImg; //群头像

    /**
     * Only the two names are set here; identify stays 0, and admin and groupImg stay null until
     * their setters run. Declaring this constructor removes the implicit no-arg one.
     */
    public GroupChatName(String GName,String chatName){
        this.GName = GName;
        this.chatName = chatName;
    }

    public String getGName() {
        return GName;
    }

    public void setGName(String GName) {
        this.GName = GName;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getIdentify() {
        return identify;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }
}
