/*
 * Both replies dismiss the fragment's loading dialog first; a successful reply that parses into a
 * member replaces the fragment's mMemberVo and puts that member's score into mTvuseCode.
 */
package cn.tormerio.shell.tabs.cardno.layout1.integration;

import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.AsyncHttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.nh.MicroMallMemberVo;

/**
 * The member reply of the points page: keeps the member and shows the score.
 */
final class MemberInfoCallback implements HttpRequestListener {

	final CardNoLayout1FragmentCode fragment;

	MemberInfoCallback(CardNoLayout1FragmentCode fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(AsyncHttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(AsyncHttpRequest request, String url, String response) {
		fragment.onCancelLoadingDialog();
		try {
			// A parse that throws is caught and only logged, so the kept member and the shown
			// score stay unchanged.
			MicroMallMemberVo member = MicroMallMemberVo.createFromJSON(AppsUtils.parseJson(response));
			if (member != null) {
				fragment.mMemberVo = member;
				fragment.mTvuseCode.setText(member.getScore());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
