/*
 * Read-only Serializable holder for the reply to using a prize: code, message and in t the content
 * to show. TBean carries the fields of several kinds of hint at once, including a product's
 * position, high and low values and a list of currency rows. spoilsStore says which kind the popup
 * should present.
 */
package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of game/use/{used_id}: what a used prize shows.
 */
public class GifShowPop implements Serializable {
    private String code;
    private String message;
    private TBean t;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TBean getT() {
        return t;
    }

    /**
     * The hint; spoilsStore 0 to 6 picks which popup shows it.
     */
    public static class TBean implements Serializable {
        /**
         * Chooses the popup, and with it which of the fields below get read. The 0 to 6 range is
         * not checked here.
         */
        private int spoilsStore;
        private String changeName;
        private String symbolName;
        private String exchangeCode;
        private String wechat;
        private String obos;
        private String positionName;
        private String positionValue;
        /**
         * high and low arrive as text, so they are shown without number formatting.
         */
        private String high;
        private String low;
        private String publishedTime;
        /**
         * One row per currency, each with a value and a light letter; the letters are the same A,
         * B, C that ColorLightAdapter's key explains.
         */
        private List<GameGifColor> forexs;

        public int getSpoilsStore() {
            return spoilsStore;
        }

        public String getChangeName() {
            return changeName;
        }

        public String getSymbolName() {
            return symbolName;
        }

        public String getExchangeCode() {
            return exchangeCode;
        }

        public String getWechat() {
            return wechat;
        }

        public String getObos() {
            return obos;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getPositionValue() {
            return positionValue;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getPublishedTime() {
            return publishedTime;
        }

        public List<GameGifColor> getForexs() {
            return forexs;
        }
    }

    /**
     * Currency row of a hint; symbolLight is "A", "B" or "C".
     */
    public static class GameGifColor implements Serializable {
        private String symbolName;
        private String symbolValue;
        private String symbolLight;

        public String getSymbolName() {
            return symbolName;
        }

        public String getSymbolValue() {
            return symbolValue;
        }

        public String getSymbolLight() {
            return symbolLight;
        }
    }
}
