/*
 * Declares an empty public class with no fields or methods.
 */
package net.lannevio.marketwatch.app.util;

public class UtilView {
}
