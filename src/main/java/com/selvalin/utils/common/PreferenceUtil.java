/*
 * Persists user, achievement, score, recommendation and user-agent data in several private
 * SharedPreferences files, keyed by the constants below. User data is written twice: to the user
 * preferences and, as a JSON object, to a file under the app's files directory. When the stored
 * user id is 0, getUserInfo rebuilds the preferences from that file. Per-game values share one
 * preferences file per kind and are told apart by appending the game id to a fixed key prefix.
 * Every preferences write uses commit, so it finishes before the method returns.
 */
package com.selvalin.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.selvalin.beans.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 本地数据操作工具类
 */

public class PreferenceUtil {
	
	public static final String SHARED_GAME ="game";
	
	public static final String SHARE_RECOMMEND_LIST = "gameRecommend";
	///用户渠道
	public static final String SHARE_LOG_KEY_CHANNEL="CHANNEL";
	//用户子渠道
	public static final String SHARE_LOG_KEY_SUBCHANNEL="SUBCHANNEL";
	
	//user agent
	public static final String SHARE_UA ="UA";
	
	/**
	 * Name of the preferences file that holds both the user fields and the first-use flag, so
	 * clearUserData resets both.
	 */
	private final static String StoreUserData="user";
	
	private final static String StoreAchieveData="achieve";	
	private final static String StoreScoreData = "score";
	
	private static final String FRIST_WEB = "fristWeb";

	private static final String USER_ID = "userId";
	private static final String ACCOUNT = "account";
	private static final String NICKNAME = "nickname";
	private static final String LOGIN_IMSI = "loginImsi";
	private static final String PHONE_NUMBER = "phoneNumber";
	
	private static final String ACHIEVE = "achieveIds";
	
	/**
	 * Appended to the getFilesDir path, so the JSON copy sits in internal app storage rather than
	 * on external storage.
	 */
	public static final String USER_FILE_PATH = "//egame//userinfo.txt";
	
	public static UserInfo getUserInfo(Context context){
		SharedPreferences shareUser = context.getSharedPreferences(StoreUserData, Context.MODE_PRIVATE);
		UserInfo userInfo = null;
		// An id of 0, which is also the default when the key is absent, is treated as no stored
		// user.
		int userId = shareUser.getInt(USER_ID, 0);
		if (userId != 0) {
			String account = shareUser.getString(ACCOUNT, "");
			String userName = shareUser.getString(NICKNAME, "");
			String imsi = shareUser.getString(LOGIN_IMSI, "");
			String phoneNumber = shareUser.getString(PHONE_NUMBER, "");
			userInfo = new UserInfo(userId, account, userName, imsi, phoneNumber);
        } else {
        	//数据读取未成功时通过私有目录里面的数据来判断
        	UserInfo userInfoFromSD = getUserInfoFromSD(context);
        	if(userInfoFromSD!=null){
        		//重新存数据
        		saveUserInfo(context, userInfoFromSD);
        		userInfo = userInfoFromSD;
        	}
        }
		return userInfo;
	}

	/**
	 * Writes the preferences first and then the file copy; info must be non-null because its
	 * getters are called directly.
	 */
	public static void saveUserInfo(Context context ,UserInfo info) {
		SharedPreferences shareUser = context.getSharedPreferences(StoreUserData, Context.MODE_PRIVATE);
		shareUser.edit().
				putInt(USER_ID, info.getUserID()).
				putString(ACCOUNT, info.getAccount()).
				putString(NICKNAME, info.getNickname()).
				putString(LOGIN_IMSI, info.getImsi()).
				putString(PHONE_NUMBER, info.getPhoneNumber()).commit();
		// 保存到应用私有目录 用于取回userId
		saveUserInfoToSD(context,info);
	}
	
