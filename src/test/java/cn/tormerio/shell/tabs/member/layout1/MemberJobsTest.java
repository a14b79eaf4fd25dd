/*
 * Runs the member tab's account jobs end to end, from a launched app against ShopServer. The jobs
 * are: login with a wrong and then a right password, login started from the card tab, the account
 * page and its links, a member that fails to load, logout, registration, and changing the card
 * picture. MemberPages opens the member tab and supplies the typing, tapping and toast helpers;
 * savedBackground and text are the two helpers defined here. Login state is read back from the
 * "loginFile" preferences, and server answers are awaited with AppsTestSupport.waitFor.
 */
package cn.tormerio.shell.tabs.member.layout1;

import static cn.tormerio.shell.tabs.member.layout1.MemberPages.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.base.utilities.AppUtil;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

import shopserver.ShopServer;

/** The member tab's jobs, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest extends AppsTestCase {

	@Test
	public void loginRefusesAWrongPasswordWithTheServersReasonAndAcceptsTheRightOne() {
		MemberPages pages = new MemberPages();
		pages.login(USER, "654321");
		// The server's refusal arrives asynchronously, so the test waits for any non-empty toast
		// before comparing its text.
		AppsTestSupport.waitFor(() -> lastToast() != null && !lastToast().isEmpty());
		assertEquals("密码错误", lastToast()); // the stand-in server's reason
		// A refused login leaves the app logged out.
		assertFalse(AppUtil.isLogin(pages.tabs));

		pages.loginToAccount();
		assertEquals(pages.text(R.string.login_success), lastToast());
		assertEquals(View.GONE, pages.member.LoginView.getVisibility());
		// A successful login stores the phone number as loginName and the member's id as memberId
		// in "loginFile"; for USER that id is "1".
		assertEquals(USER, PreferencesUtil.get(pages.tabs, "loginFile", "loginName", null, PreferencesUtil.STRING));
		assertEquals("1", PreferencesUtil.get(pages.tabs, "loginFile", "memberId", null, PreferencesUtil.STRING));
	}

	@Test
	public void loginOpenedFromTheCardTabGoesBackToThatTabAndTheMemberTabShowsTheAccount() {
		MemberPages pages = new MemberPages();
		// Tab "303" is the card tab, as the "cardno" check below confirms. Its login button is
		// looked up by resource name.
		pages.tabs.showTab("303");
		AppsTestSupport.waitFor(() -> pages.tabs.rootFragment.getView() != null);
		AppsFragment card = pages.tabs.rootFragment;
		tap(card, pages.tabs.getResources().getIdentifier("car_no_vip_login", "id", pages.tabs.getPackageName()));
		MemberLayout1Fragment login = pages.waitTop(MemberLayout1Fragment.class);
		// The card tab pushes the member login page on its own stack, so the static login is used
		// on that page instead of on pages.member.
		MemberPages.login(login, USER, PASSWORD);
		waitToast(pages.text(R.string.login_success));
		// After login, control returns to the card page at the top of its tab, not to the member
		// account page.
		AppsTestSupport.waitFor(() -> pages.top() == card);
		assertEquals("cardno", pages.tabs.rootFragment.fragmentInfo.getSysTabName());
		pages.tabs.showTab("302");
		// Switching back to the member tab shows the same login's account, with the login view
		// hidden.
		AppsTestSupport.waitFor(() -> pages.member.mMemberVo != null && pages.member.LoginView.getVisibility() == View.GONE);
	}

	@Test
	public void accountPageShowsTheCardAndItsLinksOpenTheirPages() {
		MemberPages pages = new MemberPages();
		pages.loginToAccount();
		View account = pages.member.OperationAccoutView;
		assertEquals(pages.member.mMemberVo.getLevel(), text(account, R.id.car_no_member_leve));
		assertEquals(pages.member.mMemberVo.getCardNo(), text(account, R.id.car_no_member_layour1));
		// The page shows pre-money parsed as a float, so a server value of "100" is expected as
		// "100.0".
		assertEquals(String.valueOf(Float.parseFloat(pages.member.mMemberVo.getPreMoney())), text(account, R.id.car_no_tv_premonely));
		assertEquals(pages.member.mMemberVo.getScore(), text(account, R.id.car_no_score));
		// The card background is set from an image loaded later, so it is awaited rather than
		// asserted at once.
		AppsTestSupport.waitFor(() -> pages.member.mImg.getBackground() != null);

		// Each pair holds a view id name on the account page and the class, under
		// cn.tormerio.shell.tabs, of the page that tapping it should push.
		String[][] links = {
				{ "car_no_yuecunyue", "cardno.layout1.integration.CardNoLayout1FragmentCodePre" },
				{ "car_no_code", "cardno.layout1.integration.CardNoLayout1FragmentCode" },
				{ "member_car_no_simple_coupon", "cardno.layout1.simplecoupon.CardNoLayout1FragmentSimpleCoupon" },
				{ "car_no_company", "cardno.layout1.company.CardNoLayout1CompanyFragment" },
				{ "micro_mall_member_layout1_vipdesc", "cardno.layout1.CardNoLayout1FragmentVipDesc" },
				{ "micro_order", "micromall.layout1.order.MicroMallLayout1OrderFragment" },
				{ "my_order_car", "micromall.layout1.shoppingcar.MicroMallLayout1CarFragment" },
				{ "my_collect", "micromall.layout1.collect.Micro_MallLayout1FragmentCollet" } };
		for (String[] link : links) {
			final String page = "cn.tormerio.shell.tabs." + link[1];
			tap(pages.member, pages.tabs.getResources().getIdentifier(link[0], "id", pages.tabs.getPackageName()));
			AppsTestSupport.waitFor(() -> pages.top().getClass().getName().equals(page));
			// Going back returns to the member page, so every link is tapped from the same
			// starting page.
			pages.tabs.onBackPressed();
			AppsTestSupport.waitFor(() -> pages.top() == pages.member);
		}
		pages.tabs.showTab("302"); // the member page kept its own tab
	}

	@Test
	public void anAccountWhoseMemberDoesNotLoadOpensNoInvitationCode() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		PreferencesUtil.put(app, "loginFile", "memberId", "999", PreferencesUtil.STRING); // a member the server no longer has
		AppUtil.setLogin(true, app);
		// The preferences are written before MemberPages launches the app, so the member page
		// starts logged in and tries to load member 999.
		MemberPages pages = new MemberPages();
		AppsTestSupport.waitFor(() -> !pages.member.loginDialog.isShowing());
		// When the load fails, mMemberVo is still null after the loading dialog closes.
		assertNull(pages.member.mMemberVo);
		tap(pages.member, R.id.car_no_code);
		AppsTestSupport.waitFor(() -> true);
		// With mMemberVo null, the tap on car_no_code must leave the member page on top, having
		// pushed nothing.
		assertSame(pages.member, pages.top());
	}

	@Test
	public void logoutAsksThenShowsTheLoginFormAndTellsTheListeners() {
		MemberPages pages = new MemberPages();
		pages.loginToAccount();
		// A one-element array gives the anonymous receiver a flag it can set and the waitFor
		// lambda can read.
		final boolean[] heard = { false };
		pages.tabs.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard[0] = true;
			}
		}, new IntentFilter("loginout" + AppsProjectInfo.getInstance(pages.tabs).appID));

		tap(pages.member, R.id.micro_mall_member_layout1_canceled_account);
		AppsDialog dialog = (AppsDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals(pages.text(R.string.is_logout), text(dialog.getWindow().getDecorView(), R.id.base_dialog_message));
		// performClick returns true only when the button has a click listener, so this also checks
		// that confirm is wired.
		assertTrue(dialog.findViewById(R.id.base_dialog_confirm).performClick());
		AppsTestSupport.waitFor(() -> heard[0]);

		// After confirming, the dialog is closed, the login flag is cleared, and the member page
		// swaps the account view for the login form.
		assertFalse(dialog.isShowing());
		assertFalse(AppUtil.isLogin(pages.tabs));
		assertEquals(View.VISIBLE, pages.member.LoginView.getVisibility());
		assertEquals(View.GONE, pages.member.OperationAccoutView.getVisibility());
	}

	@Test
	public void registerLogsTheNewMemberInAndComesBackToTheAccountPage() {
		MemberPages pages = new MemberPages();
		// register makes up a new phone number starting with 139 from the clock, so repeated runs
		// do not collide with members registered earlier.
		String phone = pages.register("王五", "wangwu@example.com", "abcdef");
		assertEquals(pages.text(R.string.register_success), lastToast());
		assertTrue(AppUtil.isLogin(pages.tabs));
		assertEquals(phone, PreferencesUtil.get(pages.tabs, "loginFile", "loginName", null, PreferencesUtil.STRING));
		AppsTestSupport.waitFor(() -> pages.member.mMemberVo != null && pages.member.OperationAccoutView.getVisibility() == View.VISIBLE);
		// The stored member id must equal the id of the member the page loaded, which ties the
		// preferences to the new member.
		assertEquals(PreferencesUtil.get(pages.tabs, "loginFile", "memberId", null, PreferencesUtil.STRING), pages.member.mMemberVo.getId());
	}

	@Test
	public void theCardPictureTakesAPhotoOrPicksOneFromTheAlbumAndSavesItAsTheCardBackground() throws Exception {
		MemberPages pages = new MemberPages();
		pages.register("赵六", "zhaoliu@example.com", "abcdef");
		AppsTestSupport.waitFor(() -> pages.member.mMemberVo != null);
		// The shadow records activities started for a result in order; reading one off here makes
		// the next read return the camera's intent.
		ShadowActivity screen = Shadows.shadowOf(pages.tabs);
		screen.getNextStartedActivityForResult(); // the splash's start of the tab screen
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with an SD card
		tap(pages.member, R.id.car_no_bg_image);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_confirm).performClick()); // the camera
		Intent camera = screen.getNextStartedActivityForResult().intent;
		// The camera intent names the file it expects in EXTRA_OUTPUT, and the test writes an 8x8
		// PNG there in place of a photo.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(shot));
		// Delivering RESULT_OK for that intent makes the member page read the shot and send it as
		// the card background.
		screen.receiveResult(camera, Activity.RESULT_OK, new Intent());
		String cameraUrl = savedBackground(pages, shot);

		ShadowToast.reset();
		tap(pages.member, R.id.car_no_bg_image);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_cancel).performClick()); // the album
		Intent album = screen.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// A real PNG file backs the picked content URI, so the content resolver serves actual
		// image bytes.
		File image = File.createTempFile("album", ".png");
		Bitmap.createBitmap(9, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
		Uri picked = Uri.parse("content://media/external/images/media/7");
		Shadows.shadowOf(pages.tabs.getContentResolver()).registerInputStream(picked, new FileInputStream(image));
		screen.receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		// A URL different from the camera's shows that the album image replaced the earlier
		// background.
		assertNotEquals(cameraUrl, savedBackground(pages, image));

		// the update answered with an error page: the failure is told
		tap(pages.member, R.id.car_no_bg_image);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_cancel).performClick());
		album = screen.getNextStartedActivityForResult().intent;
		// A FileInputStream can be read through only once, so a new one is registered for this
		// pick.
		Shadows.shadowOf(pages.tabs.getContentResolver()).registerInputStream(picked, new FileInputStream(image));
		// The next tabs_updateMember call gets an HTML error page instead of a normal reply.
		ShopServer.answerNextWith("tabs_updateMember", "<html><body>502 Bad Gateway</body></html>");
		screen.receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		// The failure is shown as a dialog message rather than a toast, so the latest dialog's
		// message is polled until it reads sumbit_faile.
		AppsTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_message) != null
				&& pages.text(R.string.sumbit_faile).equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.base_dialog_message)));
	}

	/** After 提交成功, the member's background on the server is a URL that serves the file's bytes. */
	static String savedBackground(MemberPages pages, File file) throws Exception {
		// The success toast is awaited first, so that the server already holds the new background
		// before the member is reloaded.
		waitToast(pages.text(R.string.sumbit_sucess));
		// Clearing mMemberVo before calling initData makes the waitFor below see the newly loaded
		// member, not the old one.
		pages.member.mMemberVo = null;
		pages.member.initData();
		AppsTestSupport.waitFor(() -> pages.member.mMemberVo != null);
		String url = pages.member.mMemberVo.getBackground();
		// Fetching the URL and comparing its bytes with the file shows that the server serves
		// exactly what was uploaded.
		try (InputStream served = new URL(url).openStream()) {
			assertArrayEquals(Files.readAllBytes(file.toPath()), served.readAllBytes());
		}
		return url;
	}

	static String text(View root, int id) {
		// This throws a ClassCastException if the view is not a TextView, and a
		// NullPointerException if the id is not found under root.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
