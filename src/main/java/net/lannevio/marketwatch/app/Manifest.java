/*
 * Holds the app's custom permission name as a string constant.
 */
package net.lannevio.marketwatch.app;

public final class Manifest {
  public static final class permission {
		public static final String JPUSH_MESSAGE = "net.lannevio.marketwatch.app.permission.JPUSH_MESSAGE";
	}
}
