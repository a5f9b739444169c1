/*
 * Loads classes, builds objects, and reads fields or finds and calls methods by name through
 * reflection. Lookups walk from the class up through its superclasses, so a subclass member hides
 * a superclass one of the same name. Field reads and calls also make the member accessible.
 * Failures surface as the unchecked ClassReflectException, except that a missing field or a method
 * search that finds nothing gives null.
 */
package com.zy.framework.core.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类. Members are looked up through the class and its superclasses, private ones included.
 */
public class ReflectUtil {

	public static class ClassReflectException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public ClassReflectException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	public static Class<?> loadClass(String className) {
		try {
			// Initializes the class and resolves it through the current thread's context class
			// loader.
			return Class.forName(className, true, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException e) {
			throw new ClassReflectException("class not found: " + className, e);
		}
	}

	/**
	 * Uses the first public constructor that takes args.
	 */
	public static Object newInstance(Class<?> cls, Object... args) {
		for (Constructor<?> c : cls.getConstructors()) {
			// Constructors are matched by argument count only, in the order getConstructors
			// returns them. One whose parameter types don't fit throws IllegalArgumentException,
			// and the next is tried.
			if (c.getParameterTypes().length == args.length) {
				try {
					return c.newInstance(args);
				} catch (IllegalArgumentException e) {
				} catch (Exception e) {
					throw new ClassReflectException("can't create " + cls.getName(), e);
				}
			}
		}
		throw new ClassReflectException("no constructor of " + cls.getName() + " takes " + args.length + " arguments", null);
	}

	/**
	 * null when the object has no such field.
	 */
	public static Object getFieldValue(Object target, String fieldName) {
		// null comes back both when no class has the field and when the field holds null.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(fieldName);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
			} catch (Exception e) {
				throw new ClassReflectException("can't read " + fieldName, e);
			}
		}
		return null;
	}

	/**
	 * The first method of that name, whatever its parameters; null when there is none.
	 */
	public static Method findMethod(Class<?> cls, String methodName) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(methodName))
					return m;
			}
		}
		return null;
	}

	public static Object invokeMethod(Object target, String methodName) {
		return invokeMethodWithArg(target, methodName, null, null);
	}

	public static Object invokeMethodWithArg(Object target, String methodName, Class<?> argType, Object arg) {
		Class<?>[] types = argType == null ? new Class<?>[0] : new Class<?>[] { argType };
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				// Needs the exact parameter type: argType String won't find a method taking
				// Object. A null argType calls the no-argument method.
				Method m = c.getDeclaredMethod(methodName, types);
				m.setAccessible(true);
				return argType == null ? m.invoke(target) : m.invoke(target, arg);
			} catch (NoSuchMethodException e) {
			} catch (Exception e) {
				throw new ClassReflectException("can't invoke " + methodName, e);
			}
		}
		throw new ClassReflectException("no method " + methodName + " in " + target.getClass().getName(), null);
	}

	public static <A extends Annotation> A findAnnotation(Class<?> cls, Class<A> annotationType) {
		// Also sees superclass annotations that are marked @Inherited.
		return cls.getAnnotation(annotationType);
	}
}
