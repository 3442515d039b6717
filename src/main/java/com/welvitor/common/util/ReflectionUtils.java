/*
 * Reads the type argument that a class passes to its direct superclass.
 */
package com.welvitor.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具
 */
public class ReflectionUtils {

	/**
	 * 取父类声明的第一个泛型参数的类型，如BaseHibernateDAO&lt;Employee&gt;得到Employee.class；没有时返回Object.class
	 */
	@SuppressWarnings("rawtypes")
	public static Class getSuperClassGenericType(Class clazz) {
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		// A type variable, or a parameterized argument such as List<String>, is not a Class, so
		// these also give Object.class, as does a raw superclass.
		if (params.length == 0 || !(params[0] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[0];
	}
}
