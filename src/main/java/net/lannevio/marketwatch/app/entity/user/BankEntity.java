/*
 * Serializable record for one bound bank card: an int ID plus account number, bank name, holder's
 * real name and a separate display bank name, all as Strings. Accessors only store and return
 * values with no formatting, and the two bank name fields are never derived from each other.
 */
package net.lannevio.marketwatch.app.entity.user;

import java.io.Serializable;

/**
 * 绑定银行卡实体类
 *
 */
public class BankEntity implements Serializable {

	private int ID;
	private String bankAccount;
	private String bankName;
	private String realName;
	private String showBankName;

	public void setID(int ID) {
		this.ID = ID;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}



	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setShowBankName(String showBankName) {
		this.showBankName = showBankName;
	}
	public int getID() {
		return ID;
	}
	public String getBankAccount() {
		return bankAccount;
	}



	public String getShowBankName() {
		return showBankName;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

}
