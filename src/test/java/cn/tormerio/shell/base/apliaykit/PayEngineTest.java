/*
 * Launches the app and has the PayEngine singleton pay an order string. It waits for the answer in
 * engine.result, which must be UNPAID and be shown in a toast through the pay_result string.
 */
package cn.tormerio.shell.base.apliaykit;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.shell.zhangshangmeibohui.R;

@RunWith(RobolectricTestRunner.class)
public class PayEngineTest extends AppsTestCase {

	@Test
	public void aliPayTaskHandsTheUnpaidAnswerToTheEngine() {
		AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		final PayEngine engine = PayEngine.getInstance(tabs);
		// The engine is shared, so result is reset first; a value left from earlier would end the
		// wait at once.
		engine.result = null;
		engine.pay("out_trade_no=\"20261216001\"&total_fee=\"81.00\"");
		AppsTestSupport.waitFor(() -> engine.result != null);
		assertEquals(com.alipay.android.app.sdk.AliPay.UNPAID, engine.result);
		assertEquals(tabs.getString(R.string.pay_result, engine.result), ShadowToast.getTextOfLatestToast());
	}
}
