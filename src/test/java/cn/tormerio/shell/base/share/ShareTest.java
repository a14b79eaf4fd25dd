/*
 * Launches the app and exercises each share engine. WeiboEngine authorizes, and its compose screen
 * shows the title and character counts, refuses empty text and posts. TencentWeiboEngine stores a
 * token and posts with the loaded image. WeChatEngine sends only once its package is installed.
 * Recorder counts onShareStart calls, which the tests wait on after authorize.
 */
package cn.tormerio.shell.base.share;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppsTestCase {

	static class Recorder implements ShareListener {
		int started;

		public void onShareStart() {
			started++;
		}

		public void onShareSuccess() {
		}

		public void onShareFailure() {
		}
	}

	/**
	 * Builds the compose screen with the share type, text and image URL as extras. Type 3 shows
	 * the share_sina_title title and a limit of 140; type 2 shows a limit of 110.
	 */
	private static AppsWeiboActivity compose(AppsFragmentContainerActivity tabs, int type, String text, String image) {
		Intent intent = new Intent(tabs, AppsWeiboActivity.class).putExtra("shareType", type)
				.putExtra("shareContent", text).putExtra("shareImage", image);
		return Robolectric.buildActivity(AppsWeiboActivity.class, intent).setup().get();
	}

	private static String text(AppsWeiboActivity compose, int id) {
		return ((TextView) compose.findViewById(id)).getText().toString();
	}

	private static void submit(AppsWeiboActivity compose, String text) {
		((EditText) compose.findViewById(R.id.contentEditText)).setText(text);
		compose.findViewById(R.id.submitButton).performClick();
	}

	@Test
	public void sinaSignsInRefusesEmptyTextPostsAndLogsOut() {
		AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		final Recorder recorder = new Recorder();
		WeiboEngine.getInstance(tabs, recorder).authorize("appkey", "http://localhost/callback");
		AppsTestSupport.waitFor(() -> recorder.started == 1);

		final AppsWeiboActivity compose = compose(tabs, 3, "新品上市 ok", "");
		assertEquals(tabs.getString(R.string.share_sina_title), text(compose, R.id.titleTextView));
		assertEquals("140", text(compose, R.id.limitCountTextView));
		assertEquals("6", text(compose, R.id.currentCountTextView));
		// before records the size of a_2.posts, so the new post is read at that index and the
		// later share can be checked to add nothing.
		final int before = com.weibo.sdk.android.a.a_2.posts.size();
		// An empty text must not post; the empty-content toast is the only result.
		submit(compose, "");
		assertEquals(tabs.getString(R.string.share_empty_content_tips), ShadowToast.getTextOfLatestToast());
		submit(compose, "白茶香水到店");
		final String success = tabs.getString(R.string.share_success);
		AppsTestSupport.waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("白茶香水到店", com.weibo.sdk.android.a.a_2.posts.get(before).text);
		// The looper is advanced 500 ms so that work posted with a delay after the success,
		// including the finish checked next, has run.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(compose.isFinishing());

		WeiboEngine.getInstance(tabs).logout();
		assertNull(com.weibo.sdk.android.b.a_2.b(tabs));
		// A share after logout must not post, so the count stays at one more than before.
		// waitFor(() -> true) just idles the looper once.
		WeiboEngine.getInstance(tabs).share("again", null);
		AppsTestSupport.waitFor(() -> true);
		assertEquals(before + 1, com.weibo.sdk.android.a.a_2.posts.size());
	}

	@Test
	public void tencentPostsTheImageItLoadedWith110Characters() {
		AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		final Recorder recorder = new Recorder();
		TencentWeiboEngine.getInstance(tabs, recorder).authorize("801000", "secret");
		AppsTestSupport.waitFor(() -> recorder.started == 1);
		assertNotNull(com.tencent.weibo.sdk.android.a.b.j.a(tabs, "ACCESS_TOKEN"));

		String image = AppsDataInfo.getInstance(tabs).getServer() + "/images/t1.png";
		final AppsWeiboActivity compose = compose(tabs, 2, "邀请你加入", image);
		// The wait ends when imageLayout turns visible; the post below relies on this to carry a
		// picture.
		AppsTestSupport.waitFor(() -> compose.findViewById(R.id.imageLayout).getVisibility() == View.VISIBLE);
		assertEquals("110", text(compose, R.id.limitCountTextView));
		final int before = com.tencent.weibo.sdk.android.a.h.posts.size();
		submit(compose, "邀请你加入青禾");
		AppsTestSupport.waitFor(() -> com.tencent.weibo.sdk.android.a.h.posts.size() > before);
		assertNotNull(com.tencent.weibo.sdk.android.a.h.posts.get(before).picture);

		TencentWeiboEngine.getInstance(tabs).logout();
		assertNull(com.tencent.weibo.sdk.android.a.b.j.a(tabs, "ACCESS_TOKEN"));
	}

	@Test
	public void weChatSendsTheTextOnlyWhenInstalled() {
		AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		int before = com.tencent.mm.sdk.a.f.sent.size();
		// Without the package installed, the engine only shows the share_not_install_weixin toast
		// and sends nothing.
		WeChatEngine.getInstance(tabs).shareText("邀请码 QH0001");
		assertEquals(tabs.getString(R.string.share_not_install_weixin), ShadowToast.getTextOfLatestToast());
		assertEquals(before, com.tencent.mm.sdk.a.f.sent.size());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// installPackage on the shadow package manager makes com.tencent.mm count as installed, so
		// the same call now sends one message carrying the text.
		Shadows.shadowOf(tabs.getPackageManager()).installPackage(weChat);
		WeChatEngine.getInstance(tabs).shareText("邀请码 QH0001");
		assertEquals(before + 1, com.tencent.mm.sdk.a.f.sent.size());
		assertEquals("邀请码 QH0001", ((com.tencent.mm.sdk.a.y) com.tencent.mm.sdk.a.f.sent.get(before).b.e).a);
	}
}
