/*
 * Callback contract for forecast game screens: two methods pass a GameMessage, two pass a
 * GameLevel, and nextLevelFragment passes nothing.
 */
package net.lannevio.marketwatch.app.game.interfaces;

import net.lannevio.marketwatch.app.game.entity.GameLevel;
import net.lannevio.marketwatch.app.game.entity.GameMessage;

public interface ForecastGameInterface {
    //答错回调
    void channgeStartGame(GameMessage message);

    void showUpdatePopOnLevelOne(GameMessage message);

    void nextLevelFragment();

    void showForecastSucess(GameLevel level);

    void showForecastFail(GameLevel level);

}
