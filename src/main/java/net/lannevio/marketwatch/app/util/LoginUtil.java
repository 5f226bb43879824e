/*
 * Seeds two fixed chat entries into the app-wide contact list and the local database, and copies a
 * logged-in user's profile into the SystemTempData holder. initializeContacts builds both entries
 * in one map, then hands that map to MyApplication and its values to UserDao, so memory and
 * database hold the same two entries. saveUserData copies each profile field and also marks the
 * login state as true.
 */
package net.lannevio.marketwatch.app.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.entity.user.UserEntity;
import net.lannevio.marketwatch.app.huanxin.db.UserDao;
import net.lannevio.marketwatch.app.huanxin.domain.User;

public class LoginUtil {

	/**
	 * Each entry is keyed by its username, "item_new_friends" or "item_groups", and its nickname
	 * comes from a string resource, so the shown text follows the current locale.
	 */
	public static void initializeContacts(Context mContext) {
		Resources resources = mContext.getResources();
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();

		newFriends.setUsername("item_new_friends");
		String strChat = resources
				.getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);

		// 添加"群聊"
		User groupUser = new User();
		String strGroup = resources.getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		// Only the group entry gets an empty header.
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 存入内存
		MyApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(mContext);
		// The values are copied into a list because saveContactList takes a List; the order comes
		// from the HashMap and is not fixed.
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	/**
	 * Copies the profile field by field, so a new field on UserEntity is not carried over unless a
	 * matching line is added here. Callers get SystemTempData.getInstance-style shared state
	 * updated in place.
	 */
	public static void saveUserData(SystemTempData systemTempData, UserEntity userEntity) {

		systemTempData.setID(userEntity.getID());
		systemTempData.setAcctType(userEntity.getAcctType());
		systemTempData.setAttention(userEntity.getAttention());
		systemTempData.setEmail(userEntity.getEmail());
		systemTempData.setFans(userEntity.getFans());
		systemTempData.setLastTime(userEntity.getLastTime());
		systemTempData.setName(userEntity.getName());
		systemTempData.setPwd(userEntity.getPwd());
		systemTempData.setRank(userEntity.getRank());
		systemTempData.setRegTime(userEntity.getRegTime());
		systemTempData.setStatus(userEntity.getStatus());
		systemTempData.setToken(userEntity.getToken());
		systemTempData.setUgroup(userEntity.getUgroup());
		systemTempData.setUserImg(userEntity.getUserImg());
		systemTempData.setUserNick(userEntity.getUserNick());
		systemTempData.setUgroupName(userEntity.getUgroupName());
		systemTempData.setSummary(userEntity.getSummary());
		systemTempData.setIfConcern(userEntity.getIfConcern());
		systemTempData.setBalanceCount(userEntity.getBalanceCount());
		systemTempData.setPhone(userEntity.getPhone());
		systemTempData.setHeader(userEntity.getHeader());
		systemTempData.setShowBankName(userEntity.getShowBankName());
		systemTempData.setBankName(userEntity.getBankName());
		systemTempData.setBankAccount(userEntity.getBankAccount());
		systemTempData.setScore(userEntity.getScore());
		// Sets the logged-in flag to true whatever the entity holds, so calling this method is
		// what marks the session as logged in.
		systemTempData.setUserLoginState(true);

		// The remaining fields hold gender, collection and prediction statistics with their
		// percents, social accounts, messaging permission, division and star; each is copied
		// unchanged.
		systemTempData.setGender(userEntity.getGender());
		systemTempData.setCollect(userEntity.getCollect());
		systemTempData.setFail(userEntity.getFail());
		systemTempData.setFailFirstPercent(userEntity.getFailFirstPercent());
		systemTempData.setFailPercent(userEntity.getFailPercent());
		systemTempData.setFailSecondPercent(userEntity.getFailSecondPercent());
		systemTempData.setFailThirdPercent(userEntity.getFailThirdPercent());
		systemTempData.setPredicting(userEntity.getPredicting());
		systemTempData.setPrediction(userEntity.getPrediction());
		systemTempData.setPredicted(userEntity.getPredicted());
		systemTempData.setProduction(userEntity.getProduction());
		systemTempData.setPubView(userEntity.getPubView());
		systemTempData.setSuccess(userEntity.getSuccess());
		systemTempData.setSuccessFirstPercent(userEntity
				.getSuccessFirstPercent());
		systemTempData.setSuccessPercent(userEntity.getSuccessPercent());
		systemTempData.setSuccessSecondPercent(userEntity
				.getSuccessSecondPercent());
		systemTempData.setSuccessThirdPercent(userEntity
				.getSuccessThirdPercent());
		systemTempData.setQq(userEntity.getQq());
		systemTempData.setWechat(userEntity.getWechat());
		systemTempData.setWeibo(userEntity.getWeibo());
		systemTempData.setFaceBook(userEntity.getFaceBook());
		systemTempData.setIfByConcerned(userEntity.getIfByConcerned());
		systemTempData.setMsgPermission(userEntity.getMsgPermission());
		systemTempData.setDivisionName(userEntity.getDivisionName());
		systemTempData.setDivisionType(userEntity.getDivisionType());
		systemTempData.setStar(userEntity.getStar());

	}

}
