/*
 * Holds one task's id, name, image link, details, reward, result and division name, all kept as
 * strings from the reply.
 */
package net.lannevio.marketwatch.app.entity.message;

import java.io.Serializable;

/**
 * Task of mine/myTask. taskID and reward may arrive as "5.0"; callers cut them to whole numbers.
 * taskDetails is HTML.
 */
public class Task implements Serializable {
    private String taskID;
    private String taskName;
    private String taskImg;
    private String taskDetails;
    private String reward;
    /**
     * result is kept as text, and nothing here interprets its values.
     */
    private String result;
    private String divisionName;

    public String getTaskID() {
        return taskID;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskImg() {
        return taskImg;
    }

    public String getTaskDetails() {
        return taskDetails;
    }

    public String getReward() {
        return reward;
    }

    public String getResult() {
        return result;
    }

    public String getDivisionName() {
        return divisionName;
    }

    /**
     * Only taskID and reward can be rewritten after parsing; every other field stays as delivered.
     */
    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
