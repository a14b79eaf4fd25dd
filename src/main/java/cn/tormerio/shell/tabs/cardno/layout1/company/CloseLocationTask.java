package cn.tormerio.shell.tabs.cardno.layout1.company;

/**
 * Closes the city page once the chosen city has been sent.
 */
final class CloseLocationTask implements Runnable {

	final CardNoLayout1CompanyLocationFragment fragment;

	CloseLocationTask(CardNoLayout1CompanyLocationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.navigationFragment.pop();
	}
}
