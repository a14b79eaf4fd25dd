package cn.tormerio.base.utilities;

/** ReflectionUtil under the name its callers use. */
public class ReflectUtil extends ReflectionUtil {
}
