package cn.tormerio.base.utilities;

/** DensityUtil under the name its callers use. */
public class DisplayUtil extends DensityUtil {
}
