/*
 * Maps the reply of the task list and sign list endpoints: a result code, a message and a data
 * object whose recordList holds one RecordListBean per task. Every level has getters and setters.
 * Two fields carry JSON text rather than nested objects and need a second parse: pictures into
 * PictureBean items and signArr into SignPointBean days, the latter through EricDataHandleUtils.
 * Times here are in seconds, while WallDataBean keeps them in ms.
 */
package com.telvitix.ericwall.bean;

import java.util.List;

/**
 * 任务列表 / 签到列表接口返回：{code, msg, data:{recordList:[...]}}
 */
public class WallDataResponse {
    private int code;
    private String msg;
    /**
     * Stays null when the reply has no data object, so check it before reading recordList.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a JSON mapper can create it without an outer WallDataResponse
     * instance.
     */
    public static class DataBean {
        /**
         * One element per task, in the order the reply gives; null when the key is missing.
         */
        private List<RecordListBean> recordList;

        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<RecordListBean> recordList) {
            this.recordList = recordList;
        }

        /**
         * 一条任务；pictures 为截图 JSON 文本 [{"pic":url}]，signArr 为每天签到规则 JSON 文本
         * [{"time":秒,"point":积分,"desc":说明}]，installTime 为安装体验时长（秒）
         */
        public static class RecordListBean {
            /**
             * An int, as WallDataBean.taskID is.
             */
            private int id;
            private String name;
            private String icon;
            private String url;
            private String size;
            private String packageName;
            /**
             * JSON text, not a list; for example [{"pic":"a.png"}] parses into one PictureBean
             * whose getPic returns a.png.
             */
            private String pictures;
            private String descript;
            /**
             * In seconds, while WallDataBean times are in ms, so 60 here stands for 60000 there.
             */
            private int installTime;
            private int installPoint;
            /**
             * EricDataHandleUtils.handleSignData returns the signPoint it is given when signArr
             * yields no days.
             */
            private int signPoint;
            /**
             * Parsed by EricDataHandleUtils; null or malformed text becomes an empty day list
             * rather than an error.
             */
            private String signArr;
            private int signDay;
            private int signCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String getPictures() {
                return pictures;
            }

            public void setPictures(String pictures) {
                this.pictures = pictures;
            }

            public String getDescript() {
                return descript;
            }

            public void setDescript(String descript) {
                this.descript = descript;
            }

            public int getInstallTime() {
                return installTime;
            }

            public void setInstallTime(int installTime) {
                this.installTime = installTime;
            }

            public int getInstallPoint() {
                return installPoint;
            }

            public void setInstallPoint(int installPoint) {
                this.installPoint = installPoint;
            }

            public int getSignPoint() {
                return signPoint;
            }

            public void setSignPoint(int signPoint) {
                this.signPoint = signPoint;
            }

            public String getSignArr() {
                return signArr;
            }

            public void setSignArr(String signArr) {
                this.signArr = signArr;
            }

            public int getSignDay() {
                return signDay;
            }

            public void setSignDay(int signDay) {
                this.signDay = signDay;
            }

            public int getSignCount() {
                return signCount;
            }

            public void setSignCount(int signCount) {
                this.signCount = signCount;
            }

        }
    }
}
