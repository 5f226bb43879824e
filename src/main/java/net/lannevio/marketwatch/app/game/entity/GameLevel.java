/*
 * Holds a status code and a Level payload for one game level. The Level gives the level number,
 * its content and answer, and three URLs.
 */
package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;

/**
 * 功能：获取关卡的相关信息
 */

public class GameLevel implements Serializable{
    private String code;
    private Level t;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Level getT() {
        return t;
    }

    public void setT(Level t) {
        this.t = t;
    }

    /**
     * Level is a non-static inner class, so each instance needs an enclosing GameLevel to be
     * created. Serializing a Level also writes out that enclosing object, which is why the outer
     * class implements Serializable too.
     */
    public class Level implements Serializable {
        /**
         * A primitive int, so it reads 0 when it was never set.
         */
        private int level;

        private String content;

        private String answer;

        /**
         * These three fields start with capitals, so their setters assign them without needing
         * "this".
         */
        private String OutcomeRewardUrl;
        private String FenXiWenZhangUrl;
        private String NiuXiongGongLueUrl;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getOutcomeRewardUrl() {
            return OutcomeRewardUrl;
        }

        public void setOutcomeRewardUrl(String outcomeRewardUrl) {
            OutcomeRewardUrl = outcomeRewardUrl;
        }

        public String getFenXiWenZhangUrl() {
            return FenXiWenZhangUrl;
        }

        public void setFenXiWenZhangUrl(String fenXiWenZhangUrl) {
            FenXiWenZhangUrl = fenXiWenZhangUrl;
        }

        public String getNiuXiongGongLueUrl() {
            return NiuXiongGongLueUrl;
        }

        public void setNiuXiongGongLueUrl(String niuXiongGongLueUrl) {
            NiuXiongGongLueUrl = niuXiongGongLueUrl;
        }
    }
}
