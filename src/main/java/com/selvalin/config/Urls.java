/*
 * Builds request URLs for the user, game and billing endpoints by string concatenation, logging
 * most of them through L. Every builder except getstandalonePay and getHelpURL appends
 * getLogParams(context). That method reads the app version code, the IMSI and device id, the
 * stored UserInfo, and the stored UA and channel values. Only submitInput encodes a value, through
 * StringUtil.encode, so callers supply other values already fit for a query string.
 */
package com.selvalin.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.selvalin.beans.UserInfo;
import com.selvalin.utils.common.L;
import com.selvalin.utils.common.PreferenceUtil;
import com.selvalin.utils.ui.StringUtil;

/**
 * 地址维护类，每个请求地址均附带 getLogParams 生成的日志参数
 * 
 */
public class Urls {

    private static final String TAG = "URLS";
    public static final String URL = "http://203.0.113.10:8084";
    public static final String WEB_URL = URL + "/egame-fee/";
    /**
     * All builders except getHelpURL start from BASE_URL, which shares its host with WEB_URL.
     */
    public static final String BASE_URL = URL + "/sns-clientV4/";

    /**
     * 获取游戏充值地址
     * 
     * @param gameId 游戏id
     * @param toolId 工具id
     * @param userId 用户id
     * @param cashCount 要充值的金额
     * @param serialno 与计费相关 可以为空
     * @param fromer 可以为空
     * @return
     */
    public static String getstandalonePay(int gameId, int toolId, int userId, int cashCount, String serialno, String fromer) {
        // No log parameters are added here, and a null serialno or fromer becomes the text "null"
        // in the query.
        String url = BASE_URL + "BillingSDK/action/standalonePay.json?USERID=" + userId + "&aiDouNum=" + cashCount + "&serialno=" + serialno + "&gameId=" + gameId + "&fromer=" + fromer
                + "&toolId=" + toolId;
        L.d("getstandalonePay url=" + url);
        return url;
    }

    /**
     * 获取我的信息
     * 
     * @param context
     * @return
     */
    public static String getUserInfoUrl(Context context, int userId) {
        // For example, userId 7 yields four/user/myInfo.json?USERID=7& under BASE_URL, followed by
        // the log parameters.
        String url = BASE_URL + "four/user/myInfo.json?USERID=" + userId + "&" + getLogParams(context);
        L.d("getUserInfoUrl url=" + url);
        return url;
    }

    /**
     * 获取登录地址
     * 
     * @param account 登录类型
     * @param cipher 密码
     * @param imsi 手机的imsi
     * @return
     */
    public static String getLoginUrl(Context context, String account, String cipher, String imsi) {
        String url = BASE_URL + "four/user/userLogin.json?account=" + account + "&cipher=" + cipher + "&imsi=" + imsi + "&" + getLogParams(context);
        // 日志中不输出密码
        L.d("getLoginUrl account=" + account);
        return url;
    }

    /**
     * 达成成就
     * 
     * @param userId 用户id
     * @param gameId 游戏id
     * @param achieveId 成就id
     * @return
     */
    public static String getAchive(Context context, int userId, int gameId, String achieveId) {
        String url = BASE_URL + "SDK/game/reachAchieve.json?gameId=" + gameId + "&USERID=" + userId + "&achieveId=" + achieveId + "&" + getLogParams(context);
        L.d("getAchive url=" + url);
        return url;
    }

    /**
     * 上传得分
     * 
     * @param userId 用户id
     * @param gameId 游戏id
     * @param score 分数
     * @return
     */
    public static String getUploadScore(Context context, int userId, int gameId, int score) {
        String url = BASE_URL + "SDK/game/uploadScore.json?USERID=" + userId + "&gameId=" + gameId + "&score=" + score + "&" + getLogParams(context);
        L.d("getUploadScore url=" + url);
        return url;
    }

    /**
     * 修改密码
     * 
     * @param userId 用户id
     * @param oldPassword 旧密码
     * @param password 新密码
     * @return
     */
    public static String modifyPassword(Context context, String userId, String oldPassword, String password) {
        // This method and saveHide return without logging and take userId as a String.
        return BASE_URL + "four/config/passwordModify.json?USERID=" + userId + "&oldCipher=" + oldPassword + "&newCipher=" + password + "&" + getLogParams(context);
    }

    /**
     * 隐私设置
     * 
     * @param canSeeHomepage 是否可以看主页
     * @param canSendMessage 是否可以发送
     * @param showAge 是否显示年龄
     * @param showLocation 是否显示位置
     * @param userId 用户id
     * @return
     */
    public static String saveHide(Context context, int canSeeHomepage, int canSendMessage, int showAge, int showLocation, String userId) {
        return BASE_URL + "four/config/privacySettings.json?USERID=" + userId + "&canSeeHomepage=" + canSeeHomepage + "&canSendMessage=" + canSendMessage + "&showAge=" + showAge
                + "&showLocation=" + showLocation + "&" + getLogParams(context);
    }

