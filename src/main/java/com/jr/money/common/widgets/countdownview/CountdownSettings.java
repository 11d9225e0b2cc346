/*
 * Collects countdown display options through a chained Builder, cleans them in build(), and hands
 * them out through getters. Builder setters only store values; build() runs normalize() once,
 * which nulls out-of-range numbers and strips Decoration entries whose show flags are off, then
 * wraps the Builder itself. CountdownSettings keeps no copy: every getter reads the Builder field
 * at call time, so an option never set comes back as null, except stopped, which comes back false.
 * Decoration is a separate chained holder whose enabled flag records whether any of its setters
 * ran, and normalize() drops a Decoration on which none ran.
 */
package com.jr.money.common.widgets.countdownview;

/**
 * 倒计时设置类
 */
public class CountdownSettings {

    /**
     * Shared with the Builder that created it, not copied, so setter calls made on that Builder
     * after build() are seen by these getters without going through normalize() again.
     */
    private Builder builder;

    /**
     * Reachable only from Builder.build(), which normalizes the values first.
     */
    private CountdownSettings(Builder builder) {
        this.builder = builder;
    }

    /**
     * 获取倒计时开关
     *
     * @return 停止|开启定时器
     */
    public Boolean getStopped() {
        // Never null: stopped is a primitive boolean in the Builder, autoboxed here, so it reads
        // false unless setStopped(true) was called.
        return builder.stopped;
    }

    /**
     * 是否显示天数标签
     *
     * @return true 显示 | false 不显示
     */
    public Boolean getShowDay() {
        // Like the other show flags below, this is null when setShowDay was never called or was
        // given null, so callers must handle the unset case apart from false.
        return builder.showDay;
    }

    /**
     * 是否显示小时标签
     *
     * @return true 显示 | false 不显示
     */
    public Boolean getShowHour() {
        return builder.showHour;
    }

    /**
     * 是否显示分钟标签
     *
     * @return true 显示 | false 不显示
     */
    public Boolean getShowMinute() {
        return builder.showMinute;
    }

    /**
     * 是否显示秒标签
     *
     * @return true 显示 | false 不显示
     */
    public Boolean getShowSecond() {
        return builder.showSecond;
    }

    /**
     * 是否显示毫秒标签
     *
     * @return boolean
     */
    public Boolean getShowMillisecond() {
        return builder.showMillisecond;
    }

    /**
     * 获取装饰器设置对象
     *
     * @return Decoration
     */
    public Decoration getDecoration() {
        // Null when no Decoration was set, or when the one set had none of its setters called;
        // otherwise it is the same object passed to setDecoration, already trimmed by normalize().
        return builder.decoration;
    }

    /**
     * 获取定时器刷新时间间隔
     *
     * @return 刷新时间间隔
     */
    public Float getInterval() {
        // Null if setInterval was never called or got a value of zero or below; e.g.
        // setInterval(0f) and setInterval(-5f) both read back null, while setInterval(1000f) reads
        // 1000.0.
        return builder.interval;
    }

    /**
     * 获取倒计时布局类型
     *
     * @return 类型
     */
    public Integer getTimeStyle() {
        // Returned as given, because normalize() does not check its range: any int passed to
        // setTimeStyle comes back unchanged, and null means it was never set.
        return builder.timeStyle;
    }

    /**
     * 获取是否自动开始
     *
     * @return true 自动开启倒计时 | false 手动开始
     */
    public Boolean getAutoStart() {
        return builder.autoStart;
    }

    /**
     * 获取后缀文本左间距
     *
     * @return suffixMarginLeftDP
     */
    public Float getSuffixMarginLeft() {
        // Null unless a value above zero was set; setSuffixMarginLeft(0f) reads back null after
        // build().
        return builder.suffixMarginLeft;
    }

    /**
     * 获取文本样式标识
     *
     * @return 样式标识
     */
    public Integer getTextStyle() {
        // Not range-checked, like timeStyle.
        return builder.textStyle;
    }

    /**
     * 获取计算方式
     *
     * @return 计算方式
     */
    public Boolean getCountingDown() {
        // Null when setCountingDown was never called.
        return builder.countingDown;
    }

    /**
     * 获取天数文本
     *
     * @return string
     */
    public String getDayText() {
        // Text labels are stored as passed, so null or empty strings come back as they were set.
        return builder.dayText;
    }

    /**
     * 获取小时文本
     *
     * @return string
     */
    public String getHourText() {
        return builder.hourText;
    }

