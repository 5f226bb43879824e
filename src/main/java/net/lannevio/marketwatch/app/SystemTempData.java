/*
 * Persists the signed-in user's profile, counters, settings, and bank and social details in the
 * private "userMessage" SharedPreferences file, one key per value. A single instance is built by
 * getInstance and reused. Every setter writes through one shared Editor and commits before
 * returning. Most getters read straight from the preferences with a default of 0, an empty string
 * or false, while the push flag defaults to true. String arrays are kept as JSON text.
 */
package net.lannevio.marketwatch.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.util.JSONUtils;

/**
 * 
 * @ClassName:SystemTempData
 * @Description: SharedPreferences
 */
@SuppressLint("CommitPrefEdits")
public class SystemTempData {
	/**
	 * Holds the single instance; getInstance builds it from the first Context passed and ignores
	 * the Context of any later call.
	 */
	private static SystemTempData preference = null;
	/**
	 * Sharedprefrence USERMESSAGE
	 */
	private String USERMESSAGE = "userMessage";
	/**
	 * Reused by every setter; since each put is followed by commit, no edit is left pending
	 * between calls.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	private List<String > groupsId = new ArrayList<>();
	private boolean isadd = false;
	private SystemTempData(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		sp = context.getSharedPreferences(USERMESSAGE, Context.MODE_PRIVATE);
		// The Editor is taken once here and kept for the object's whole life.
		editor = sp.edit();
	}

	/**
	 * 清理数据
	 */
	public void clearData() {
		// Removes every key in the file, including login state, token and the per-id group
		// entries, so every getter falls back to its default afterwards.
		editor.clear();
		editor.commit();
	}

	public static SystemTempData getInstance(Context context) {
		if (preference == null) {
			preference = new SystemTempData(context);
		}
		return preference;
	}

	/**
	 * 用户ID
	 */
	public void setID(int ID) {
		editor.putInt("id", ID);
		editor.commit();
	}

	public int getID() {
		// Returns 0 both when no ID was saved and after clearData, so a missing ID cannot be told
		// apart from a stored 0.
		return sp.getInt("id", 0);
	}
	public void setMyGrade(int grade) {
		editor.putInt("grade", grade);
		// Like every int setter here, the value is written and committed at once; getMyGrade
		// returns 0 until then.
		editor.commit();
	}

	public int getMyGrade() {
		return sp.getInt("grade", 0);
	}

	public void setShouyi(int shouyi) {
		editor.putInt("shouyi", shouyi);
		editor.commit();
	}

	public int getShouyi() {
		return sp.getInt("shouyi", 0);
	}

	public void setMishu(int mishu) {
		editor.putInt("mishu", mishu);
		editor.commit();
	}

	public int getMishu() {
		return sp.getInt("mishu", 0);
	}
	public void setYfk(int yjfk) {
		// setYfk writes the key "yjfk", the same key getYjfk reads.
		editor.putInt("yjfk", yjfk);
		editor.commit();
	}

	public int getYjfk() {
		return sp.getInt("yjfk", 0);
	}

	public void setMsg(int number) {
		// setMsg and getMsg share the key "number".
		editor.putInt("number", number);
		editor.commit();
	}

	public int getMsg() {
		return sp.getInt("number", 0);
	}

	public void setAcctType(int acctType) {
		editor.putInt("acctType", acctType);
		editor.commit();
	}

	public int getAcctType() {
		return sp.getInt("acctType", 0);
	}

	public void setAttention(int attention) {
		editor.putInt("attention", attention);
		editor.commit();
	}

	public int getAttention() {
		return sp.getInt("attention", 0);
	}

	public void setEmail(String email) {
		editor.putString("email", email);
		editor.commit();
	}

	public String getEmail() {
		// Returns "" when the key is missing.
		return sp.getString("email", "");
	}

	public void setFans(int fans) {
		editor.putInt("fans", fans);
		editor.commit();
	}

	public int getFans() {
		return sp.getInt("fans", 0);
	}

	public void setLastTime(String lastTime) {
		editor.putString("lastTime", lastTime);
		editor.commit();
	}

	public String getLastTime() {
		return sp.getString("lastTime", "");
	}

	public void setName(String name) {
		editor.putString("name", name);
		editor.commit();
	}

	public String getName() {
		return sp.getString("name", "");
	}

	public void setPwd(String  pwd) {
		editor.putString("pwd", pwd);
		editor.commit();
	}

