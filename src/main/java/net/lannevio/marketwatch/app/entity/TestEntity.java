/*
 * Holds a code string and a list of TBean entries, each of which can carry one UserBean. Every
 * class here is a plain accessor shell with no validation or derived values. Both nested classes
 * are static, so each can be created on its own, for example as new TestEntity.TBean.UserBean(),
 * with no enclosing instance. None of the three classes is Serializable. Every accessor reads or
 * writes its field directly, so ints read 0, booleans read false and references read null until
 * set.
 */
package net.lannevio.marketwatch.app.entity;

import java.util.List;

public class TestEntity  {

    /**
     * No constructor takes code, so it stays null until setCode runs.
     */
    private String code;
    /**
     * The given List reference is stored as is, and getT returns that same list, so adding to it
     * changes this entity. The field is null rather than empty until setT runs, so iterating it
     * before then throws NullPointerException.
     */
    private List<TBean> t;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<TBean> getT() {
        return t;
    }

    public void setT(List<TBean> t) {
        this.t = t;
    }

    /**
     * TBean has only the implicit no-arg constructor, and all sixteen fields are set through
     * setters. It overrides no equals or hashCode, so two TBeans with equal fields are still
     * distinct keys in a HashSet or HashMap.
     */
    public static class TBean {

        /**
         * Under JavaBean naming, a name whose first two letters are capitals keeps its case, so
         * getID and setID form a property called ID, not iD.
         */
        private int ID;
        /**
         * This is the only boolean in TBean, false by default. Its getter uses the is prefix
         * allowed for primitive booleans, which gives a property named ifDetails.
         */
        private boolean ifDetails;
        /**
         * Text fields are kept exactly as set, with no trimming, length limit or null check.
         */
        private String msgContent;
        private String msgHeader;
        /**
         * msgType, otherType, srcType and whichMsg are not checked against any list of values, so
         * any int is accepted, and an unset one reads 0, the same as an explicit 0.
         */
        private int msgType;
        private int otherType;
        private String proName;
        /**
         * This is a plain int, so values above Integer.MAX_VALUE (2147483647) cannot be stored,
         * and 0 means either unset or set to 0.
         */
        private int receivedUserId;
        private int sendUserId;
        private String sendUserImg;
        /**
         * srcId and srcType are stored independently, and nothing checks that one matches the
         * other.
         */
        private int srcId;
        private int srcType;
        private String title;
        /**
         * This is kept as text and never parsed, so ordering entries by it compares characters,
         * not times.
         */
        private String uptTime;
        /**
         * The UserBean is stored as given, and getUser returns that same object, so editing it
         * changes this entry too.
         */
        private UserBean user;
        private int whichMsg;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public boolean isIfDetails() {
            return ifDetails;
        }

