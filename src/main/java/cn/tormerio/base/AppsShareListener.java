package cn.tormerio.base;

/** A page that shares: the navigation bar shows its share button while it is on top. */
public interface AppsShareListener {
	void appsFragmentgetShareBt();
}
