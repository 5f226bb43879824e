/*
 * Plain Serializable holder that groups one PriceEntity quote with a list of
 * FriendCircleListEntity items and an allPredict string. It does nothing beyond storing and
 * returning these three references, so callers fill it through the setters and read it back
 * through the getters.
 */
package net.lannevio.marketwatch.app.entity.price;

import java.io.Serializable;
import java.util.List;

import net.lannevio.marketwatch.app.entity.find.FriendCircleListEntity;

/**
 * 货币近期预测列表
 *
 */
public class PriceDetailListEntity implements Serializable {
	private PriceEntity priceEntity;
	private List<FriendCircleListEntity> friendCircleListEntity;
	private String allPredict;

	public PriceEntity getPriceEntity() {
		return priceEntity;
	}

	public void setPriceEntity(PriceEntity priceEntity) {
		this.priceEntity = priceEntity;
	}

	public List<FriendCircleListEntity> getFriendCircleListEntity() {
		return friendCircleListEntity;
	}

	public void setFriendCircleListEntity(List<FriendCircleListEntity> friendCircleListEntity) {
		this.friendCircleListEntity = friendCircleListEntity;
	}

	public String getAllPredict() {
		return allPredict;
	}
	public void setAllPredict(String allPredict) {
		this.allPredict = allPredict;
	}
}
