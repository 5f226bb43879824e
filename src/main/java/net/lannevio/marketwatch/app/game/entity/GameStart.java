package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Start page of the game (game/play code 600): entry fee and level images.
 */
public class GameStart implements Serializable {
    private String code;
    private String fee;
    private List<GameBean> t;

    public String getCode() {
        return code;
    }

    public String getFee() {
        return fee;
    }

    public List<GameBean> getT() {
        return t;
    }

    public static class GameBean implements Serializable {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
