package cn.tormerio.base.utilities;

/** UnitUtil under the name its callers use. */
public class UnitHelper extends UnitUtil {
}
