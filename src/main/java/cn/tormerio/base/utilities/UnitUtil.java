package cn.tormerio.base.utilities;

import android.text.TextUtils;

/** The name of a product's unit: the merchant's own unit text when there is one, else the unit. */
public class UnitUtil {

	public static String getUnitName(String unit, String unitText) {
		return TextUtils.isEmpty(unitText) ? unit : unitText;
	}
}