    /**
     * 获取分钟文本
     *
     * @return string
     */
    public String getMinuteText() {
        return builder.minuteText;
    }

    /**
     * 获取秒文本
     *
     * @return string
     */
    public String getSecondText() {
        return builder.secondText;
    }

    /**
     * 获取毫秒文本
     *
     * @return string
     */
    public String getMillisecondText() {
        return builder.millisecondText;
    }

    /**
     * 获取后缀文本
     *
     * @return string
     */
    public String getSuffixText() {
        return builder.suffixText;
    }

    /**
     * 获取总文本格式化方式
     *
     * @return format
     */
    public Integer getFormat() {
        // One of Format.FORMAT_DAY, FORMAT_HOUR or FORMAT_MINUTE (0 to 2), or null; a value such
        // as 3 or -1 given to setFormat is replaced by null during build().
        return builder.format;
    }

    /**
     * 获取天数文本大小
     *
     * @return DP
     */
    public Float getDayTextSize() {
        // The size and margin getters from here down are not checked in normalize(), so zero or
        // negative values set on the Builder come back unchanged; null means never set.
        return builder.dayTextSize;
    }

    /**
     * 获取小时文本大小
     *
     * @return DP
     */
    public Float getHourTextSize() {
        return builder.hourTextSize;
    }

    /**
     * 获取分钟文本大小
     *
     * @return DP
     */
    public Float getMinuteTextSize() {
        return builder.minuteTextSize;
    }

    /**
     * 获取秒文本大小
     *
     * @return DP
     */
    public Float getSecondTextSize() {
        return builder.secondTextSize;
    }

    /**
     * 获取毫秒文本大小
     *
     * @return DP
     */
    public Float getMillisecondTextSize() {
        return builder.millisecondTextSize;
    }

    /**
     * 获取后缀文本大小
     *
     * @return DP
     */
    public Float getSuffixTextSize() {
        return builder.suffixTextSize;
    }

    /**
     * 获取后缀右间距
     *
     * @return DP
     */
    public Float getSuffixMarginRight() {
        return builder.suffixMarginRight;
    }

    /**
     * 获取文本左间距
     *
     * @return DP
     */
    public Float getTextMarginLeft() {
        return builder.textMarginLeft;
    }

    /**
     * 获取文本上间距
     *
     * @return DP
     */
    public Float getTextMarginTop() {
        return builder.textMarginTop;
    }

    /**
     * 获取文本下间距
     *
     * @return DP
     */
    public Float getTextMarginBottom() {
        return builder.textMarginBottom;
    }

    /**
     * 定时格式枚举
     */
    public static class Format {
        /**
         * 将时间转化为天
         */
        public static final int FORMAT_DAY = 0;
        /**
         * 将时间转化为小时
         */
        public static final int FORMAT_HOUR = 1;
        /**
         * 将时间转化为分钟
         */
        public static final int FORMAT_MINUTE = 2;
    }

    /**
     * 装饰器设置类
     */
    public static class Decoration {

        /**
         * Each field stays null until its setter runs, and normalize() may set some of them back
         * to null.
         */
        private Integer paddingLeft;
        private Integer borderWidth;
        private Boolean showBorder;
        private Float paddingRight;
        private Float paddingTop;
        private Float paddingBottom;
        private Boolean showBackground;
        private Integer cornerRadius;
        private Float strokeWidth;
        private Float radius;

        /**
         * Turned true by any setter call, including one passing null, and never reset; normalize()
         * uses it to tell an untouched Decoration from a configured one.
         */
        private boolean enabled = false;

        /**
         * Starts with enabled false and all fields null.
         */
        public Decoration() {
        }

        /**
         * Like each setter below, marks the decoration enabled before storing the value and
         * returns this for chaining; paddingLeft is not range-checked by normalize().
         */
        @SuppressWarnings("WeakerAccess")
        public Decoration setPaddingLeft(Integer paddingLeft) {
            enabled = true;
            this.paddingLeft = paddingLeft;
            return this;
        }

        /**
         * A value of zero or below is cleared to null by normalize().
         */
        @SuppressWarnings("WeakerAccess")
        public Decoration setPaddingTop(Float paddingTopDP) {
            enabled = true;
            this.paddingTop = paddingTopDP;
            return this;
        }

        /**
         * paddingRight is not checked by normalize().
         */
        @SuppressWarnings("WeakerAccess")
        public Decoration setPaddingRight(Float paddingRightDP) {
            enabled = true;
            this.paddingRight = paddingRightDP;
            return this;
        }

