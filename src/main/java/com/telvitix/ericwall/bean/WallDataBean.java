/*
 * One wall task with its texts, points, sign-in counters, remaining times and status.
 * CurrentAppDao.saveWallData stores its id, type, name, package, remaining time and status as one
 * table row keyed by id and type, choosing which remaining time to keep from the type. It
 * implements Serializable, so an instance can be written with Java serialization, for example into
 * an Intent extra.
 */
package com.telvitix.ericwall.bean;

import java.io.Serializable;

/**
 * 一条墙任务。taskStatus：1 未下载，2 已下载未安装，4 已安装，6 体验中，7 已完成；
 * taskType：0 安装任务，1 签到任务；时长为毫秒
 */
public class WallDataBean implements Serializable {
    /**
     * Together with taskType it forms the key of a CurrentAppDao row, so the same id can be stored
     * once as an install task and once as a sign-in task.
     */
    private int taskID;
    /**
     * Stored by saveWallData as app_name, refreshed on every save even while the task is in
     * progress.
     */
    private String taskName;
    private String taskIcon;
    private String taskDownloadUrl;
    private String taskSize;
    /**
     * Stored as package_name; this is the form AndroidUtils.CheckAppIsInstall and openApplication
     * take.
     */
    private String taskPackageName;
    private String taskHumbnail;
    private String taskDescription;
    private String taskStepTip;
    private float taskTotalPoint;
    private float firstInstallPoint;
    private float firstSignPoint;
    private float otherPoint;
    /**
     * The method EricDataHandleUtils.getSignPointBeanByDay takes a day index counted from 0 under
     * the name signCount.
     */
    private int signDay;
    private String taskSignData;
    /**
     * Remaining experience time in ms; saveWallData stores this one as left_time when taskType is
     * not 1.
     */
    private long taskLeftTime;
    /**
     * Stored instead of taskLeftTime when taskType is 1; for example type 1 with 30000 here and
     * 90000 in taskLeftTime saves 30000.
     */
    private long taskSignLeftTime;
    /**
     * Only an int copy; CurrentAppDao keeps its own is_current column and neither reads nor writes
     * this field.
     */
    private int isCurrentApp;
    private int signCount;
    private int signPoint;
    private String signDes;
    /**
     * Codes as in the class comment; while the stored row's status is 6, saveWallData keeps that
     * row's status and left time, whatever this field holds.
     */
    private int taskStatus;
    /**
     * Any value other than 1 makes saveWallData take taskLeftTime as the remaining time.
     */
    private int taskType;

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public String getTaskDownloadUrl() {
        return taskDownloadUrl;
    }

    public void setTaskDownloadUrl(String taskDownloadUrl) {
        this.taskDownloadUrl = taskDownloadUrl;
    }

    public String getTaskSize() {
        return taskSize;
    }

    public void setTaskSize(String taskSize) {
        this.taskSize = taskSize;
    }

    public String getTaskPackageName() {
        return taskPackageName;
    }

    public void setTaskPackageName(String taskPackageName) {
        this.taskPackageName = taskPackageName;
    }

    public String getTaskHumbnail() {
        return taskHumbnail;
    }

    public void setTaskHumbnail(String taskHumbnail) {
        this.taskHumbnail = taskHumbnail;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTaskStepTip() {
        return taskStepTip;
    }

    public void setTaskStepTip(String taskStepTip) {
        this.taskStepTip = taskStepTip;
    }

    public float getTaskTotalPoint() {
        return taskTotalPoint;
    }

    public void setTaskTotalPoint(float taskTotalPoint) {
        this.taskTotalPoint = taskTotalPoint;
    }

    public float getFirstInstallPoint() {
        return firstInstallPoint;
    }

    public void setFirstInstallPoint(float firstInstallPoint) {
        this.firstInstallPoint = firstInstallPoint;
    }

    public float getFirstSignPoint() {
        return firstSignPoint;
    }

    public void setFirstSignPoint(float firstSignPoint) {
        this.firstSignPoint = firstSignPoint;
    }

    public float getOtherPoint() {
        return otherPoint;
    }

    public void setOtherPoint(float otherPoint) {
        this.otherPoint = otherPoint;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getTaskSignData() {
        return taskSignData;
    }

    public void setTaskSignData(String taskSignData) {
        this.taskSignData = taskSignData;
    }

    public long getTaskLeftTime() {
        return taskLeftTime;
    }

    public void setTaskLeftTime(long taskLeftTime) {
        this.taskLeftTime = taskLeftTime;
    }

    public long getTaskSignLeftTime() {
        return taskSignLeftTime;
    }

    public void setTaskSignLeftTime(long taskSignLeftTime) {
        this.taskSignLeftTime = taskSignLeftTime;
    }

    public int getIsCurrentApp() {
        return isCurrentApp;
    }

    public void setIsCurrentApp(int isCurrentApp) {
        this.isCurrentApp = isCurrentApp;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignPoint() {
        return signPoint;
    }

    public void setSignPoint(int signPoint) {
        this.signPoint = signPoint;
    }

    public String getSignDes() {
        return signDes;
    }

    public void setSignDes(String signDes) {
        this.signDes = signDes;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
