/*
 * Serializable detail bundle combining a feed post, a ViewPointEntity and a list of PraiseEntity
 * stored under the field t. Each is set and read through plain accessors, and the list is shared
 * by reference.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;
import java.util.List;

import net.lannevio.marketwatch.app.entity.info.PraiseEntity;

public class FriendMomentViewPointDetailEntity implements Serializable {
    private FriendCircleEntity friendCircleEntity; //好友圈entity
	private ViewPointEntity viewPointEntity; //观点entity
	/**
	 * The praise list is named t, so getT and setT are its accessors; it is null until setT is
	 * called.
	 */
	private List<PraiseEntity> t;

	public FriendCircleEntity getFriendCircleEntity() {
		return friendCircleEntity;
	}

	public void setFriendCircleEntity(FriendCircleEntity friendCircleEntity) {
		this.friendCircleEntity = friendCircleEntity;
	}

	public ViewPointEntity getViewPointEntity() {
		return viewPointEntity;
	}

	public void setViewPointEntity(ViewPointEntity viewPointEntity) {
		this.viewPointEntity = viewPointEntity;
	}

	public List<PraiseEntity> getT() {
		return t;
	}

	public void setT(List<PraiseEntity> t) {
		this.t = t;
	}
}