        /**
         * If this is left null or false, normalize() clears borderWidth and paddingBottom.
         */
        @SuppressWarnings("WeakerAccess")
        public Decoration setShowBorder(Boolean showBorder) {
            enabled = true;
            this.showBorder = showBorder;
            return this;
        }

        /**
         * Cleared by normalize() whenever showBorder is not true, so it only survives alongside
         * setShowBorder(true).
         */
        @SuppressWarnings("WeakerAccess")
        public Decoration setPaddingBottom(Float paddingBottom) {
            enabled = true;
            this.paddingBottom = paddingBottom;
            return this;
        }

        @SuppressWarnings("WeakerAccess")
        public Decoration setBorderWidth(Integer borderWidth) {
            enabled = true;
            this.borderWidth = borderWidth;
            return this;
        }

        /**
         * If this is left null or false, normalize() clears cornerRadius, radius and strokeWidth.
         */
        @SuppressWarnings("WeakerAccess")
        public Decoration setShowBackground(Boolean showBackground) {
            enabled = true;
            this.showBackground = showBackground;
            return this;
        }

        /**
         * strokeWidth, radius and cornerRadius are kept only when showBackground is true.
         */
        @SuppressWarnings("WeakerAccess")
        public Decoration setStrokeWidth(Float strokeWidth) {
            enabled = true;
            this.strokeWidth = strokeWidth;
            return this;
        }

        @SuppressWarnings("WeakerAccess")
        public Decoration setRadius(Float radius) {
            enabled = true;
            this.radius = radius;
            return this;
        }

        @SuppressWarnings("WeakerAccess")
        public Decoration setCornerRadius(Integer cornerRadius) {
            enabled = true;
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * Each getter returns the stored value, which is null if it was never set or was cleared
         * by normalize().
         */
        @SuppressWarnings("WeakerAccess")
        public Integer getPaddingLeft() {
            return paddingLeft;
        }

        @SuppressWarnings("WeakerAccess")
        public Integer getBorderWidth() {
            return borderWidth;
        }

        @SuppressWarnings("WeakerAccess")
        public Float getPaddingBottom() {
            return paddingBottom;
        }

        @SuppressWarnings("WeakerAccess")
        public Boolean getShowBorder() {
            return showBorder;
        }

        @SuppressWarnings("WeakerAccess")
        public Float getPaddingRight() {
            return paddingRight;
        }

        @SuppressWarnings("WeakerAccess")
        public Float getPaddingTop() {
            return paddingTop;
        }

        @SuppressWarnings("WeakerAccess")
        public Boolean getShowBackground() {
            return showBackground;
        }

        @SuppressWarnings("WeakerAccess")
        public Integer getCornerRadius() {
            return cornerRadius;
        }

        @SuppressWarnings("WeakerAccess")
        public Float getStrokeWidth() {
            return strokeWidth;
        }

        @SuppressWarnings("WeakerAccess")
        public Float getRadius() {
            return radius;
        }

    }

    /**
     * CountdownSettings 构建类
     */
    public static class Builder {
        /**
         * The only primitive field, so it defaults to false; every other field is boxed and stays
         * null until its setter runs, which the getters pass on as unset.
         */
        private boolean stopped;
        private Boolean countingDown;
        private Boolean showDay;
        private Boolean showHour;
        private Boolean showMinute;
        private Boolean showSecond;
        private Boolean showMillisecond;
        private Decoration decoration;
        private String dayText;
        private String hourText;
        private String minuteText;
        private String secondText;
        private String millisecondText;
        private String suffixText;
        private Float interval;
        private Integer timeStyle;
        private Float dayTextSize;
        private Float hourTextSize;
        private Float minuteTextSize;
        private Float secondTextSize;
        private Float millisecondTextSize;
        private Float suffixTextSize;
        private Float textMarginLeft;
        private Float textMarginTop;
        private Float textMarginBottom;
        private Float suffixMarginRight;
        private Boolean autoStart;
        private Float suffixMarginLeft;
        private Integer textStyle;
        private Integer format;

        /**
         * Every option starts unset.
         */
        public Builder() {
        }

        /**
         * 刷新时间间隔
         *
         * @param interval 时间间隔
         */
        @SuppressWarnings({"UnusedReturnValue"})
        public Builder setInterval(float interval) {
            // The float is boxed on store, so once set this field is non-null, though normalize()
            // can still null it when it is zero or below.
            this.interval = interval;
            return this;
        }

        /**
         * 时间样式样式
         *
         * @param timeStyle 样式类型
         * @return -
         */
        public Builder setTimeStyle(int timeStyle) {
            this.timeStyle = timeStyle;
            return this;
        }

