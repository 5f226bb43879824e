/*
 * Read-only Serializable holder for a prizes reply: a code, a message and the list of prizes in t.
 * The only field that can change after the object is built is a prize's status.
 */
package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of game/prizes and common/gamePrizeNotify: the user's game prizes.
 */
public class GameGif implements Serializable {
    private String code;
    private String message;
    private List<GifBean> t;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GifBean> getT() {
        return t;
    }

    /**
     * A prize: prizeType 0 or 2, quantity or effectivePeriod shown by type, status -1, 0 or 1 (1 used).
     */
    public static class GifBean implements Serializable {
        private int id;
        private String name;
        private String icon;
        private int prizeType;
        private String quantity;
        private String effectivePeriod;
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getPrizeType() {
            return prizeType;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getEffectivePeriod() {
            return effectivePeriod;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter, which lets a screen mark a prize as used (1) in the object it holds
         * without fetching a new reply.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
