package cn.tormerio.base.utilities;

/** DensityUtil under the name its callers use. */
public class DensityUtils extends DensityUtil {
}
