/*
 * Groups one Question, an ArrayList of Question, an int ifDelete and a Studdy into one
 * serializable object. Every getter returns, and every setter stores, the same reference it was
 * given, so changing the list obtained from getT() changes the Solution's own list.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;
import java.util.ArrayList;

public class Solution implements Serializable {
    private Question jrdxQuestionEntity;
    private ArrayList<Question> t;
    private int ifDelete;
    private Studdy question;//可能爲空

    public Question getJrdxQuestionEntity() {
        return jrdxQuestionEntity;
    }

    public void setJrdxQuestionEntity(Question jrdxQuestionEntity) {
        this.jrdxQuestionEntity = jrdxQuestionEntity;
    }

    public ArrayList<Question> getT() {
        return t;
    }

    public void setT(ArrayList<Question> t) {
        this.t = t;
    }

    public int getIfDelete() {
        return ifDelete;
    }

    public void setIfDelete(int ifDelete) {
        this.ifDelete = ifDelete;
    }

    public Studdy getQuestion() {
        return question;
    }

    public void setQuestion(Studdy question) {
        this.question = question;
    }
}
