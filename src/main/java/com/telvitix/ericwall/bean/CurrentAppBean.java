/*
 * Mutable holder for the row that CurrentAppDao marks as current: getCurrentApp fills it from the
 * table, the caller changes the left time and status, and updateCurrentApp(CurrentAppBean) writes
 * only those two back.
 */
package com.telvitix.ericwall.bean;

/**
 * 当前正在体验的应用（数据库中标记为当前的一行）
 */
public class CurrentAppBean {
    /**
     * Kept as text; getCurrentApp turns the integer task_id column into a String, and
     * updateCurrentApp passes it back unchanged as a query argument.
     */
    private String taskID;
    private String appName;
    private String packageName;
    private int taskType;
    //剩余体验时长（毫秒）
    private long taskLeftTime;
    private int taskStatus;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public long getTaskLeftTime() {
        return taskLeftTime;
    }

    public void setTaskLeftTime(long taskLeftTime) {
        this.taskLeftTime = taskLeftTime;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