        /**
         * 是否自动开始
         *
         * @param autoStart true 自动开始 | false 不自动开始
         * @return -
         */
        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        /**
         * 设置后缀左间距
         *
         * @param suffixMarginLeft 后缀左间距dp
         * @return 当大于0生效
         */
        public Builder setSuffixMarginLeft(float suffixMarginLeft) {
            // The rule that only values above zero take effect is enforced in normalize(), which
            // nulls zero and negative values.
            this.suffixMarginLeft = suffixMarginLeft;
            return this;
        }

        /**
         * 文本样式
         *
         * @param textStyle 样式标识
         * @return -
         */
        public Builder setTextStyle(int textStyle) {
            this.textStyle = textStyle;
            return this;
        }

        /**
         * 是否倒计时
         *
         * @param countingDown true 倒计时 | false 正计时
         * @return -
         */
        public Builder setCountingDown(boolean countingDown) {
            this.countingDown = countingDown;
            return this;
        }

        /**
         * 天数文本标识
         *
         * @param dayText 天数文本
         * @return -
         */
        public Builder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        /**
         * 小时文本标识
         *
         * @param hourText 小时文本标识
         * @return -
         */
        public Builder setHourText(String hourText) {
            this.hourText = hourText;
            return this;
        }

        /**
         * 分钟文本标识
         *
         * @param minuteText 分钟文本标识
         * @return -
         */
        public Builder setMinuteText(String minuteText) {
            this.minuteText = minuteText;
            return this;
        }

        /**
         * 秒文本标识
         *
         * @param secondText 秒文本标识
         * @return -
         */
        public Builder setSecondText(String secondText) {
            this.secondText = secondText;
            return this;
        }

        /**
         * 毫秒文本标识
         *
         * @param millisecondText 毫秒文本标识
         * @return -
         */
        public Builder setMillisecondText(String millisecondText) {
            this.millisecondText = millisecondText;
            return this;
        }

        /**
         * 后缀文本标识
         *
         * @param suffixText 后缀文本标识
         * @return -
         */
        public Builder setSuffixText(String suffixText) {
            this.suffixText = suffixText;
            return this;
        }

        /**
         * 天数文本大小
         *
         * @param dayTextSize 天数文本大小DP
         * @return -
         */
        public Builder setDayTextSize(float dayTextSize) {
            this.dayTextSize = dayTextSize;
            return this;
        }

        /**
         * 小时文本大小
         *
         * @param hourTextSize 小时文本大小dp
         * @return -
         */
        public Builder setHourTextSize(float hourTextSize) {
            this.hourTextSize = hourTextSize;
            return this;
        }

        /**
         * 分钟文本大小
         *
         * @param minuteTextSize 分钟文本大小dp
         * @return -
         */
        public Builder setMinuteTextSize(float minuteTextSize) {
            this.minuteTextSize = minuteTextSize;
            return this;
        }

        /**
         * 秒文本大小
         *
         * @param secondTextSize 秒文本大小dp
         * @return -
         */
        public Builder setSecondTextSize(float secondTextSize) {
            this.secondTextSize = secondTextSize;
            return this;
        }

        /**
         * 毫秒文本大小
         *
         * @param millisecondTextSize 毫秒文本大小dp
         * @return -
         */
        public Builder setMillisecondTextSize(float millisecondTextSize) {
            this.millisecondTextSize = millisecondTextSize;
            return this;
        }

        /**
         * 后缀文本大小
         *
         * @param suffixTextSize 后缀文本大小dp
         * @return -
         */
        public Builder setSuffixTextSize(float suffixTextSize) {
            this.suffixTextSize = suffixTextSize;
            return this;
        }

        /**
         * 后缀文本右间距
         *
         * @param suffixMarginRight 后缀右间距dp
         * @return -
         */
        public Builder setSuffixMarginRight(float suffixMarginRight) {
            this.suffixMarginRight = suffixMarginRight;
            return this;
        }

        /**
         * 文本左间距
         *
         * @param textMarginLeft 左间距dp
         * @return -
         */
        public Builder setTextMarginLeft(float textMarginLeft) {
            this.textMarginLeft = textMarginLeft;
            return this;
        }

        /**
         * 文本上间距
         *
         * @param textMarginTop 上间距dp
         * @return -
         */
        public Builder setTextMarginTop(float textMarginTop) {
            this.textMarginTop = textMarginTop;
            return this;
        }

