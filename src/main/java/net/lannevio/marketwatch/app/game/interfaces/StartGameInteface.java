/*
 * Callback through which StartFragment asks its hosting context to change fragment.
 */
package net.lannevio.marketwatch.app.game.interfaces;

import net.lannevio.marketwatch.app.game.entity.GameMessage;

public interface  StartGameInteface {
    void changeFragment(boolean isShow, GameMessage message);
}
