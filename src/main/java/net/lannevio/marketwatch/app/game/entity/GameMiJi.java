/*
 * Read-only Serializable holder for a bought hint. It holds code and message, then in t the hint's
 * name, description and remark together with a list of GameIndexValModelBean entries, one per
 * level.
 */
package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of game/change/{info_id}: a bought hint with the index of each level.
 */
public class GameMiJi implements Serializable {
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

    public static class TBean implements Serializable {
        private String changeName;
        private String changeDesc;
        private String changeRemark;
        /**
         * Each entry pairs a levelId with the product name shown at that level, its index value
         * and the answer chosen there.
         */
        private List<GameIndexValModelBean> gameIndexValModel;

        public String getChangeName() {
            return changeName;
        }

        public String getChangeDesc() {
            return changeDesc;
        }

        public String getChangeRemark() {
            return changeRemark;
        }

        public List<GameIndexValModelBean> getGameIndexValModel() {
            return gameIndexValModel;
        }

        public static class GameIndexValModelBean implements Serializable {
            private int levelId;
            private String symbolName;
            /**
             * Kept as text, so the value is shown in exactly the form the reply gives it.
             */
            private String indexValue;
            private String selectedAnswer;

            public int getLevelId() {
                return levelId;
            }

            public String getSymbolName() {
                return symbolName;
            }

            public String getIndexValue() {
                return indexValue;
            }

            public String getSelectedAnswer() {
                return selectedAnswer;
            }
        }
    }
}
