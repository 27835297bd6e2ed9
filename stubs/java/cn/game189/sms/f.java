// Stand-in for the outside SMS billing SDK (package cn.game189.sms): the listener that receives a
// payment's result.
package cn.game189.sms;

public interface f {
	void smsOK(String payPoint, String tool);

	void smsCancel(String payPoint, int errCode, String tool);

	void smsFail(String payPoint, int errCode, String tool);
}