    /**
     * 提交客户建议
     * 
     * @param url2 相对地址
     * @param content 内容
     * @param userId 用户id
     * @return
     */
    public static String submitInput(Context context, String url2, String content, String userId) {
        // url2 is joined directly to BASE_URL and followed by "&content=", so it must already hold
        // the path and a "?" with at least one parameter.
        String url = BASE_URL + url2 + "&content=" + StringUtil.encode(content) + "&USERID=" + userId + "&" + getLogParams(context);
        L.d(TAG, "submitInput:" + url);
        return url;
    }

    /**
     * 获取推荐游戏地址
     * 
     * @return
     */
    public static String getRecommendGameUrl(Context context, String UA) {
        // Paging is fixed at the first ten hot games, with startIndex 0 and pageSize 10.
        String url = BASE_URL + "four/game/getGameListByHot.json?startIndex=0&pageSize=10&UA=" + UA + "&" + getLogParams(context);
        L.d(TAG, "getRecommendGameUrl:" + url);
        return url;
    }

    /**
     * 获取手机号地址
     * 
     * @param imsi 手机卡imsi
     * @return
     */
    public static String getMobilePhone(Context context, String imsi) {
        String url = BASE_URL + "four/basic/getMobilePhone.json?imsi=" + imsi + "&" + getLogParams(context);
        L.d("getMobilePhone url=" + url);
        return url;
    }

    /**
     * 注册获取手机号
     * 
     * @param mobilePhone 手机号
     * @param gender 性别
     * @return
     */
    public static String getUserRegisterUrl(String mobilePhone, String gender, Context context) {
        String url = BASE_URL + "four/user/userRegister.json?mobilePhone=" + mobilePhone + "&gender=" + gender + "&" + getLogParams(context);
        L.d("getUserRegisterUrl url=" + url);
        return url;
    }

    /**
     * 更新头像
     * 
     * @param userId 用户id
     * @return
     */
    public static String getUpdateIconUrl(Context context, String userId) {
        String url = BASE_URL + "four/user/uploadIcon.json?USERID=" + userId + "&" + getLogParams(context);
        L.d(TAG, "getUpdateIconUrl:" + url);
        return url;
    }

    /**
     * 获取验证码地址
     * 
     * @param mobilePhone 手机号
     * @return
     */
    public static String getValidateCodeUrl(Context context, String mobilePhone) {
        String url = BASE_URL + "four/action/getValidateCode.json?phone=" + mobilePhone + "&" + getLogParams(context);
        L.d("getValidateCodeUrl url=" + url);
        return url;
    }

    /**
     * 找回密码
     * 
     * @param phone 电话号
     * @return
     */
    public static String getFindPasswordUrl(Context context, String phone) {
        String url = BASE_URL + "four/user/retrievePassword.json?phone=" + phone + "&" + getLogParams(context);
        L.d("getFindPasswordUrl url=" + url);
        return url;
    }

    /**
     * 检查ua更新地址
     * 
     * @param model model信息
     * @param os API 等级
     * @param vga 分辨率
     * @param alias 品牌信息
     * @param version 版本
     * @param imsi
     * @param brand
     * @return
     */
    public static String CheckUAAndUpdate(Context context, String model, String os, String vga, String alias, String version, String imsi, String brand) {
        // The query order differs from the signature, with version placed before alias.
        String url = BASE_URL + "four/basic/softupdate.json?model=" + model + "&os=" + os + "&vga=" + vga + "&version=" + version + "&alias=" + alias + "&imsi=" + imsi + "&brand="
                + brand + "&" + getLogParams(context);
        L.d(TAG, "CheckUAAndUpdate:" + url);
        return url;
    }

    /**
     * 获取log头
     * 
     * @param context
     * @return
     */
    public static String getLogParams(Context context) {
        // Stays 0 when the package lookup fails, which sends LOGVERSION=0.
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Appending "" turns a null subscriber id into the text "null"; a null meid ends up the
        // same way through the later concatenation.
        String imsi = telephonyMgr.getSubscriberId() + "";
        String meid = telephonyMgr.getDeviceId();
        UserInfo userInfo = PreferenceUtil.getUserInfo(context);
        String userID = "0";
        String phoneNumber = "00000000000";
        // Without stored user info, the user id "0" and eleven zeros are sent; with it, a null
        // phone number is sent as "null".
        if (userInfo != null) {
            userID = userInfo.getUserID() + "";
            phoneNumber = userInfo.getPhoneNumber();
        }
        // CHANNEL and SUBCHANNEL default to empty, giving "CHANNEL=&SUBCHANNEL=" when nothing is
        // stored.
        SharedPreferences game = context.getSharedPreferences(PreferenceUtil.SHARED_GAME, Context.MODE_PRIVATE);
        String params = "LOGUSERID=" + userID + "&LOGUA=" + PreferenceUtil.getUa(context) + "&CHANNEL=" + game.getString(PreferenceUtil.SHARE_LOG_KEY_CHANNEL, "") + "&SUBCHANNEL=" + game.getString(PreferenceUtil.SHARE_LOG_KEY_SUBCHANNEL, "") + "&LOGIMSI=" + imsi + "&LOGMEID=" + meid + "&PHONENUM=" + phoneNumber
                + "&FROMER=10030202&LOGVERSION=" + versionCode;
        return params;
    }

    public static String getHelpURL() {
        // Returns a constant address that depends on neither BASE_URL nor the log parameters.
        return "http://help.example/c/tohelp";
    }

}
