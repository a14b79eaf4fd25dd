package cn.tormerio.shell.base.share;

/**
 * A service the app shares to.
 */
public interface ShareEngine {
	/** Forgets the sign-in. */
	void logout();
}
