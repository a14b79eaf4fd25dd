/*
 * After each edit, pendingScore is parsed once, stored on the fragment and used for all three
 * read-outs: the points, the money they buy and the member's points left.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the points the user types: the points to exchange, the money they give at the rule's
 * rate and the points left.
 */
final class ScoreInputWatcher implements TextWatcher {

	final CardNoLayout1FragmentCodeChange fragment;

	ScoreInputWatcher(CardNoLayout1FragmentCodeChange fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// Empty input, non-numeric input and numbers too big for an int all count as 0 points.
			fragment.pendingScore = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			fragment.pendingScore = 0;
		}
		fragment.codeChangeText.setText(String.valueOf(fragment.pendingScore));
		if (fragment.convertRule != null && fragment.convertRule.getConvertScore() > 0) {
			// Integer division drops the remainder, so 250 points at 100 per unit show 2. The
			// check above keeps a rule of 0 from dividing by zero.
			fragment.yuanText.setText(String.valueOf(fragment.pendingScore / fragment.convertRule.getConvertScore()));
		}
		if (fragment.memberVo != null) {
			try {
				fragment.surplusText.setText(String.valueOf(Integer.parseInt(fragment.memberVo.getScore()) - fragment.pendingScore));
			} catch (NumberFormatException e) {
				fragment.surplusText.setText("");
			}
		}
	}
}