	public String getPwd() {
		return sp.getString("pwd","");
	}

	public void setRank(String rank) {
		editor.putString("rank", rank);
		editor.commit();
	}

	public String getRank() {
		return sp.getString("rank", "");
	}

	public void setRegTime(String regTime) {
		editor.putString("regTime", regTime);
		editor.commit();
	}

	public String getRegTime() {
		return sp.getString("regTime", "");
	}

	public void setStatus(int status) {
		editor.putInt("status", status);
		editor.commit();
	}

	public int getStatus() {
		return sp.getInt("status", 0);
	}

	public void setToken(String  token) {
		editor.putString("token", token);
		editor.commit();
	}

	public String getToken() {
		// Returns "" when no token is saved, for example after clearData.
		return sp.getString("token","");
	}

	public void setUgroup(String ugroup) {
		editor.putString("ugroup", ugroup);
		editor.commit();
	}

	public String getUgroup() {
		return sp.getString("ugroup", "");
	}

	public void setUserImg(String userImg) {
		editor.putString("userImg", userImg);
		editor.commit();
	}

	public String getUserImg() {
		return sp.getString("userImg", "");
	}

	public void setUserNick(String userNick) {
		editor.putString("userNick", userNick);
		editor.commit();
	}

	public String getUserNick() {
		return sp.getString("userNick", "");
	}
	public void setMessageId(String msgId) {
		editor.putString("msgId", msgId);
		editor.commit();
	}

	public String getMessageId() {
		return sp.getString("msgId", "");
	}

	public void setCMDId(String msgId) {
		// Stored under the key "cmd", separate from the "msgId" key used by setMessageId.
		editor.putString("cmd", msgId);
		editor.commit();
	}

	public String getCMDId() {
		return sp.getString("cmd", "");
	}
	public void setUgroupName(String[] ugroupName) {
		// The array is turned into JSON text by JSONUtils and stored as one string.
		String groupJson = JSONUtils.toJson(ugroupName);
		editor.putString("ugroupName", groupJson);
		editor.commit();
	}

	public String[] getUgroupName() {
		String ugroupNameJson = sp.getString("ugroupName", "");
		String[] ugroupName = null;
		// Returns null, not an empty array, when nothing was stored or the stored text is empty.
		if (!TextUtils.isEmpty(ugroupNameJson)) {
			ugroupName = JSONUtils.fromJson(ugroupNameJson, String[].class);
		}
		return ugroupName;
	}



	public void setSummary(String summary) {
		editor.putString("summary", summary);
		editor.commit();
	}

	/**
	 * Uses the id itself as the key, in the same file as named keys such as "name" or "token".
	 * With isPinBi true an empty slot gets the id as its value; with false a filled slot is
	 * emptied. For example, setGroupIds("42", true) stores "42" under "42", and getGroupIds("42")
	 * then returns true.
	 */
	public void setGroupIds(String id, boolean isPinBi) {
		if (isPinBi) {
			if (sp.getString(id, "").equals(""))
				editor.putString(id, id);
		} else {
			if (!sp.getString(id, "").equals(""))
				editor.putString(id, "");
		}

		// Commits even when neither branch changed anything.
		this.editor.commit();
	}

	public boolean getGroupIds(String id) {
		String ids = sp.getString(id,"");
		// True only when a non-empty value is stored under id, which setGroupIds writes only with
		// isPinBi true.
		return !TextUtils.isEmpty(ids);
	}


	public String getSummary() {
		// setSummary sits earlier in the class; both methods use the key "summary".
		return sp.getString("summary", "");
	}

	public void setScore(String score) {
		editor.putString("score", score);
		editor.commit();
	}

	public String getScore() {
		return sp.getString("score", "");
	}

	public void setIfConcern(int ifConcern) {
		editor.putInt("ifConcern", ifConcern);
		editor.commit();
	}

	public int getIfConcern() {
		return sp.getInt("ifConcern", 0);
	}

	public void setBalanceCount(String balanceCount) {
		editor.putString("balanceCount", balanceCount);
		editor.commit();
	}

	public String getBalanceCount() {
		return sp.getString("balanceCount","");
	}
	public void setIntegralCount(String  balanceCount) {
		// setIntegralCount takes a parameter named balanceCount but writes the "integral" key, not
		// "balanceCount".
		editor.putString("integral", balanceCount);
		editor.commit();
	}

	/**
	 * Reads the "integral" key written by setIntegralCount.
	 */
	public String getIntegralCount() {
		return sp.getString("integral","");
	}


