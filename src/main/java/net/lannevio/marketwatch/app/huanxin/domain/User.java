package net.lannevio.marketwatch.app.huanxin.domain;

/**
 * Chat contact: chat user name, nickname shown and the header letter the contact list is grouped
 * by. Kept in memory by DemoHXSDKHelper and in the database by UserDao.
 */
public class User {
	private String username;
	private String nick;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