        /**
         * 文本下间距
         *
         * @param textMarginBottom 下间距dp
         * @return -
         */
        public Builder setTextMarginBottom(float textMarginBottom) {
            this.textMarginBottom = textMarginBottom;
            return this;
        }

        /**
         * 将时间转化为指定格式
         *
         * @param format 转化为天 | 转化为小时 | 转化为分钟
         */
        public Builder setFormat(int format) {
            // Expected values are the Format constants 0, 1 and 2; other values are kept here and
            // turned into null by build().
            this.format = format;
            return this;
        }

        /**
         * 是否停止定时
         *
         * @param stopped 布尔值
         * @return Builder
         */
        public Builder setStopped(Boolean stopped) {
            // The Boolean is unboxed into the primitive field, so passing null throws
            // NullPointerException here.
            this.stopped = stopped;
            return this;
        }

        /**
         * 是否显示天数标签
         *
         * @param showDay true 显示 | false 不显示
         * @return -
         */
        public Builder setShowDay(Boolean showDay) {
            this.showDay = showDay;
            return this;
        }

        /**
         * 是否展示小时标签
         *
         * @param showHour true 显示 | false 不显示
         * @return -
         */
        public Builder setShowHour(Boolean showHour) {
            this.showHour = showHour;
            return this;
        }

        /**
         * 是否展示分钟标签
         *
         * @param showMinute true 显示 | false 不显示
         * @return -
         */
        public Builder setShowMinute(Boolean showMinute) {
            this.showMinute = showMinute;
            return this;
        }

        /**
         * 是否展示秒标签
         *
         * @param showSecond true 显示 | false 不显示
         * @return -
         */
        public Builder setShowSecond(Boolean showSecond) {
            this.showSecond = showSecond;
            return this;
        }

        /**
         * 是否展示毫秒标签
         *
         * @param showMillisecond true 显示 | false 不显示
         * @return -
         */
        public Builder setShowMillisecond(Boolean showMillisecond) {
            this.showMillisecond = showMillisecond;
            return this;
        }

        /**
         * 设置尺寸等装饰器对象
         *
         * @param decoration 装饰器配置对象
         */
        public Builder setDecoration(Decoration decoration) {
            // Stores the reference itself; build() edits this same Decoration in place, so the
            // caller's object also sees the cleared fields.
            this.decoration = decoration;
            return this;
        }

        /**
         * 纠正配置
         */
        private void normalize() {
            // A zero or negative interval is treated as unset: e.g. -200f becomes null, while 16f
            // stays.
            if (interval != null && interval <= 0) interval = null;
            // Same rule for the suffix left margin: 0f becomes null, 4f stays.
            if (suffixMarginLeft != null && suffixMarginLeft <= 0) suffixMarginLeft = null;

            // A Decoration created but never given a value (enabled false) is dropped, so
            // getDecoration() returns null rather than an empty holder.
            if (decoration != null && (!decoration.enabled)) {
                decoration = null;
            }

            // Runs after the drop above, so only decorations with at least one setter call reach
            // these checks.
            if (decoration != null) {
                Boolean showBorder = decoration.getShowBorder();
                // Null counts as off: with showBorder unset, a borderWidth of 2 and a
                // paddingBottom of 4f are both cleared to null. Clearing goes through the setters,
                // which set enabled again, so the decoration is not dropped later.
                if (showBorder == null || !showBorder) {
                    decoration.setBorderWidth(null);
                    decoration.setPaddingBottom(null);
                }
                Boolean showBackground = decoration.getShowBackground();
                // Same rule for the background group: unless showBackground is true, cornerRadius,
                // radius and strokeWidth become null.
                if (showBackground == null || !showBackground) {
                    decoration.setCornerRadius(null);
                    decoration.setRadius(null);
                    decoration.setStrokeWidth(null);
                }
                // Only paddingTop gets a range check among the paddings; e.g. 0f or -2f becomes
                // null.
                if (decoration.getPaddingTop() != null && decoration.getPaddingTop() <= 0) {
                    decoration.setPaddingTop(null);
                }
            }

            // Range check against the Format constants: 0, 1 and 2 pass, while 3 or -1 becomes
            // null; an unset format stays null.
            if (format != null) {
                if (format < Format.FORMAT_DAY || format > Format.FORMAT_MINUTE) {
                    format = null;
                }
            }


        }

        /**
         * Each call runs normalize() on this Builder and returns a new CountdownSettings wrapping
         * the same Builder, so two builds from one Builder share their values.
         */
        public CountdownSettings build() {
            normalize();
            return new CountdownSettings(this);
        }

    }

}
