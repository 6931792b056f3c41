/*
 * Static front end for reflective construction, invocation and field access, with class metadata
 * fetched from the ClassInfoManager singleton's ClassInfo objects. Calls that take argument values
 * derive parameter types from the values' runtime classes, resolve the member, force it accessible
 * and call it. Reflection failures inside those try blocks are logged at info level and reported
 * as null or false. A class or constructor that cannot be found raises IllegalStateException from
 * getClass and getConstructor.
 */
package jp.cynevex.lib.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReflectUtil {

    /**
     * Receives the exceptions the construct, invoke and field helpers swallow.
     */
    private static final Log _log = LogFactory.getLog(ReflectUtil.class);

    protected ReflectUtil() {
    }



    /**
     * getClass runs outside any try block, so an unknown name throws IllegalStateException here
     * instead of returning null.
     */
    public static <T> T newInstance(String className, Object... params) {
        return (T) newInstance(getClass(className), params);
    }
        

    /**
     * A failed constructor lookup thrown inside the try, or any exception from the constructor
     * itself, is logged and yields null.
     */
    public static <T> T newInstance(Class<T> clazz, Object... params) {
        T result = null;
        try {
            Class<?>[] paramTypes = getParameterTypes(params);
            Constructor<?> constructor = getConstructor(clazz, paramTypes);
            if (!constructor.isAccessible())
                constructor.setAccessible(true);
            result = (T) constructor.newInstance(params);
        } catch (Exception e) {
            _log.info("", e);
        }
        return result;
    }

    
    
    public static Object invokeMethod(String className, String methodName, Object... params) {
        return invokeMethod(getClass(className), methodName, params);
    }

    /**
     * The Class object itself becomes the receiver; Method.invoke ignores the receiver only for
     * static methods.
     */
    public static Object invokeMethod(Class<?> clazz, String methodName, Object... params) {
        Class<?>[] paramTypes = getParameterTypes(params);
        Method method = getMethod(clazz, methodName, paramTypes);
        return invokeMethod(clazz, method, params);
    }


    /**
     * The method is resolved against instance.getClass(), the concrete runtime class.
     */
    public static Object invokeMethod(Object instance, String methodName, Object... params) {
        Class<?>[] paramTypes = getParameterTypes(params);
        Method method = getMethod(instance, methodName, paramTypes);
        return invokeMethod(instance, method, params);
    }

    /**
     * Null comes back for a null receiver or method, a void method, or a failed call, so callers
     * cannot tell these apart.
     */
    public static Object invokeMethod(Object instance, Method method, Object... values) {
        if (instance == null)
            return null;
        if (method == null)
            return null;

        Object result = null;
        try {
            if (!method.isAccessible())
                method.setAccessible(true);
            result = method.invoke(instance, values);
        } catch (Exception e) {
            _log.info("", e);
        }
        return result;
    }



    /**
     * The null instance reaches Field.set, which then addresses a static field.
     */
    public static boolean setFieldValue(Class<?> clazz, String fieldName, Object value) {
        return setFieldValue(null, getField(clazz, fieldName), value);
    }

    public static boolean setFieldValue(Object instance, String fieldName, Object value) {
        if (instance == null)
            return false;
        return setFieldValue(instance, getField(instance, fieldName), value);
    }

    /**
     * A null value for a primitive field is refused up front because Field.set cannot unbox it.
     * true only after the write completed.
     */
    public static boolean setFieldValue(Object instance, Field field, Object value) {
        if (field == null)
            return false;
        if (field.getType().isPrimitive() && value == null)
            return false;
        boolean result = false;
        
        try {
            if (!field.isAccessible())
                field.setAccessible(true);
            field.set(instance, value);
            result = true;
        } catch (Exception e) {
            _log.info("", e);
        }
        return result;
    }


    
    public static Object getFieldValue(Class<?> clazz, String fieldName) {
        return getFieldValue(null, getField(clazz, fieldName));
    }

    public static Object getFieldValue(Object instance, String fieldName) {
        if (instance == null) return null;
        return getFieldValue(instance, getField(instance, fieldName));
    }

    /**
     * Null means a missing field, a failed read or a field that holds null.
     */
    public static Object getFieldValue(Object instance, Field field) {
        Object result = null;
        if (field == null) return null;
        
        try {
            if (!field.isAccessible())
                field.setAccessible(true);
            result = field.get(instance);
        } catch (Exception e) {
            _log.info("", e);
        }
        return result;
    }



    /**
     * A null name gives null; an unknown name throws instead.
     */
    public static Class<?> getClass(String clazzName) {
        if (clazzName == null)
            return null;
        ClassInfo clazzInfo = ClassInfoManager.getInstance().getClassInfo(clazzName);
        if (clazzInfo == null)
            throw new IllegalStateException(clazzName + " not found.");
        return clazzInfo.getType();
    }


    
    /**
     * Null class gives null; missing class info or no constructor matching paramTypes throws.
     */
    public static Constructor<?> getConstructor(Class<?> clazz, Class<?>... paramTypes) {
        if (clazz == null)
            return null;
        ClassInfo clazzInfo = ClassInfoManager.getInstance().getClassInfo(clazz);
        if (clazzInfo == null)
            throw new IllegalStateException(clazz + " not found.");
        Constructor<?> constructor = clazzInfo.getConstructor(paramTypes);

        if (constructor == null)
            throw new IllegalStateException(clazz + "'s constructor not found.");

        return constructor;
    }

    
    public static Method getMethod(Object instance, String methodName, Class<?>... paramTypes) {
        if (instance == null)
            return null;
        return getMethod(instance.getClass(), methodName, paramTypes);
    }

    /**
     * Null class or name gives null; otherwise the ClassInfo decides the match.
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        if (clazz == null)
            return null;
        if (methodName == null)
            return null;
        return ClassInfoManager.getInstance().getClassInfo(clazz).getMethod(methodName, paramTypes);
    }

    public static Collection<Method> getMethods(Object instance) {
        if (instance == null)
            return null;
        return ClassInfoManager.getInstance().getClassInfo(instance.getClass()).getMethods();
    }

    public static Collection<Method> getMethods(Class<?> clazz) {
        if (clazz == null)
            return null;
        return ClassInfoManager.getInstance().getClassInfo(clazz).getMethods();
    }



    public static Field getField(Object instance, String fieldName) {
        if (instance == null)
            return null;
        return getField(instance.getClass(), fieldName);
    }

    /**
     * Null or empty names, as StringUtil.isEmpty judges them, return null before any lookup.
     */
    public static Field getField(Class<?> clazz, String fieldName) {
        if (clazz == null)
            return null;
        if (StringUtil.isEmpty(fieldName))
            return null;
        return ClassInfoManager.getInstance().getClassInfo(clazz).getField(fieldName);
    }

    public static Collection<Field> getFields(Object instance) {
        return ClassInfoManager.getInstance().getClassInfo(instance.getClass()).getFields();
    }

    public static Collection<Field> getFields(Class<?> clazz) {
        return ClassInfoManager.getInstance().getClassInfo(clazz).getFields();
    }


    public static boolean existConstructor(Class<?> clazz, Class<?>... paramTypes) {
        return ClassInfoManager.getInstance().getClassInfo(clazz).existConstructor(paramTypes);
    }

    public static boolean existMethod(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        return ClassInfoManager.getInstance().getClassInfo(clazz).existMethod(methodName, paramTypes);
    }

    public static boolean existField(Class<?> clazz, String fieldName) {
        return ClassInfoManager.getInstance().getClassInfo(clazz).existField(fieldName);
    }

    
    
    
    /**
     * Each slot holds the argument's runtime class, so primitives appear as wrapper types and a
     * null argument leaves a null slot. ("a", null, 3) gives {String.class, null, Integer.class}.
     */
    public static Class<?>[] getParameterTypes(Object... parameters) {
        if (parameters == null)
            return null;
        Class<?>[] parameterTypes = new Class<?>[parameters.length];
        for (int i=0; i<parameters.length; i++) {
            if (parameters[i] != null)
                parameterTypes[i] = parameters[i].getClass();
        }
        return parameterTypes;
    }


    public static Collection<Class<?>> getGenericParameterClasses(Object targetInstance) {
        return getGenericParameterClasses(targetInstance.getClass());
    }

    /**
     * Delegates to the cached ClassInfo for the class's generic parameter types.
     */
    public static Collection<Class<?>> getGenericParameterClasses(Class<?> targetClazz) {
        if (targetClazz == null)
            return null;
        
        return ClassInfoManager.getInstance().getClassInfo(targetClazz).getGenericParameterTypes();
    }
}
