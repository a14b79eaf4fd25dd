package cn.tormerio.base.utilities;

import java.lang.reflect.Method;

/** Finds a method of an object, declared by its class or a superclass, whatever its access. */
public class ReflectionUtil {

	/** The method, made callable, or null when the object or the method is absent. */
	public static Method getMethod(Object target, String name, Class<?>... types) {
		for (Class<?> type = target == null ? null : target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Method method = type.getDeclaredMethod(name, types);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
