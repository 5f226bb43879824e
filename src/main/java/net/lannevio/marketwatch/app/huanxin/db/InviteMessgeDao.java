package net.lannevio.marketwatch.app.huanxin.db;

import android.content.Context;

/**
 * Friend and group invitations of the chat database. Opened by HuanXinBaseActivity; nothing reads
 * or writes invitations yet.
 */
public class InviteMessgeDao {
	private DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}
}