	public String getPhone() {
		return sp.getString("phone", "");
	}

	public void setPhone(String phone) {
		editor.putString("phone", phone);
		editor.commit();
	}

	public String getHeader() {
		return sp.getString("header","");
	}

	public void setHeader(String  header) {
		editor.putString("header", header);
		editor.commit();
	}
	public void setShowBankName(String showBankName) {
		// showBankName is a separate key from "bankName" below, and each has its own setter.
		editor.putString("showBankName", showBankName);
		editor.commit();
	}

	public String getShowBankName() {
		return sp.getString("showBankName", "");
	}
	public String getBankName() {
		return sp.getString("bankName", "");
	}

	public void setBankName(String bankName) {
		editor.putString("bankName", bankName);
		editor.commit();
	}

	public String getBankAccount() {
		return sp.getString("bankAccount", "");
	}

	public void setBankAccount(String  bankAccount) {
		editor.putString("bankAccount", bankAccount);
		editor.commit();
	}
	public String getUUID() {
		// Returns "" until setUUID stores a value; nothing in this class generates one.
		return sp.getString("uuid","");
	}

	public void setUUID(String  uuid) {
		editor.putString("uuid", uuid);
		editor.commit();
	}
	/**
	 * 登陆状态
	 */
	public boolean getLoginState() {
		// Defaults to false, so a fresh install or a cleared file reads as logged out.
		return sp.getBoolean("isLogin", false);
	}

	public void setUserLoginState(boolean isLogin) {
		editor.putBoolean("isLogin", isLogin);
		editor.commit();
	}

	public boolean getPushState() {
		// Defaults to true, unlike the other flags, so push reads as on until setPushState(false)
		// is stored.
		return sp.getBoolean("push", true);
	}

	public void setPushState(boolean isLogin) {
		// Writes the "push" key; the parameter name isLogin has no link to the "isLogin" key.
		editor.putBoolean("push", isLogin);
		editor.commit();
	}
	public boolean getViodeState() {
		// Defaults to false under the key "viode".
		return sp.getBoolean("viode", false);
	}

	public void setViodeState(boolean isLogin) {
		editor.putBoolean("viode", isLogin);
		editor.commit();
	}


	public int getCollect() {
		return sp.getInt("collect", 0);
	}

	public void setCollect(int collect) {
		editor.putInt("collect", collect);
		editor.commit();
	}

	public String getFail() {
		return sp.getString("fail", "");
	}

	public void setFail(String fail) {
		editor.putString("fail", fail);
		editor.commit();
	}

	public String getFailFirstPercent() {
		return sp.getString("failFirstPercent","");
	}

	public void setFailFirstPercent(String  failFirstPercent) {
		editor.putString("failFirstPercent", failFirstPercent);
		editor.commit();
	}

	/**
	 * failPercent and successPercent are kept as ints, while the first, second and third percent
	 * values are strings.
	 */
	public int getFailPercent() {
		return sp.getInt("failPercent", 0);
	}

	public void setFailPercent(int  failPercent) {
		editor.putInt("failPercent", failPercent);
		editor.commit();
	}

	public String getFailSecondPercent() {
		return sp.getString("failSecondPercent","");
	}

	public void setFailSecondPercent(String  failSecondPercent) {
		editor.putString("failSecondPercent", failSecondPercent);
		editor.commit();
	}
	public String getFailThirdPercent() {
		return sp.getString("failThirdPercent","");
	}

	public void setFailThirdPercent(String failThirdPercent) {
		editor.putString("failThirdPercent", failThirdPercent);
		editor.commit();
	}
	public int getPredicting() {
		// predicting, predicted and prediction are three separate int keys, each defaulting to 0.
		return sp.getInt("predicting", 0);
	}
	public int getPredicted() {
		return sp.getInt("predicted", 0);
	}

	public void setPredicted(int  predicted) {
		editor.putInt("predicted", predicted);
		editor.commit();
	}

	public void setPredicting(int  predicting) {
		editor.putInt("predicting", predicting);
		editor.commit();
	}

	public int getPrediction() {
		return sp.getInt("prediction", 0);
	}

	public void setPrediction(int  prediction) {
		editor.putInt("prediction", prediction);
		editor.commit();
	}

	public int getProduction() {
		return sp.getInt("production", 0);
	}

	public void setProduction(int for_production) {
		editor.putInt("production", for_production);
		editor.commit();
	}

