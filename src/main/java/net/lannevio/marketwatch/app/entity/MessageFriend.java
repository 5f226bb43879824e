/*
 * Mutable pair of a code and a friendId string, both required by the only constructor, which
 * stores them unchecked; unlike most classes here, it is not Serializable.
 */
package net.lannevio.marketwatch.app.entity;

public class MessageFriend {
    private String code;
    private String friendId;

    public MessageFriend(String code, String friendId){
        this.code = code;
        this.friendId = friendId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
}
