/*
 * Checks a purchase paid through the cn.game189.sms billing call for one subscriber id. The call
 * answers unpaid unless SMS.setPaid(true) is in force, so the same purchase first fails and then
 * completes.
 */
package org.cocos2dx.unicomcallback;

import static org.junit.Assert.*;

import cn.game189.sms.SMS;

import org.cocos2dx.lib.IapGame;
import org.cocos2dx.lib.NativeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EgamePaymentTest {

	@Test
	public void telecomSimPaysThroughSelvaLinSmsAndReportsResult() {
		IapGame.start("460030123456789");
		NativeWrapper.addPayment("gold");
		assertEquals("nativeDidFailedTransaction gold\n", IapGame.engine());
		// The pay point handed to the billing call begins with the product's CTPayCode.
		assertTrue(SMS.a.startsWith("39696"));
		assertTrue(ShadowToast.showedToast("购买100爱豆将收取您2元话费，您确定要进行本次操作吗？"));

		// The paid flag is static, so it is reset in finally to keep later tests unpaid.
		SMS.setPaid(true);
		try {
			NativeWrapper.addPayment("gold");
			assertTrue(IapGame.engine().endsWith("nativeDidCompleteTransaction gold\n"));
			assertEquals("发送成功!已成功100爱豆", IapGame.toast());
		} finally {
			SMS.setPaid(false);
		}
	}
}
