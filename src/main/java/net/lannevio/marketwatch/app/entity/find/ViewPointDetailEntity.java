/*
 * Serializable pairing of one ViewPointEntity with a PraiseEntity list stored under t. Both start
 * null and are set and read through plain accessors, with the list shared by reference.
 */
package net.lannevio.marketwatch.app.entity.find;

import java.io.Serializable;
import java.util.List;

import net.lannevio.marketwatch.app.entity.info.PraiseEntity;

public class ViewPointDetailEntity implements Serializable {
	private ViewPointEntity viewPoint;
	private List<PraiseEntity> t;

	public void setViewPoint(ViewPointEntity viewPoint) {
		this.viewPoint = viewPoint;
	}

	public void setT(List<PraiseEntity> t) {
		this.t = t;
	}

	public ViewPointEntity getViewPoint() {
		return viewPoint;
	}

	public List<PraiseEntity> getT() {
		return t;
	}
}
