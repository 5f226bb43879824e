/*
 * Serializable bag of public fields with no methods; the fixed serialVersionUID keeps stored
 * copies readable after compatible changes such as adding a field.
 */
package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

public class Forum implements Serializable {
	private static final long serialVersionUID = -3902154511695371994L;
	public String ID;
	public int authorId;
	public int likeNum;
	public String author;
	public String content;
	public String src;
	public String regTime;
	public int viewNum;
	public String authorWeiboUrl;
	public String profileImageUrl;
	public int commentNum;
    public String topicId;
    public boolean liked;
    
	
}
