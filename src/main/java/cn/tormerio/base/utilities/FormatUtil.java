package cn.tormerio.base.utilities;

/** UnitUtil's unit name under the name the favourites list uses. */
public class FormatUtil {

	public static String formatUnit(String unit, String unitText) {
		return UnitUtil.getUnitName(unit, unitText);
	}
}
