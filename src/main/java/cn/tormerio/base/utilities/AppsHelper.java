package cn.tormerio.base.utilities;

/** Held by the cart list adapter, which calls none of its members. */
public class AppsHelper {
}
