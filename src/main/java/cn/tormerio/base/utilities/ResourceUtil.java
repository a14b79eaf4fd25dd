package cn.tormerio.base.utilities;

/** AppsResourceUtil under the name its callers use. */
public class ResourceUtil extends AppsResourceUtil {
}
