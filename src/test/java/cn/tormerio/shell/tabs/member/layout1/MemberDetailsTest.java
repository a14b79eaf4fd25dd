/*
 * Drives three edits of a member's account through the member tab's pages with the MemberPages
 * helpers: changing the password, editing the member's name, and resetting a forgotten password.
 * Each test first registers a fresh member, so the phone number and data belong to that test
 * alone. It then waits for the member page to load mMemberVo before tapping into a sub-page. Each
 * flow ends when the member page is on top again, and the result is checked there, either by a
 * second login or by reopening the page.
 */
package cn.tormerio.shell.tabs.member.layout1;

import static cn.tormerio.shell.tabs.member.layout1.MemberPages.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsTestCase;
import cn.tormerio.base.AppsTestSupport;
import cn.tormerio.shell.zhangshangmeibohui.R;

/** Change password, edit the member's information and forgot password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailsTest extends AppsTestCase {

	@Test
	public void changePasswordRefusesAWrongOldOneAndTheNewOneLogsIn() {
		MemberPages pages = new MemberPages();
		String phone = pages.register("钱七", "qianqi@example.com", "abcdef");
		// mMemberVo is set once the new member's data has loaded after registration, so tapping an
		// account link before then could act on a page that has no member yet.
		AppsTestSupport.waitFor(() -> pages.member.mMemberVo != null);
		tap(pages.member, R.id.micro_mall_member_layout1_change_password);
		MemberLayout1Fragment_ChangePassword page = pages.waitTop(MemberLayout1Fragment_ChangePassword.class);
		// Clears the registration toast so that the check below sees only the answer to this
		// submit.
		ShadowToast.reset();
		type(page, R.id.member_layout1_old_password, "zzzzzz");
		type(page, R.id.member_layout1_new_password, "ghijkl");
		type(page, R.id.member_layout1_sure_password, "ghijkl");
		tap(page, R.id.member_form_sumbit);
		// Waits for the progress dialog to close and for some toast to appear. A wrong old
		// password may produce any message except the success text.
		AppsTestSupport.waitFor(() -> !page.loginDialog.isShowing() && lastToast() != null);
		assertNotEquals(pages.text(R.string.sumbit_sucess), lastToast());

		// Only the old password field is retyped; the new and confirm fields still hold "ghijkl"
		// from the refused attempt.
		type(page, R.id.member_layout1_old_password, "abcdef");
		tap(page, R.id.member_form_sumbit);
		waitToast(pages.text(R.string.sumbit_sucess));
		AppsTestSupport.waitFor(() -> pages.top() == pages.member);
		pages.logout();
		// Logging in with the new password shows that the change reached the server, not just the
		// form.
		pages.login(phone, "ghijkl");
		waitToast(pages.text(R.string.login_success));
	}

	@Test
	public void memberInformationShowsTheNameAndSavesItChanged() {
		MemberPages pages = new MemberPages();
		pages.register("孙八", "sunba@example.com", "abcdef");
		AppsTestSupport.waitFor(() -> pages.member.mMemberVo != null);
		tap(pages.member, R.id.micro_mall_member_layout1_change_member_information);
		MemberLayout1Fragment_UserInformation page = pages.waitTop(MemberLayout1Fragment_UserInformation.class);
		// The form fills from loaded data after it opens, so the name is polled instead of read at
		// once; by the time it appears, the email is expected to be filled as well.
		AppsTestSupport.waitFor(() -> "孙八".equals(page.field(R.id.member_layout1_information_name).getText().toString()));
		assertEquals("sunba@example.com", page.field(R.id.member_layout1_information_email).getText().toString());
		type(page, R.id.member_layout1_information_name, "孙九");
		tap(page, R.id.member_form_sumbit);
		waitToast(pages.text(R.string.sumbit_sucess));
		AppsTestSupport.waitFor(() -> pages.top() == pages.member);
		pages.tabs.showTab("302"); // the member page kept its own tab

		// Reopening the page loads the member again, so seeing 孙九 shows the edit was saved on the
		// server.
		tap(pages.member, R.id.micro_mall_member_layout1_change_member_information);
		MemberLayout1Fragment_UserInformation again = pages.waitTop(MemberLayout1Fragment_UserInformation.class);
		AppsTestSupport.waitFor(() -> "孙九".equals(again.field(R.id.member_layout1_information_name).getText().toString()));
	}

	@Test
	public void forgotPasswordSetsANewOneForTheRightPhoneAndEmail() {
		MemberPages pages = new MemberPages();
		String phone = pages.register("周十", "zhoushi@example.com", "abcdef");
		AppsTestSupport.waitFor(() -> pages.member.mMemberVo != null);
		// Forgot password is reached from the login form, so the fresh member is logged out first.
		pages.logout();
		tap(pages.member, R.id.micro_mall_member_layout1_account_forget_password);
		MemberLayout1_ForgetPasswordFragment page = pages.waitTop(MemberLayout1_ForgetPasswordFragment.class);
		type(page, R.id.member_layout1_forget_phone, phone);
		type(page, R.id.member_layout1_forget_email, "zhoushi@example.com");
		type(page, R.id.member_layout1_new_password, "mnopqr");
		type(page, R.id.member_layout1_sure_password, "mnopqr");
		tap(page, R.id.member_form_sumbit);
		waitToast(pages.text(R.string.sumbit_sucess));
		AppsTestSupport.waitFor(() -> pages.top() == pages.member);
		assertEquals(phone, pages.member.mUserPhone.getText().toString()); // the form is filled for the new login
		assertEquals("mnopqr", pages.member.mPassWord.getText().toString());
		// Tapping login with the prefilled phone and password must bring back the account view
		// with the member loaded.
		tap(pages.member, R.id.micro_mall_member_layout1_account_login);
		AppsTestSupport.waitFor(() -> pages.member.mMemberVo != null && pages.member.OperationAccoutView.getVisibility() == View.VISIBLE);
	}
}
