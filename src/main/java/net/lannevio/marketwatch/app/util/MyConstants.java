/*
 * Holds one shared constant, the directory name "odex" as DEX_DIR.
 */
package net.lannevio.marketwatch.app.util;

public class MyConstants {
	public final static String DEX_DIR = "odex";
}
