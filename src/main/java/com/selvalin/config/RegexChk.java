/*
 * Static input validators built on java.util.regex. Each check compiles its pattern and calls
 * matches() through startCheck, so the whole string must match even where a pattern has no ^ or $.
 * checkInput chooses a rule by a string key, and strlength gives a weighted length in which
 * characters at or above 0x80 count as two.
 */
package com.selvalin.config;

import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 * 
 */
public class RegexChk {

    /**
     * 验证用户名
     * 
     * @param sourceStr
     * @return
     */
    public static boolean checkUsername(String sourceStr) {
        // A letter followed by 5 to 24 letters, digits or underscores, 6 to 25 characters in all;
        // "a12345" passes and "1abcde" fails.
        return startCheck("^[a-zA-Z][0-9A-Za-z_]{5,24}", sourceStr);
    }

    /**
     * 验证昵称
     * 
     * @param sourceStr
     * @return
     */
    public static boolean checkNickname(String sourceStr) {
        // Accepts only 2 to 8 characters from the range 一 to 龥, with no letters or digits.
        return startCheck("[一-龥]{2,8}", sourceStr);
    }

    /**
     * 验证密码
     * 
     * @param sourceStr
     * @return
     */
    public static boolean checkPw(String sourceStr) {
        return startCheck("[0-9A-Za-z]{6,25}", sourceStr);
    }

    /**
     * 验证手机号
     * 
     * @param sourceStr
     * @return
     */
    public static boolean checkCellPhone(String sourceStr) {
        // A 1 followed by exactly ten digits, eleven digits in all.
        return startCheck("^[1][\\d]{10}", sourceStr);
    }

    public static boolean checkEmailWithSuffix(String sourceStr) {
        return startCheck("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", sourceStr);
    }

    private static boolean startCheck(String regex, String str) {
        return Pattern.compile(regex).matcher(str).matches();
    }

    private static boolean isLetter(char c) {
        int k = 0x80;
        // c / 0x80 is zero only for values 0 to 127, so this returns true for any ASCII character,
        // digits included.
        return (c / k) == 0;
    }

    /**
     * 返回字符串的长度，对于双字节字符计算长度为2，对于单字节字符计算长度为1
     * 
     * @param bString
     * @return
     */
    private static int strlength(String bString) {
        if (bString == null) {
            return 0;
        }
        int len = 0;
        char[] ch = bString.toCharArray();
        int chLen = ch.length;
        for (int i = 0; i < chLen; i++) {
            // Each char adds 1 and each non-ASCII char adds 1 more, so "ab中" gives 4.
            len++;
            if (!isLetter(ch[i])) {
                len++;
            }
        }
        return len;
    }

    public static boolean checkInput(String key, String value) {
        boolean rs = false;
        if ("1".equals(key)) {
            // Key "1" needs a weighted length of 4 to 16, with only CJK or word characters; two
            // CJK characters weigh 4 and pass, while "abc" weighs 3 and fails.
            rs = strlength(value) >= 4 && strlength(value) <= 16
                    && Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,16}$").matcher(value).matches();
        } else if ("2".equals(key)) {
            rs = checkCellPhone(value);
        } else if ("3".equals(key)) {
            rs = checkEmailWithSuffix(value);
        } else if ("4".equals(key)) {
            // Keys "4" and "5" only cap the weighted length, at 40 and 120.
            rs = strlength(value) <= 40;
        } else if ("5".equals(key)) {
            rs = strlength(value) <= 120;
        } else {
            // Any other key, including null, passes without a check.
            rs = true;
        }
        return rs;
    }

}
