package cn.tormerio.shell.tabs.member.layout1;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.shell.zhangshangmeibohui.R;

/** The member tab as the tests drive it: opened from the launcher, typed into and tapped. */
final class MemberPages {

	static final String USER = "13800000001";
	static final String PASSWORD = "123456";

	final AppsFragmentContainerActivity tabs;
	final MemberLayout1Fragment member;

	MemberPages() {
		tabs = AppsTestSupport.launch();
		tabs.showTab("302");
		AppsTestSupport.waitFor(() -> tabs.rootFragment instanceof MemberLayout1Fragment && tabs.rootFragment.getView() != null);
		member = (MemberLayout1Fragment) tabs.rootFragment;
	}

	AppsFragment top() {
		return tabs.GetCurrentFragment();
	}

	/** The top page, once it is of this class and shown. */
	<T extends AppsFragment> T waitTop(final Class<T> cls) {
		AppsTestSupport.waitFor(() -> cls.isInstance(top()) && top().getView() != null);
		return cls.cast(top());
	}

	static void type(AppsFragment page, int id, String text) {
		((EditText) page.getView().findViewById(id)).setText(text);
	}

	static void tap(AppsFragment page, int id) {
		assertTrue(page.getView().findViewById(id).performClick());
	}

	/** Waits for a toast showing this text. */
	static void waitToast(final String text) {
		AppsTestSupport.waitFor(() -> text.equals(lastToast()));
	}

	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	String text(int resId) {
		return tabs.getString(resId);
	}

	void login(String user, String password) {
		login(member, user, password);
	}

	static void login(MemberLayout1Fragment page, String user, String password) {
		type(page, R.id.micro_mall_member_layout1_account_username, user);
		type(page, R.id.micro_mall_member_layout1_account_password, password);
		tap(page, R.id.micro_mall_member_layout1_account_login);
	}

	/** Registers a member with a new phone number through the register page; returns the number. */
	String register(String name, String email, String password) {
		tap(member, R.id.micro_mall_member_layout1_account_register);
		MemberLayout1Fragment_Register register = waitTop(MemberLayout1Fragment_Register.class);
		String phone = "139" + (10000000 + (System.nanoTime() / 1000) % 90000000);
		type(register, R.id.member_layout1_register_phone, phone);
		type(register, R.id.member_layout1_register_email, email);
		type(register, R.id.member_layout1_register_username, name);
		type(register, R.id.member_layout1_register_password, password);
		type(register, R.id.member_layout1_register_sure_password, password);
		tap(register, R.id.register_sumbit);
		AppsTestSupport.waitFor(() -> top() == member);
		return phone;
	}

	/** Logs out through the account page's confirm dialog. */
	void logout() {
		tap(member, R.id.micro_mall_member_layout1_canceled_account);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_confirm).performClick());
		AppsTestSupport.waitFor(() -> member.LoginView.getVisibility() == View.VISIBLE);
	}

	/** Logs in the seed member and waits for the account page with the member's data. */
	void loginToAccount() {
		login(USER, PASSWORD);
		AppsTestSupport.waitFor(() -> member.mMemberVo != null && member.OperationAccoutView.getVisibility() == View.VISIBLE);
	}
}