	public static void saveUserInfoToSD(Context context,UserInfo info){
		// The file is written only when external storage reports mounted; otherwise only a debug
		// message is logged.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String basePath = context.getFilesDir().getPath();
			String usefile = basePath+USER_FILE_PATH;
			//保存到应用私有目录即可
			JSONObject object = new JSONObject();
			// If put throws, the object stays partly filled and whatever was added is still
			// written to the file.
			try {
				object.put(USER_ID, info.getUserID());
				object.put(ACCOUNT, info.getAccount());
				object.put(NICKNAME, info.getNickname());
				object.put(LOGIN_IMSI, info.getImsi());
				object.put(PHONE_NUMBER, info.getPhoneNumber());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			FileHelper.writeStringToFile(usefile, object.toString(), "utf-8");
		}else{
			L.d("没有插入存储卡");
		}
	}
	
	public static UserInfo getUserInfoFromSD(Context context){
		UserInfo info = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String basePath = context.getFilesDir().getPath();
			String usefile = basePath+USER_FILE_PATH;
			String jsonStr = FileHelper.readSDFile(usefile);
			// A null or empty read, malformed JSON, or a missing or non-positive userId all end in
			// a null return, because optInt gives 0 for an absent key.
			if(jsonStr!=null&&!"".equals(jsonStr)){
				try {
					JSONObject object = new JSONObject(jsonStr);
					// These literal keys match the constants used when the file is written.
					int userId = object.optInt("userId");
					if(userId>0){
						String account = object.optString("account");
						String nickname = object.optString("nickname");
						String imsi = object.optString("loginImsi");
						String phoneNumber = object.optString("phoneNumber");
						return new UserInfo(userId,account,nickname,imsi,phoneNumber);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return info;
	}
	
	/**
	 * 是否是互联网第一次使用
	 * @param context
	 * @return
	 */
	public static boolean isFristWeb(Context context){
		SharedPreferences shareUser = context.getSharedPreferences(StoreUserData, Context.MODE_PRIVATE);
		// Defaults to true when unset and then stores false, so only the first call after install
		// or after clearUserData returns true.
		boolean fristWeb =  shareUser.getBoolean(FRIST_WEB, true);
		if(fristWeb){
			shareUser.edit().putBoolean(FRIST_WEB, false).commit();
		}
		return fristWeb;
	}
	
	/**
	 * 保存游戏成就，文件为achieve
	 * @param context
	 * @param gameId
	 * @param achieveIds
	 */
	public static void saveAchieveId(Context context,int gameId,String achieveIds){
		SharedPreferences achieveShare = context.getSharedPreferences(StoreAchieveData,Context.MODE_PRIVATE);
		// The key is the prefix plus the game id, e.g. game 12 is stored under achieveIds12; a
		// second save for the same game overwrites the first.
		achieveShare.edit().putString(ACHIEVE+gameId, achieveIds).commit();
	}
	
	/**
	 * 获取保存的游戏的成就ids
	 * @param context
	 * @param gameId
	 * @return
	 */
	public static String getSaveAchieveIds(Context context,int gameId){
		String achieveIds = "";
		SharedPreferences achieveShare = context.getSharedPreferences(StoreAchieveData,Context.MODE_PRIVATE);
		// Gives an empty string when nothing has been saved for the game.
		achieveIds = achieveShare.getString(ACHIEVE+gameId, "");
		return achieveIds;
	}
	
	/**
	 * 清理游戏的成就
	 * @param context
	 * @param gameId
	 */
	public static void clearAchieve(Context context,int gameId){
		SharedPreferences achieveShare = context.getSharedPreferences(StoreAchieveData,Context.MODE_PRIVATE);
		achieveShare.edit().remove(ACHIEVE+gameId).commit();
	}
	
	/**
	 * 清理用户数据
	 * @param context
	 */
	public static void clearUserData(Context context){
		SharedPreferences shareUser = context.getSharedPreferences(StoreUserData, Context.MODE_PRIVATE);
		// Removes every key in the user file, including the first-use flag, but leaves the JSON
		// file copy, so a later getUserInfo can still restore the user from it.
		shareUser.edit().clear().commit();
	}
	
	public static void saveScore(Context context, int gameId, int iScore) {
		SharedPreferences.Editor shareScore = context.getSharedPreferences(StoreScoreData,Context.MODE_PRIVATE).edit();
		// The key is the prefix plus the id, e.g. game 7 is stored under score7.
		shareScore.putInt(StoreScoreData + gameId,iScore).commit();
	}

	public static int getSaveScore(Context context, int gameId) {
		SharedPreferences shareScore = context.getSharedPreferences(StoreScoreData,Context.MODE_PRIVATE);
		// Returns 0 for a game with no score, which cannot be told apart from a saved score of 0.
		return shareScore.getInt(StoreScoreData + gameId, 0);

	}

	public static void clearScore(Context context, int gameId) {
		SharedPreferences shareScore = context.getSharedPreferences(StoreScoreData, Context.MODE_PRIVATE);
		shareScore.edit().remove(StoreScoreData + gameId).commit();

	}

	/**
	 * 保存推荐的游戏列表
	 * @param context
	 * @param str
	 */
	public static void saveRecommendList(Context context,String str){
		SharedPreferences preference = context.getSharedPreferences(SHARED_GAME,Context.MODE_PRIVATE);
		// Stores the raw string unchanged; fields are trimmed only when it is read.
		preference.edit().putString(SHARE_RECOMMEND_LIST, str).commit();
	}
	
	public static String getRecommendList(Context context){
		SharedPreferences preference = context.getSharedPreferences(SHARED_GAME,Context.MODE_PRIVATE);
		String dataAll = preference.getString(SHARE_RECOMMEND_LIST, "");
		// An empty or non-JSON stored value, or one without a gameListByHot array, throws
		// JSONException, and the method returns an empty string.
		try {
			JSONObject json = new JSONObject(dataAll);
			JSONArray array = json.getJSONArray("gameListByHot");
			for(int i =0;i<array.length();i++){
				// Each entry must be an object; the listed fields are removed in place, while any
				// other fields and top-level keys besides the array pass through.
				JSONObject item = array.getJSONObject(i);
				item.remove("typeName");
				item.remove("servicedsc");
				item.remove("className");
				item.remove("typeCode");
				item.remove("packageName");
				item.remove("osName");
				item.remove("status");
				item.remove("tag");
				item.remove("userScore");
				item.remove("serviceCode");
				item.remove("score");
				item.remove("money");
				item.remove("payName");
				item.remove("payCode");
				item.remove("isPackageFlag");
				item.remove("modifyDate");
				item.remove("cpId");
				item.remove("cpcode");
				item.remove("counts");
				item.remove("classCode");
				item.remove("feelCode");
				item.remove("feelName");
				item.remove("osCode");
				item.remove("cpname");
				item.remove("channelcode");
				item.remove("entityId");
				item.remove("commentTimes");
				item.remove("fileSize");
				item.remove("deployTime");
				item.remove("wapUrl");
				item.remove("manuFactureId");
				item.remove("modelId");
				item.remove("sharedTimes");
				item.remove("hotFlag");
				item.remove("isFavorite");
				item.remove("packageVersionCode");
				item.remove("packageVersionName");
			}
			// The preference keeps its full text; only this parsed copy is trimmed.
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 保存Ua
	 * @param context
	 * @param str
	 */
	public static void saveUa(Context context,String str){
		SharedPreferences preference = context.getSharedPreferences(SHARED_GAME,Context.MODE_PRIVATE);
		preference.edit().putString(SHARE_UA, str).commit();
	}
	
	public static String getUa(Context context){
		SharedPreferences preference = context.getSharedPreferences(SHARED_GAME,Context.MODE_PRIVATE);
		// Falls back to a fixed built-in string when no UA has been saved.
		return preference.getString(SHARE_UA, "MOT-XT800");
	}
}
