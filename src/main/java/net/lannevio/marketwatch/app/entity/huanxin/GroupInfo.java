/*
 * Bundles a group record, held in the nested GroupEntity, with a list of UserEntity objects, and
 * both are reached through plain getters and setters. Neither part is filled in automatically. A
 * new GroupInfo has both fields null until the setters run, and the stored references are returned
 * unchanged, so callers share the same objects.
 */
package net.lannevio.marketwatch.app.entity.huanxin;

import java.io.Serializable;
import java.util.List;

import net.lannevio.marketwatch.app.entity.user.UserEntity;

public class GroupInfo implements Serializable {

    private GroupEntity groupEntity;
    private List<UserEntity> t;

    public GroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(GroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }

    public List<UserEntity> getT() {
        return t;
    }

    public void setT(List<UserEntity> t) {
        // Stores the given list reference itself, with no copy and no null check.
        this.t = t;
    }

    /**
     * GroupEntity is an inner class, not a static one, so each instance is tied to an enclosing
     * GroupInfo and is created as info.new GroupEntity(). Serializing it also serializes that
     * hidden outer reference. Code that builds objects through a no-argument constructor cannot
     * create it by itself, because its constructor takes the outer instance.
     */
    public class GroupEntity implements Serializable {
        private String gname;
        private String summary;
        private String isPublic;
        private String identify;
        private String ownerUserNick;
        /**
         * chatRole is the only int here. The other attributes, isPublic included, are Strings, so
         * a public flag is compared as text rather than as a boolean.
         */
        private int chatRole;
        private String administrators;
        private String groupImg;

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(String isPublic) {
            this.isPublic = isPublic;
        }

        public String getIdentify() {
            return identify;
        }

        public String getOwnerUserNick() {
            return ownerUserNick;
        }

        public void setOwnerUserNick(String ownerUserNick) {
            this.ownerUserNick = ownerUserNick;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }

        public int getChatRole() {
            return chatRole;
        }

        public void setChatRole(int chatRole) {
            this.chatRole = chatRole;
        }

        public String getAdministrators() {
            return administrators;
        }

        public void setAdministrators(String administrators) {
            this.administrators = administrators;
        }

        public String getGroupImg() {
            return groupImg;
        }

        public void setGroupImg(String groupImg) {
            this.groupImg = groupImg;
        }
    }

}
