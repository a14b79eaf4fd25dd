/*
 * Checks the checks the login and register forms run on their own fields. Each case fills the
 * fields, taps submit and expects one toast, whose text is built from string resources the same
 * way the form builds it. All cases run one after another on the same page, and the assertion
 * message names the inputs of the failing case.
 */
package cn.tormerio.shell.tabs.member.layout1;

import static cn.tormerio.shell.tabs.member.layout1.MemberPages.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tormerio.base.AppsTestCase;
import cn.tormerio.shell.zhangshangmeibohui.R;

/** The checks the login and register forms make before they send anything, with their messages. */
@RunWith(RobolectricTestRunner.class)
public class MemberFormChecksTest extends AppsTestCase {

	@Test
	public void loginRefusesAnEmptyOrTooLongNameAndAMissingOrShortPassword() {
		MemberPages pages = new MemberPages();
		// Each row is a name, a password and the expected toast. The 33-digit name is one over the
		// 32 named in its message. Passwords of 5 and 17 characters both get password_too_short,
		// while 123456 passes the password check in the name rows.
		String[][] cases = {
				{ "", "123456", pages.text(R.string.username_or_phone_is_empty) },
				{ "123456789012345678901234567890123", "123456",
						pages.text(R.string.mobile_and_email) + pages.text(R.string.not_exceed) + 32 + pages.text(R.string.ge_zifu) },
				{ USER, "", pages.text(R.string.password_is_empty) },
				{ USER, "12345", pages.text(R.string.password_too_short) },
				{ USER, "12345678901234567", pages.text(R.string.password_too_short) } };
		for (String[] c : cases) {
			// pages.login retypes both fields on every pass, so no row depends on what the
			// previous row left in the form.
			pages.login(c[0], c[1]);
			assertEquals(c[0] + "/" + c[1], c[2], lastToast());
		}
	}

	@Test
	public void registerRefusesEachWrongField() {
		MemberPages pages = new MemberPages();
		tap(pages.member, R.id.micro_mall_member_layout1_account_register);
		MemberLayout1Fragment_Register register = pages.waitTop(MemberLayout1Fragment_Register.class);
		String name = "李四";
		// Each row is a phone, an email, a name, a password, a confirmation and the expected
		// toast. In every row, each field before the wrong one holds a valid value, so the message
		// expected is the one for that field.
		String[][] cases = {
				{ "", "a@b.cn", name, "123456", "123456", pages.text(R.string.phone_number_is_empty) },
				{ "1380000", "a@b.cn", name, "123456", "123456", pages.text(R.string.phone_length_is_invail) },
				{ "13900000000", "", name, "123456", "123456", pages.text(R.string.useremail_is_empty) },
				{ "13900000000", "ab.cn", name, "123456", "123456", pages.text(R.string.email_is_ivail) },
				{ "13900000000", "a@b.cn", "", "123456", "123456", pages.text(R.string.micro_mall_username_is_empty) },
				{ "13900000000", "a@b.cn", "一二三四五六", "123456", "123456",
						pages.text(R.string.micro_mall_change_username) + pages.text(R.string.not_exceed) + 10 + pages.text(R.string.ge_zifu) },
				{ "13900000000", "a@b.cn", name, "", "123456", pages.text(R.string.password_is_empty) },
				{ "13900000000", "a@b.cn", name, "123", "123", pages.text(R.string.password_too_short) },
				{ "13900000000", "a@b.cn", name, "123456", "", pages.text(R.string.sure_password_is_empty) },
				{ "13900000000", "a@b.cn", name, "123456", "654321", pages.text(R.string.passwor_invail) } };
		for (String[] c : cases) {
			// All five fields are retyped on each pass so that no value from the previous row
			// stays in the form.
			type(register, R.id.member_layout1_register_phone, c[0]);
			type(register, R.id.member_layout1_register_email, c[1]);
			type(register, R.id.member_layout1_register_username, c[2]);
			type(register, R.id.member_layout1_register_password, c[3]);
			type(register, R.id.member_layout1_register_sure_password, c[4]);
			tap(register, R.id.register_sumbit);
			assertEquals(String.join("/", c), c[5], lastToast());
		}
	}
}
