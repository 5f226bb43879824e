/*
 * Serializable wrapper holding one FriendCircleEntity and one ViewPointEntity side by side, set
 * and read through plain accessors. Both are null until set, since no constructor fills them.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;

public class FriendCircleListEntity implements Serializable {

    private FriendCircleEntity friendCircleEntity; //好友圈entity
    private ViewPointEntity viewPointEntity; //观点entity

    public void setFriendCircleEntity(FriendCircleEntity friendCircleEntity) {
        this.friendCircleEntity = friendCircleEntity;
    }

    public void setViewPointEntity(ViewPointEntity viewPointEntity) {
        this.viewPointEntity = viewPointEntity;
    }

    public FriendCircleEntity getFriendCircleEntity() {
        return friendCircleEntity;
    }

    public ViewPointEntity getViewPointEntity() {
        return viewPointEntity;
    }

}
