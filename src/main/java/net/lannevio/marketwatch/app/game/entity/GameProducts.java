/*
 * Serializable holder for the list of hints on sale. Unlike the other game replies, it keeps no
 * code or message, only t.
 */
package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of game/secretProducts: the hints the user can buy.
 */
public class GameProducts implements Serializable {
    private List<ProductsGame> t;

    public List<ProductsGame> getT() {
        return t;
    }

    /**
     * A hint for sale; isLook 0 not yet bought, 1 bought.
     */
    public static class ProductsGame implements Serializable {
        private int type;
        private String desc;
        private int gameGold;
        private String gameImage;
        /**
         * Read by getIsLook and the only field that can change after the object is built.
         */
        private int isLook;

        public int getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public int getGameGold() {
            return gameGold;
        }

        public String getGameImage() {
            return gameImage;
        }

        public int getIsLook() {
            return isLook;
        }

        /**
         * Lets a screen mark a hint as bought (1) in the list it holds without reloading the list.
         */
        public void setIsLook(int isLook) {
            this.isLook = isLook;
        }
    }
}
