package com.jr.money.common.utils;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TextUtil {


    /**
     * 拼接字符串
     * @param strings
     * @param separator 分割符
     * @return
     */
    public static String join(@NonNull String[] strings,String separator){
        if(strings.length ==1 || strings.length ==0){
            throw new IllegalArgumentException("array length error");
        }
        StringBuilder sb = new StringBuilder();
        for (String string : strings) {
            sb.append(string).append(separator);
        }
        // 去掉末尾多余的分割符
        return sb.toString().substring(0,sb.toString().length()-String.valueOf(separator).length());
    }


    /**
     * 检查手机号码
     * @param phone 手机号码
     * @return boolean 合法 / 不合法
     * @throws PatternSyntaxException 正则表达式异常
     */
    public static boolean isValidPhone(String phone) throws PatternSyntaxException{
        return TextUtil.isMobilePhone(phone);
    }


    /**
     * 检查大陆手机号码
     * @param phone 手机号码
     * @return boolean 合法 / 不合法
     * @throws PatternSyntaxException 正则表达式异常
     */
    public static boolean isMobilePhone(String phone) throws PatternSyntaxException{
        // The pattern must match the whole string: 11 digits in total, a listed three-digit prefix
        // plus eight more, e.g. 13812345678. phone must not be null.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 检查香港手机号码
     * @param phone 手机号码
     * @return boolean 合法 / 不合法
     * @throws PatternSyntaxException 正则表达式异常
     */
    public static boolean isHongKongPhone(String phone) throws PatternSyntaxException{
        // Eight digits, the first being 5, 6, 8 or 9.
        Pattern p = Pattern.compile("^(5|6|8|9)\\d{7}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /****
     * 分割字符串
     * @param str
     * @param separator
     */
    public static String[] split(String str , String separator){
        // separator is a regular expression, so "." or "|" must be escaped to split literally.
        return str.split(separator);
    }


    /****
     * Html转换
     * @param html
     * @return
     */
    public static CharSequence fromHtml(String html){
        CharSequence txt;
        // FROM_HTML_MODE_LEGACY exists only from API 24 (N). The one-argument form is used only
        // below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt = Html.fromHtml(html , Html.FROM_HTML_MODE_LEGACY);
        } else {
            txt = Html.fromHtml(html);
        }
        return txt;
    }
}
