/*
 * Contract for looking up a FontFamily by family name or by generic kind: default, serif,
 * sans-serif or monospace.
 */
package net.lannevio.marketwatch.app.util;

/**
 * 字体操作接口类
 */

public interface FontResolver {
	/**
	 * 获取字体
	 */
	public FontFamily getFont(String family);

	/**
	 * 获取系统默认字体
	 */
	public FontFamily getDefaultFont();

	public FontFamily getSerifFont();

	public FontFamily getSansSerifFont();

	public FontFamily getMonoSpaceFont();
}
