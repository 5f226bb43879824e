package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * Investor group (mine/mygroup). The constructor takes the name before the id, as FocusGroupRunnable
 * builds it from the reply map {groupId: groupName}.
 */
public class GroupEntity implements Serializable {
    private String groupName;
    private String groupId;
    private boolean isSelect;

    public GroupEntity(String groupName, String groupId, boolean isSelect) {
        this.groupName = groupName;
        this.groupId = groupId;
        this.isSelect = isSelect;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
