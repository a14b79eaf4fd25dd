package cn.tormerio.base.utilities;

/** PreferencesUtil under the name its callers use. */
public class PreferenceUtil extends PreferencesUtil {
}
