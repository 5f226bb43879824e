/*
 * Read-only Serializable holder for a game-state reply: code, message and today's question in t,
 * exposed through getters only.
 */
package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;

/**
 * Game state reply (game/play, game/answer, game/jumpLevel ...); code is one of GameStatus.
 */
public class GameMessage implements Serializable {
    private String code;
    private String message;
    /**
     * The question object; it has getters and no setters, so a GameMessage keeps the values it was
     * built with.
     */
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
     * Today's question: level, product symbol, answer shares in percent and the chosen answer.
     */
    public static class TBean implements Serializable {
        private int id;
        private int level;
        private String symbol;
        private String symbolName;
        /**
         * The A, B and C shares are whole-number percentages held as plain ints.
         */
        private int apercent;
        private int bpercent;
        private int cpercent;
        /**
         * The user's chosen answer, kept as a string.
         */
        private String selectedAnswer;
        private String publishedTimeStr;
        private String nextDayBtnDesc;
        private String prizeListIcon;
        private String wangDaoLink;

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getSymbolName() {
            return symbolName;
        }

        public int getApercent() {
            return apercent;
        }

        public int getBpercent() {
            return bpercent;
        }

        public int getCpercent() {
            return cpercent;
        }

        public String getSelectedAnswer() {
            return selectedAnswer;
        }

        public String getPublishedTimeStr() {
            return publishedTimeStr;
        }

        public String getNextDayBtnDesc() {
            return nextDayBtnDesc;
        }

        public String getPrizeListIcon() {
            return prizeListIcon;
        }

        public String getWangDaoLink() {
            return wangDaoLink;
        }
    }
}
