package stubs.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the com.selvalin SDK's account and billing server (paths under /sns-clientV4/): UA
 * report, recommended games, account lookup by IMSI, login, validate codes, register, password
 * retrieval and the aidou standalone pay. Accounts, the codes and passwords "sent by SMS" and the
 * aidou balances are kept here; a balance is 0, so a pay is refused, unless a test's own call sets it.
 */
public final class SelvalinServer {

	/** Phone number -> {userId, password, nickname, imsi}. */
	private static final Map<String, String[]> users = new HashMap<String, String[]>();
	/** Phone number -> the last code or password the server sent it by SMS. */
	public static final Map<String, String> sms = new HashMap<String, String>();
	/** User id -> aidou balance. */
	public static final Map<Integer, Integer> aidou = new HashMap<Integer, Integer>();
	private static final Random random = new Random();

	private SelvalinServer() {
	}

	public static void register() {
		StubServer.route("/sns-clientV4/", new StubServer.Route() {
			@Override
			public String answer(StubServer.Request r) {
				synchronized (users) {
					return answerFor(r.url.split("\\?")[0], r);
				}
			}
		});
	}

	private static String answerFor(String path, StubServer.Request r) {
		if (path.endsWith("four/basic/softupdate.json")) {
			return ok("成功", "\"defineua\":\"" + r.get("brand") + "-" + r.get("model") + "\"");
		}
		if (path.endsWith("four/game/getGameListByHot.json")) {
			StringBuilder games = new StringBuilder();
			int start = Integer.parseInt(r.get("startIndex"));
			for (int i = start; i < start + Math.min(3, Integer.parseInt(r.get("pageSize"))); i++) {
				games.append(i > start ? "," : "").append("{\"gameId\":").append(i + 1).append(",\"gameName\":\"")
						.append(r.get("UA")).append(" game ").append(i + 1).append("\",\"typeName\":\"casual\"}");
			}
			return ok("成功", "\"gameListByHot\":[" + games + "]");
		}
		String phone = r.get("phone") != null ? r.get("phone") : r.get("mobilePhone");
		if (path.endsWith("four/basic/getMobilePhone.json")) {
			for (Map.Entry<String, String[]> e : users.entrySet()) {
				if (e.getValue()[3].equals(r.get("imsi"))) {
					return user(e.getKey(), "\"accountStatus\":1");
				}
			}
			return fail("该手机卡没有绑定帐号");
		}
		if (path.endsWith("four/user/userLogin.json")) {
			String[] u = users.get(r.get("account"));
			if (u == null || !u[1].equals(r.get("cipher"))) {
				return fail("帐号或密码错误");
			}
			u[3] = r.get("imsi");
			return user(r.get("account"), null);
		}
		if (path.endsWith("four/action/getValidateCode.json") || path.endsWith("four/user/userRegister.json")) {
			if (users.containsKey(phone)) {
				return fail("该手机号已经注册");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			sms.put(phone, code);
			if (path.endsWith("getValidateCode.json")) {
				return ok("验证码已发送", "\"validateCode\":\"您的验证码是[" + code + "]\"");
			}
			users.put(phone, new String[] { String.valueOf(1000 + users.size()), code,
					"玩家" + phone.substring(phone.length() - 4), r.get("LOGIMSI") });
			return user(phone, null);
		}
		if (path.endsWith("four/user/retrievePassword.json")) {
			if (!users.containsKey(phone)) {
				return fail("该手机号未注册");
			}
			sms.put(phone, users.get(phone)[1]);
			return ok("密码已发送", null);
		}
		if (path.endsWith("BillingSDK/action/standalonePay.json")) {
			int userId = Integer.parseInt(r.get("USERID"));
			int price = Integer.parseInt(r.get("aiDouNum"));
			Integer balance = aidou.get(userId);
			if (balance == null || balance < price) {
				return fail("爱豆余额不足");
			}
			aidou.put(userId, balance - price);
			return ok("购买道具" + r.get("toolId") + "成功", null);
		}
		return null;
	}

	private static String user(String phone, String extra) {
		String[] u = users.get(phone);
		return ok("成功", "\"userId\":" + u[0] + ",\"nickName\":\"" + u[2] + "\",\"mobilePhone\":\"" + phone + "\""
				+ (extra == null ? "" : "," + extra));
	}

	private static String ok(String msg, String fields) {
		return "{\"result\":{\"resultcode\":\"0\",\"resultmsg\":\"" + msg + "\"}" + (fields == null ? "" : "," + fields) + "}";
	}

	private static String fail(String msg) {
		return "{\"result\":{\"resultcode\":\"1\",\"resultmsg\":\"" + msg + "\"}}";
	}
}
