/*
 * Mutable holder of a video's id, path, title, duration and size.
 */
package net.lannevio.marketwatch.app.huanxin.domain;

public class VideoEntity {
	public int ID;
	public String filePath;
	public String title;
	public int duration;
	public int size;
}
