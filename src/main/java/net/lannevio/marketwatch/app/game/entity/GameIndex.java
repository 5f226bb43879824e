/*
 * Holds a server response: a status code and a payload for one product. The payload has a change
 * percentage, a maximum increase, a product key and display name, a list of dates, and two nested
 * series of chart points and volume entries. Every class in the graph implements Serializable, so
 * a whole GameIndex can be passed through a Bundle or an Intent extra.
 */
package net.lannevio.marketwatch.app.game.entity;

import java.io.Serializable;
import java.util.List;

public class GameIndex implements Serializable{

    /**
     * The response status code, kept as a string.
     */
    private String code;
    /**
     * The response payload. It stays null until it is set.
     */
    private GameIndexBean t;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GameIndexBean getT() {
        return t;
    }

    public void setT(GameIndexBean t) {
        this.t = t;
    }

    /**
     * A static nested class, so it can be created and serialized without an enclosing GameIndex.
     */
    public static class GameIndexBean implements Serializable {

        /**
         * The numeric values here are kept as strings, so callers must parse them before doing any
         * arithmetic.
         */
        private String chgPct;
        private String maxIncrease;
        private String prodKey;
        private String showProdKeyName;
        private List<String> dateList;
        /**
         * A list of lists: each inner list is one group of chart points.
         */
        private List<List<LineChartBean>> lineChart;
        /**
         * Volume entries are grouped the same way, as a list of lists.
         */
        private List<List<VolumnsBean>> volumns;

        public String getChgPct() {
            return chgPct;
        }

        public void setChgPct(String chgPct) {
            this.chgPct = chgPct;
        }

        public String getMaxIncrease() {
            return maxIncrease;
        }

        public void setMaxIncrease(String maxIncrease) {
            this.maxIncrease = maxIncrease;
        }

        public String getProdKey() {
            return prodKey;
        }

        public void setProdKey(String prodKey) {
            this.prodKey = prodKey;
        }

        public String getShowProdKeyName() {
            return showProdKeyName;
        }

        public void setShowProdKeyName(String showProdKeyName) {
            this.showProdKeyName = showProdKeyName;
        }

        public List<String> getDateList() {
            return dateList;
        }

        public void setDateList(List<String> dateList) {
            this.dateList = dateList;
        }

        public List<List<LineChartBean>> getLineChart() {
            return lineChart;
        }

        public void setLineChart(List<List<LineChartBean>> lineChart) {
            this.lineChart = lineChart;
        }

        public List<List<VolumnsBean>> getVolumns() {
            return volumns;
        }

        public void setVolumns(List<List<VolumnsBean>> volumns) {
            this.volumns = volumns;
        }

        /**
         * One volume entry. All four of its values are strings.
         */
        public static class VolumnsBean implements Serializable{

            private String correctedC1;
            private String selectedAnswer;
            private String buySell;
            private String uptTime;

            public String getCorrectedC1() {
                return correctedC1;
            }

            public void setCorrectedC1(String correctedC1) {
                this.correctedC1 = correctedC1;
            }

            public String getSelectedAnswer() {
                return selectedAnswer;
            }

            public void setSelectedAnswer(String selectedAnswer) {
                this.selectedAnswer = selectedAnswer;
            }

            public String getBuySell() {
                return buySell;
            }

            public void setBuySell(String buySell) {
                this.buySell = buySell;
            }

            public String getUptTime() {
                return uptTime;
            }

            public void setUptTime(String uptTime) {
                this.uptTime = uptTime;
            }
        }

        /**
         * One chart point: a price string, a time string and an int distance.
         */
        public static class LineChartBean implements Serializable{

            private String currentPr;
            private String uptTime;
            /**
             * A primitive int, so it reads 0 when it was never set.
             */
            private int distance;

            public String getCurrentPr() {
                return currentPr;
            }

            public void setCurrentPr(String currentPr) {
                this.currentPr = currentPr;
            }

            public String getUptTime() {
                return uptTime;
            }

            public void setUptTime(String uptTime) {
                this.uptTime = uptTime;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }
        }
    }
}
