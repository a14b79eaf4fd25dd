package cn.tormerio.base;

/** Told when the back key leaves the page that set it. */
public interface BackListener {
	void onBack();
}
