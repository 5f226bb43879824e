/*
 * A contract for views that report whether they are at the top or bottom, and can go to the top.
 */
package net.lannevio.marketwatch.app.view;

public interface ObservableView {

	boolean isBottom();

	boolean isTop();

	void goTop();
}