	public String getPubView() {
		return sp.getString("pubView", "");
	}

	public void setPubView(String pubView) {
		editor.putString("pubView", pubView);
		editor.commit();
	}

	public String getSuccess() {
		// The string success values and the int successPercent below mirror the fail family above.
		return sp.getString("success", "");
	}

	public void setSuccess(String success) {
		editor.putString("success", success);
		editor.commit();
	}

	public String getSuccessFirstPercent() {
		return sp.getString("successFirstPercent","");
	}

	public void setSuccessFirstPercent(String  successFirstPercent) {
		editor.putString("successFirstPercent", successFirstPercent);
		editor.commit();
	}

	public int getSuccessPercent() {
		return sp.getInt("successPercent", 0);
	}

	public void setSuccessPercent(int  successPercent) {
		editor.putInt("successPercent", successPercent);
		editor.commit();
	}

	public String getSuccessSecondPercent() {
		return sp.getString("successSecondPercent","");
	}

	public void setSuccessSecondPercent(String  successSecondPercent) {
		editor.putString("successSecondPercent", successSecondPercent);
		editor.commit();
	}
	public String getSuccessThirdPercent() {
		return sp.getString("successThirdPercent","");
	}

	public void setSuccessThirdPercent(String successThirdPercent) {
		editor.putString("successThirdPercent", successThirdPercent);
		editor.commit();
	}


	public String[] getUgroupId() {
		// Same JSON round trip as getUgroupName, under the key "ugroupId"; returns null when
		// nothing was saved.
		String ugroupIdJson = sp.getString("ugroupId", "");
		String[] ugroupId = null;
		if (!TextUtils.isEmpty(ugroupIdJson)) {
			ugroupId = JSONUtils.fromJson(ugroupIdJson, String[].class);
		}
		return ugroupId;
	}

	public void setUgroupId(String[] ugroupId) {
		// The JSON text replaces any earlier list under "ugroupId" in full.
		String groupJson = JSONUtils.toJson(ugroupId);
		editor.putString("ugroupId", groupJson);
		editor.commit();
	}

	public String getGender() {
		return sp.getString("gender", "");
	}

	public void setGender(String gender) {
		editor.putString("gender", gender);
		editor.commit();
	}

	public String getQq() {
		return sp.getString("qq", "");
	}

	public void setQq(String qq) {
		editor.putString("qq", qq);
		editor.commit();
	}

	public String getWechat() {
		return sp.getString("wechat", "");
	}

	public void setWechat(String wechat) {
		editor.putString("wechat", wechat);
		editor.commit();
	}

	public String getWeibo() {
		return sp.getString("weibo", "");
	}

	public void setWeibo(String weibo) {
		editor.putString("weibo", weibo);
		editor.commit();
	}


	public String getFaceBook() {
		// Keys are case-sensitive; this one is "FaceBook" with two capital letters.
		return sp.getString("FaceBook", "");
	}

	public void setFaceBook(String faceBook) {
		editor.putString("FaceBook", faceBook);
		editor.commit();
	}

    public int getIfByConcerned() {
        return sp.getInt("ifByConcerned", 0);
    }

    public void setIfByConcerned(int ifByConcerned) {
        editor.putInt("ifByConcerned", ifByConcerned);
        editor.commit();
    }

	public int getMsgPermission() {
		return sp.getInt("msgPermission", 0);
	}

	public void setMsgPermission(int msgPermission) {
		editor.putInt("msgPermission", msgPermission);
		editor.commit();
	}

	public int getIsSysUser() {
		return sp.getInt("isSysUser", 0);
	}

	public void setIsSysUser(int isSysUser) {
		editor.putInt("isSysUser", isSysUser);
		editor.commit();
	}

	public String getDivisionName() {
		return sp.getString("divisionName", "");
	}

	public void setDivisionName(String divisionName) {
		editor.putString("divisionName", divisionName);
		editor.commit();
	}

	public int getStar() {
		return sp.getInt("star", 0);
	}

	public void setStar(int star) {
		// Writes "star"; getStar returns 0 if it was never written.
		editor.putInt("star", star);
		editor.commit();
	}

    public String getDivisionType() {
        // Returns "" until setDivisionType stores a value, and again after clearData.
        return sp.getString("divisionType", "");
    }

    public void setDivisionType(String divisionType) {
        editor.putString("divisionType", divisionType);
        editor.commit();
    }

}