        public void setIfDetails(boolean ifDetails) {
            this.ifDetails = ifDetails;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getMsgHeader() {
            return msgHeader;
        }

        public void setMsgHeader(String msgHeader) {
            this.msgHeader = msgHeader;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public int getOtherType() {
            return otherType;
        }

        public void setOtherType(int otherType) {
            this.otherType = otherType;
        }

        /**
         * proName is returned exactly as set, and nothing links it to any of the numeric fields.
         */
        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public int getReceivedUserId() {
            return receivedUserId;
        }

        public void setReceivedUserId(int receivedUserId) {
            this.receivedUserId = receivedUserId;
        }

        public int getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(int sendUserId) {
            this.sendUserId = sendUserId;
        }

        public String getSendUserImg() {
            return sendUserImg;
        }

        public void setSendUserImg(String sendUserImg) {
            this.sendUserImg = sendUserImg;
        }

        public int getSrcId() {
            return srcId;
        }

        public void setSrcId(int srcId) {
            this.srcId = srcId;
        }

        public int getSrcType() {
            return srcType;
        }

        public void setSrcType(int srcType) {
            this.srcType = srcType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUptTime() {
            return uptTime;
        }

        public void setUptTime(String uptTime) {
            this.uptTime = uptTime;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getWhichMsg() {
            return whichMsg;
        }

        public void setWhichMsg(int whichMsg) {
            this.whichMsg = whichMsg;
        }

        /**
         * UserBean is static and nested inside the static TBean, so it is built with new
         * TestEntity.TBean.UserBean(). It has only the implicit no-arg constructor, and like TBean
         * it defines no equals or hashCode.
         */
        public static class UserBean {

            /**
             * Like TBean's ID, this field forms a bean property named ID. It is separate from
             * TBean's own ID and from the sendUserId and receivedUserId fields there, and nothing
             * keeps them in step.
             */
            private int ID;
            private int acctType;
            private int applyStyle;
            private int articleCount;
            private int attention;
            private int chatRole;
            private int collect;
            /**
             * divisionType is a String while gameDivision is an int, so neither can be assigned to
             * the other without conversion.
             */
            private String divisionType;
            /**
             * failPercent and successPercent are whole ints with no range check, so a fractional
             * value needs an explicit cast, and (int) 62.5 gives 62. Neither setter updates the
             * other field.
             */
            private int failPercent;
            private int fans;
            private int gameDivision;
            private int gameGold;
            private int gameStar;
            private int groupApplyId;
            /**
             * ifByConcerned, ifConcern, ifFriend and isSysUser are ints, not booleans, so any
             * number is accepted and the getters use the get prefix. getIsSysUser therefore names
             * a property called isSysUser.
             */
            private int ifByConcerned;
            private int ifConcern;
            private int ifFriend;
            private int isSysUser;
            private int msgPermission;
            private String name;
            private int orderNum;
            /**
             * predicted, predicting and prediction are three independent ints, and no setter
             * changes the other two.
             */
            private int predicted;
            private int predicting;
            private int prediction;
            /**
             * These are two separate strings: setting one leaves the other unchanged, and either
             * may be null.
             */
            private String prodKeyImg1;
            private String prodKeyImg2;
            private int production;
            private int star;
            private int status;
            private int strategyCount;
            private int successPercent;
            private String summary;
            /**
             * ugroup is a String among mostly int fields and is never parsed or checked.
             */
            private String ugroup;
            private String userImg;
            private String userNick;

            /**
             * No accessor in UserBean copies, validates or converts a value; each one reads or
             * writes its field directly.
             */
            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getAcctType() {
                return acctType;
            }

            public void setAcctType(int acctType) {
                this.acctType = acctType;
            }

            public int getApplyStyle() {
                return applyStyle;
            }

            public void setApplyStyle(int applyStyle) {
                this.applyStyle = applyStyle;
            }

            public int getArticleCount() {
                return articleCount;
            }

            public void setArticleCount(int articleCount) {
                this.articleCount = articleCount;
            }

            public int getAttention() {
                return attention;
            }

            public void setAttention(int attention) {
                this.attention = attention;
            }

            public int getChatRole() {
                return chatRole;
            }

            public void setChatRole(int chatRole) {
                this.chatRole = chatRole;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            public String getDivisionType() {
                return divisionType;
            }

            public void setDivisionType(String divisionType) {
                this.divisionType = divisionType;
            }

            public int getFailPercent() {
                return failPercent;
            }

            public void setFailPercent(int failPercent) {
                this.failPercent = failPercent;
            }

            public int getFans() {
                return fans;
            }

            /**
             * Negative values are accepted too, since nothing clamps them at zero.
             */
            public void setFans(int fans) {
                this.fans = fans;
            }

            public int getGameDivision() {
                return gameDivision;
            }

            public void setGameDivision(int gameDivision) {
                this.gameDivision = gameDivision;
            }

            public int getGameGold() {
                return gameGold;
            }

            public void setGameGold(int gameGold) {
                this.gameGold = gameGold;
            }

            public int getGameStar() {
                return gameStar;
            }

            public void setGameStar(int gameStar) {
                this.gameStar = gameStar;
            }

            public int getGroupApplyId() {
                return groupApplyId;
            }

            public void setGroupApplyId(int groupApplyId) {
                this.groupApplyId = groupApplyId;
            }

            public int getIfByConcerned() {
                return ifByConcerned;
            }

            public void setIfByConcerned(int ifByConcerned) {
                this.ifByConcerned = ifByConcerned;
            }

            public int getIfConcern() {
                return ifConcern;
            }

            public void setIfConcern(int ifConcern) {
                this.ifConcern = ifConcern;
            }

            public int getIfFriend() {
                return ifFriend;
            }

            public void setIfFriend(int ifFriend) {
                this.ifFriend = ifFriend;
            }

            public int getIsSysUser() {
                return isSysUser;
            }

            public void setIsSysUser(int isSysUser) {
                this.isSysUser = isSysUser;
            }

            public int getMsgPermission() {
                return msgPermission;
            }

            public void setMsgPermission(int msgPermission) {
                this.msgPermission = msgPermission;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOrderNum() {
                return orderNum;
            }

            /**
             * The value is stored unchecked. The class defines no compareTo or comparator, so any
             * sorting by this number is up to callers.
             */
            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public int getPredicted() {
                return predicted;
            }

            public void setPredicted(int predicted) {
                this.predicted = predicted;
            }

            public int getPredicting() {
                return predicting;
            }

            public void setPredicting(int predicting) {
                this.predicting = predicting;
            }

            public int getPrediction() {
                return prediction;
            }

            public void setPrediction(int prediction) {
                this.prediction = prediction;
            }

            public String getProdKeyImg1() {
                return prodKeyImg1;
            }

            public void setProdKeyImg1(String prodKeyImg1) {
                this.prodKeyImg1 = prodKeyImg1;
            }

            public String getProdKeyImg2() {
                return prodKeyImg2;
            }

            public void setProdKeyImg2(String prodKeyImg2) {
                this.prodKeyImg2 = prodKeyImg2;
            }

            public int getProduction() {
                return production;
            }

            public void setProduction(int production) {
                this.production = production;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Any int is kept, and this class defines no constants for the allowed values.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public int getStrategyCount() {
                return strategyCount;
            }

            public void setStrategyCount(int strategyCount) {
                this.strategyCount = strategyCount;
            }

            public int getSuccessPercent() {
                return successPercent;
            }

            public void setSuccessPercent(int successPercent) {
                this.successPercent = successPercent;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getUgroup() {
                return ugroup;
            }

            public void setUgroup(String ugroup) {
                this.ugroup = ugroup;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getUserNick() {
                return userNick;
            }

            /**
             * userNick is kept separate from name; setting one never fills in the other, so either
             * may be null while the other is set.
             */
            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }
        }
    }
}
