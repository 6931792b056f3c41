/*
 * Wraps one Class and answers reflective queries about it, building each index lazily on first use
 * and keeping it for later calls. Methods and fields are indexed across the whole superclass chain
 * with parent entries first, so a scan that keeps its last match prefers the subclass;
 * constructors come only from the class itself. Each index maps a TypeInfo key (kind tag, Java
 * name, optional Reflectable name, parameter types) to the reflected member, and every named
 * lookup filters keys through matchTypeInfo. Fields declared with a type variable are then
 * resolved to a concrete class by walking the subclass chain in findGenericType.
 */
package jp.cynevex.lib.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import jp.cynevex.lib.annotation.Reflectable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * クラスについて様々な情報を保持するクラス。<br/>
 * 親クラスを持っている場合は親クラス同様の情報を保持します。
 * 
 */
public class ClassInfo {

	/**
	 * Lookup key for one indexed member. It does not override equals or hashCode, so keys compare
	 * by identity and two members with the same signature never overwrite each other; lookups scan
	 * the key set rather than building a new key to call get with.
	 */
	private static class TypeInfo {
		// constructor, method, field, generics_class
		// (genericsは内部的にfieldとして扱う）
		public String type;
		public String name;
		/**
		 * Name taken from the member's Reflectable annotation, or null when it has none; a lookup
		 * matches on either this or name.
		 */
		public String reflectName;
		/**
		 * Parameter types for constructors and methods; fields and generics entries get an empty
		 * array from the varargs call in createTypeInfo.
		 */
		public Class<?>[] paramTypes;
	}

	// ---------------------------------------------------------
	// フィールド
	// ---------------------------------------------------------
	private static final Log _log = LogFactory.getLog(ClassInfo.class);
	private Class<?> mClazz = null;
	/**
	 * Filled on first request; stays null for Object, interfaces and primitives, in which case
	 * Class is asked again on each call.
	 */
	private Class<?> mSuperclass = null;
	/**
	 * Holds only interfaces declared directly on mClazz, in declaration order; inherited ones are
	 * not added.
	 */
	private Set<Class<?>> mInterfaceSet = new LinkedHashSet<Class<?>>();
	/**
	 * Annotations of mClazz and all its superclasses, merged with no defined order.
	 */
	private Set<Annotation> mAnnotationSet = new HashSet<Annotation>();
	private Map<TypeInfo, Constructor<?>> mConstructorMap = new LinkedHashMap<TypeInfo, Constructor<?>>();
	/**
	 * Methods of mClazz and every superclass, with parent entries inserted before child entries.
	 */
	private Map<TypeInfo, Method> mMethodMap = new LinkedHashMap<TypeInfo, Method>();
	private Map<TypeInfo, Field> mFieldMap = new LinkedHashMap<TypeInfo, Field>();
	/**
	 * Field key to resolved class for fields typed by a type variable; a value is null when no
	 * binding is found.
	 */
	private Map<TypeInfo, Class<?>> mGenericsClassMap = new LinkedHashMap<TypeInfo, Class<?>>();
	/**
	 * Raw classes of the type arguments given on directly implemented generic interfaces, in
	 * declaration order.
	 */
	private List<Class<?>> mGenericParameterTypeList = new ArrayList<Class<?>>();

	// ---------------------------------------------------------
	// コンストラクタ
	// ---------------------------------------------------------
	/**
	 * コンストラクター。
	 * 
	 * @param clazz
	 */
	public ClassInfo(Class<?> clazz) {
		// Only stores the class; no reflection runs until a getter needs it.
		mClazz = clazz;
	}

	// ---------------------------------------------------------
	// プロパティー
	// ---------------------------------------------------------
	/**
	 * 型を取得します。
	 * 
	 * @return 型
	 */
	public Class<?> getType() {
		return mClazz;
	}

	/**
	 * 配列型の型を取得します。<br/>
	 * 配列型でない場合はnullが返ります。
	 * 
	 * @return 型
	 */
	public Class<?> getArrayType() {
		if (!mClazz.isArray()) {
			return null;
		}
		Class<?> clazz = null;
		try {
			String arrayClazzName = mClazz.getName();
			// This strips the two leading characters and the trailing one from a JVM name such as
			// "[Ljava.lang.String;", giving "java.lang.String". For primitive arrays ("[I") the name
			// is too short and for nested arrays the result is not a loadable name, so null is
			// returned.
			String clazzName = arrayClazzName.substring(2, arrayClazzName
					.length() - 1);
			// Class.forName uses the defining loader of ClassInfo, so an element class visible
			// only to another loader yields null.
			clazz = Class.forName(clazzName);
		} catch (ClassNotFoundException | StringIndexOutOfBoundsException e) {
		}
		return clazz;
	}

	/**
	 * ジェネリックスが指定された場合にインターフェイスに指定した型のリストを取得します。
	 * 
	 * @return ジェネリックス情報
	 */
	public Collection<Class<?>> getGenericParameterTypes() {
		// Emptiness is the only sign that the list is not built yet, so a class with no generic
		// interfaces repeats the scan on every call.
		if (mGenericParameterTypeList.isEmpty()) {
			initGenericParameterTypeList();
		}
		return mGenericParameterTypeList;
	}

	/**
	 * 継承した親クラス型を取得します。
	 * 
	 * @return 継承した親クラス型
	 */
	public Class<?> getSuperclass() {
		if (mSuperclass == null) {
			initSuperclass();
		}
		return mSuperclass;
	}

	/**
	 * 実装したインターフェイス型のコレクションを取得します。
	 * 
	 * @return 型のコレクション
	 */
	public Collection<Class<?>> getInterfaces() {
		if (mInterfaceSet.isEmpty()) {
			initInterfaceSet();
		}
		return mInterfaceSet;
	}

	/**
	 * アノテーションオブジェクトのコレクションを取得します。
	 * 
	 * @return アノテーション
	 */
	public Collection<Annotation> getAnnotations() {
		if (mAnnotationSet.isEmpty()) {
			initAnnotationSet();
		}
		return mAnnotationSet;
	}

	/**
	 * コンストラクターを取得します。<br/>
	 * 引数にnull、または条件にあうコンストラクターが存在しない場合はnullを返します。
	 * 
	 * @param paramTypes
	 *            引数の型
	 * 
	 * @return コンストラクター
	 */
	public Constructor<?> getConstructor(Class<?>... paramTypes) {
		Constructor<?> result = null;
		// Declared constructors come only from this class, and matching uses isAssignableFrom, so
		// more than one constructor can match. A later match replaces the result only when its
		// parameter types are as specific, so (String) wins over (Object) for a String request.
		for (TypeInfo typeInfo : getConstructorMap().keySet()) {
			// A null name is passed, the same as initConstructorMap stores, so only the kind and
			// parameter types decide. Matching is by assignability without boxing: a request for
			// Integer.class does not match an int parameter.
			if (!matchTypeInfo(typeInfo, "constructor", null, paramTypes)) {
				continue;
			}
			if (result != null && !matchParameterTypes(result.getParameterTypes(), typeInfo.paramTypes)) {
				continue;
			}
			result = getConstructorMap().get(typeInfo);
		}
		return result;
	}

	/**
	 * コンストラクターを取得します。
	 * 
	 * @return コンストラクターのコレクション
	 */
	public Collection<Constructor<?>> getConstructors() {
		return getConstructorMap().values();
	}

	/**
	 * メソッドを取得します。<br/>
	 * 条件にあうメソッドが存在しない場合はnullを返します。
	 * 
	 * @param methodName
	 *            メソッド名
	 * @param paramTypes
	 *            引数の型
	 * 
	 * @return メソッド
	 */
	public Method getMethod(String methodName, Class<?>... paramTypes) {
		if (StringUtil.isEmpty(methodName)) {
			return null;
		}

		Method result = null;
		// Superclass methods are inserted first and subclass methods after, so a subclass override
		// is visited later and wins over the parent's entry. A less specific overload never
		// replaces a more specific match.
		for (TypeInfo typeInfo : getMethodMap().keySet()) {
			if (!matchTypeInfo(typeInfo, "method", methodName, paramTypes)) {
				continue;
			}
			if (result != null && !matchParameterTypes(result.getParameterTypes(), typeInfo.paramTypes)) {
				continue;
			}
			result = getMethodMap().get(typeInfo);
		}
		return result;
	}

	/**
	 * メソッドのコレクションを取得します。
	 * 
	 * @return メソッドのコレクション
	 */
	public Collection<Method> getMethods() {
		return getMethodMap().values();
	}

	/**
	 * フィールドを取得します。<br/>
	 * 条件にあうフィールドが存在しない場合はnullを返します。
	 * 
	 * @param fieldName
	 *            フィールド名
	 * @return フィールド
	 */
	public Field getField(String fieldName) {
		if (StringUtil.isEmpty(fieldName)) {
			return null;
		}
		Field result = null;
		// Every entry is scanned and the last match kept; since superclass fields are inserted
		// first, a subclass field hides a parent field of the same name. A field whose Reflectable
		// name equals fieldName also matches.
		for (TypeInfo typeInfo : getFieldMap().keySet()) {
			if (!matchTypeInfo(typeInfo, "field", fieldName)) {
				continue;
			}
			result = getFieldMap().get(typeInfo);
		}
		return result;
	}

	/**
	 * フィールドのコレクションを取得します。
	 * 
	 * @return フィールドのコレクション
	 * 
	 * @see Field
	 */
	public Collection<Field> getFields() {
		return getFieldMap().values();
	}

	/**
	 * ジェネリックスのクラスを取得します。<br/>
	 * 条件にあうフィールドが存在しない場合はnullを返します。
	 * 
	 * @param name
	 * @return クラス
	 */
	public Class<?> getGenericsClass(String name) {
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		Class<?> result = null;
		// Building this index also builds the field index, because it is derived from the field
		// entries.
		for (TypeInfo typeInfo : getGenericsClassMap().keySet()) {
			if (!matchTypeInfo(typeInfo, "generics_class", name)) {
				continue;
			}
			result = getGenericsClassMap().get(typeInfo);
		}
		return result;
	}

	/**
	 * ジェネリックスのクラスのコレクションを取得します。
	 * 
	 * @return ジェネリックスのクラスのコレクション
	 */
	public Collection<Class<?>> getGenericsClasses() {
		return getGenericsClassMap().values();
	}

	/**
	 * 指定したコンストラクターが存在するか判定します。
	 * 
	 * @param paramTypes
	 *            引数の型
	 * @return 判定
	 */
	public boolean existConstructor(Class<?>... paramTypes) {
		return getConstructor(paramTypes) != null;
	}

	/**
	 * 指定したメソッドが存在するか判定します。
	 * 
	 * @param methodName
	 * @param paramTypes
	 * @return 判定
	 */
	public boolean existMethod(String methodName, Class<?>... paramTypes) {
		return getMethod(methodName, paramTypes) != null;
	}

	/**
	 * 指定したフィールドが存在するか判定します。
	 * 
	 * @param fieldName
	 * @return 判定
	 */
	public boolean existField(String fieldName) {
		return getField(fieldName) != null;
	}

	// ---------------------------------------------------------
	// 内部メソッド
	// ---------------------------------------------------------
	/**
	 * コンストラクターマップを取得します。
	 * 
	 * @return コンストラクターマップ
	 */
	private Map<TypeInfo, Constructor<?>> getConstructorMap() {
		// インデックス作成
		if (mConstructorMap.isEmpty()) {
			// Each index uses emptiness as its built flag, so a class with nothing to index (for
			// example no declared fields) rebuilds on every access.
			initConstructorMap();
		}
		return mConstructorMap;
	}

	/**
	 * メソッドマップを取得します。
	 * 
	 * @return メソッドマップ
	 */
	private Map<TypeInfo, Method> getMethodMap() {
		// インデックス作成
		if (mMethodMap.isEmpty()) {
			initMethodMap();
		}
		return mMethodMap;
	}

	/**
	 * フィールドマップを取得します。
	 * 
	 * @return フィールドマップ
	 */
	private Map<TypeInfo, Field> getFieldMap() {
		// インデックス作成
		if (mFieldMap.isEmpty()) {
			initFieldMap();
		}
		return mFieldMap;
	}

	/**
	 * ジェネリックスクラスマップを取得します。
	 * 
	 * @return ジェネリックスクラスマップ
	 */
	private Map<TypeInfo, Class<?>> getGenericsClassMap() {
		// インデックス作成
		if (mGenericsClassMap.isEmpty()) {
			initGenericsClassMap();
		}
		return mGenericsClassMap;
	}

	/**
	 * 親の型を初期化します。
	 */
	private void initSuperclass() {
		mSuperclass = mClazz.getSuperclass();
	}

	/**
	 * インターフェイスセットを初期化します。
	 */
	private void initInterfaceSet() {
		for (Class<?> iface : mClazz.getInterfaces()) {
			mInterfaceSet.add(iface);
		}
	}

	/**
	 * アノテーションを初期化します。
	 */
	private void initAnnotationSet() {
		mAnnotationSet.addAll(initAnnotationSet(mClazz));
	}

	private Set<Annotation> initAnnotationSet(Class<?> clazz) {
		Set<Annotation> result = new HashSet<Annotation>();
		if (clazz == null) {
			return result;
		}
		Class<?> superClazz = clazz.getSuperclass();
		if (superClazz != null) {
			result.addAll(initAnnotationSet(clazz.getSuperclass()));
		}
		for (Annotation annotation : clazz.getAnnotations()) {
			result.add(annotation);
		}
		return result;
	}

	/**
	 * コンストラクターマップを初期化します。
	 */
	private void initConstructorMap() {
		TypeInfo typeInfo;
		// getDeclaredConstructors returns constructors of every access level, but only those of
		// mClazz itself.
		for (Constructor<?> constructor : mClazz.getDeclaredConstructors()) {
			typeInfo = createTypeInfo("constructor", null, null, constructor
					.getParameterTypes());
			mConstructorMap.put(typeInfo, constructor);
		}
	}

	/**
	 * メソッドマップを初期化します。<br/>
	 * メソッドは親も含むすべてのメソッドを対象とします。
	 */
	private void initMethodMap() {
		mMethodMap.putAll(initMethodMap(mClazz));
	}

	/**
	 * Recursive builder: superclass entries come first in the returned LinkedHashMap, then the
	 * declared methods of clazz of any access level. The recursion stops at Object, whose
	 * superclass is null.
	 */
	private Map<TypeInfo, Method> initMethodMap(Class<?> clazz) {
		Map<TypeInfo, Method> result = new LinkedHashMap<TypeInfo, Method>();
		if (clazz == null) {
			return result;
		}
		Class<?> superClazz = clazz.getSuperclass();
		if (superClazz != null) {
			result.putAll(initMethodMap(clazz.getSuperclass()));
		}
		Reflectable annoReflectable;
		String reflectName;
		TypeInfo typeInfo;
		for (Method method : clazz.getDeclaredMethods()) {
			annoReflectable = method.getAnnotation(Reflectable.class);
			reflectName = null;
			if (annoReflectable != null) {
				reflectName = annoReflectable.name();
			}
			typeInfo = createTypeInfo("method", method.getName(), reflectName, method
					.getParameterTypes());
			// An overriding method becomes a second entry after the parent's, since keys are
			// distinct objects.
			result.put(typeInfo, method);
		}
		return result;
	}

	/**
	 * フィールドマップを初期化します。<br/>
	 * フィールドは親も含むすべてのフィールドを対象とします。
	 */
	private void initFieldMap() {
		mFieldMap.putAll(initFieldMap(mClazz));
	}

	/**
	 * Same parent-first order as initMethodMap, covering declared fields of every access level,
	 * static fields included.
	 */
	private Map<TypeInfo, Field> initFieldMap(Class<?> clazz) {
		Map<TypeInfo, Field> result = new LinkedHashMap<TypeInfo, Field>();
		if (clazz == null) {
			return result;
		}
		Class<?> superClazz = clazz.getSuperclass();
		if (superClazz != null) {
			result.putAll(initFieldMap(clazz.getSuperclass()));
		}
		Reflectable annoReflectable;
		String reflectName;
		TypeInfo typeInfo;
		for (Field field : clazz.getDeclaredFields()) {
			annoReflectable = field.getAnnotation(Reflectable.class);
			reflectName = null;
			if (annoReflectable != null) {
				reflectName = annoReflectable.name();
			}
			typeInfo = createTypeInfo("field", field.getName(), reflectName);
			result.put(typeInfo, field);
		}
		return result;
	}

	/**
	 * ジェネリックスクラスマップを初期化します。<br/>
	 */
	private void initGenericsClassMap() {
		// Forces the field index to exist before the recursive builder reads it.
		getFieldMap();
		mGenericsClassMap.putAll(initGenericsClassMap(mClazz));
	}

	/**
	 * The clazz argument is only the starting point for findGenericType; the fields come from the
	 * already built field index, not from clazz.
	 */
	private Map<TypeInfo, Class<?>> initGenericsClassMap(Class<?> clazz) {
		Map<TypeInfo, Class<?>> result = new LinkedHashMap<TypeInfo, Class<?>>();
		if (clazz == null) {
			return result;
		}
		Reflectable annoReflectable;
		String reflectName;
		TypeInfo typeInfo;
		Class<?> genClazz;
		for (Map.Entry<TypeInfo, Field> fieldEntry : getFieldMap().entrySet()) {
			Field field = fieldEntry.getValue();
			annoReflectable = field.getAnnotation(Reflectable.class);
			reflectName = null;
			if (annoReflectable != null) {
				reflectName = annoReflectable.name();
			}
			// 型変数で宣言されたフィールドのみ対象
			Type genType = field.getGenericType();
			// A field typed List<T> or T[] is a ParameterizedType or GenericArrayType rather than
			// a TypeVariable, so it gets no entry.
			if (genType instanceof TypeVariable<?>) {
				TypeVariable<?> typev = (TypeVariable<?>) genType;
				typeInfo = createTypeInfo("generics_class", field.getName(), reflectName);
				// Example: with Base<T> declaring T value, Mid<U> extends Base<U> and Leaf extends
				// Mid<String>, a ClassInfo for Leaf maps value to String.
				genClazz = findGenericType(clazz, typev);
				result.put(typeInfo, genClazz);
			}
		}
		return result;
	}

	/**
	 * ジェネリックスのインターフェイスに指定した型リストの初期化を行います。
	 */
	private void initGenericParameterTypeList() {
		ParameterizedType paramType;
		Type[] actualTypes;
		// Only interfaces written directly on mClazz are read; those of superclasses or
		// superinterfaces are not.
		for (Type type : mClazz.getGenericInterfaces()) {
			if (type instanceof ParameterizedType) {
				paramType = (ParameterizedType) type;
				actualTypes = paramType.getActualTypeArguments();
				for (Type actualType : actualTypes) {
					// An argument like List<String> gives its raw class; a wildcard or type
					// variable is skipped.
					if (actualType instanceof ParameterizedType) {
						actualType = ((ParameterizedType) actualType).getRawType();
					}
					if (actualType instanceof Class) {
						mGenericParameterTypeList.add((Class<?>) actualType);
					}
				}
			}
		}
	}

	private TypeInfo createTypeInfo(String type, String name, String reflectName, Class<?>... paramTypes) {
		TypeInfo typeInfo = new TypeInfo();
		typeInfo.type = type;
		typeInfo.name = name;
		typeInfo.reflectName = reflectName;
		typeInfo.paramTypes = paramTypes;
		return typeInfo;
	}

	/**
	 * The kind tag must be equal; the name may equal either the Java name or the Reflectable name,
	 * so a method annotated with name "x" is found both by its own name and by "x".
	 */
	private boolean matchTypeInfo(TypeInfo typeInfo, String type, String name) {
		type = StringUtil.emptyToZeroString(type);
		name = StringUtil.emptyToZeroString(name);
		String typeInfoType = StringUtil.emptyToZeroString(typeInfo.type);
		String typeInfoName = StringUtil.emptyToZeroString(typeInfo.name);
		String typeInfoReflectName = StringUtil.emptyToZeroString(typeInfo.reflectName);
		if (!typeInfoType.equals(type)) {
			return false;
		}
		if (!typeInfoName.equals(name)) {
			if (!typeInfoReflectName.equals(name)) {
				return false;
			}
		}
		return true;
	}

	private boolean matchTypeInfo(TypeInfo typeInfo, String type, String name, Class<?>[] types) {
		if (!matchTypeInfo(typeInfo, type, name)) {
			return false;
		}
		if (!matchParameterTypes(typeInfo.paramTypes, types)) {
			return false;
		}
		return true;
	}

	/**
	 * True when both arrays have the same length and each declared type in types1 is assignable
	 * from the type at the same position in types2; a null array matches only another null.
	 */
	private boolean matchParameterTypes(Class<?>[] types1, Class<?>[] types2) {
		if (types1 == null && types2 == null) {
			return true;
		}
		if (types1 == null && types2 != null) {
			return false;
		}
		if (types1 != null && types2 == null) {
			return false;
		}
		if (types1.length != types2.length) {
			return false;
		}
		if (types1.length == 0 && types2.length == 0) {
			return true;
		}
		for (int i = 0; i < types1.length; i++) {
			// Example: declared (Object, Number) accepts requested (String, Integer), but declared
			// (String, Integer) rejects requested (Object, Number).
			if (!types1[i].isAssignableFrom(types2[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Climbs from clazz to the direct subclass of the class that declares the type variable,
	 * pushing each class passed so the resolver can step back down. If clazz itself declares the
	 * variable, the climb runs past Object to null and the result is null.
	 */
	@SuppressWarnings("unchecked")
	private <T> Class<T> findGenericType(Class<?> clazz, TypeVariable<?> targetType) {
		Stack<Class<?>> stack = new Stack<Class<?>>();
		// 型変数を宣言したクラスの直下まで上り、通ったクラスを積む
		while (clazz != null && clazz.getSuperclass() != targetType.getGenericDeclaration()) {
			stack.push(clazz);
			clazz = clazz.getSuperclass();
		}
		return (Class<T>) findGenericType(clazz, targetType.getName(), stack);
	}

	/**
	 * Finds the position of targetTypeName among the superclass's type parameters and reads the
	 * argument that clazz passes at that position. A class is returned as is, a parameterized
	 * argument gives its raw class, and a type variable is resolved one level down by popping the
	 * next subclass. For the Leaf example, Mid passes U at index 0, so Leaf is popped and its
	 * Mid<String> gives String.
	 */
	@SuppressWarnings("unchecked")
	private <T> Class<T> findGenericType(Class<?> clazz, String targetTypeName, Stack<Class<?>> stack) {
		if (clazz == null) {
			return null;
		}
		Class<?> superClazz = clazz.getSuperclass();
		if (superClazz == null) {
			return null;
		}
		TypeVariable<? extends Class<?>>[] superGenTypeArray = superClazz.getTypeParameters();
		if (superGenTypeArray.length == 0) {
			return null;
		}
		int index = 0;
		boolean matchGenType = false;
		for (TypeVariable<? extends Class<?>> type : superGenTypeArray) {
			if (targetTypeName.equals(type.getName())) {
				matchGenType = true;
				break;
			}
			index++;
		}
		if (!matchGenType) {
			return null;
		}
		// A raw superclass (getGenericSuperclass gives a plain Class) binds no type.
		if (!(clazz.getGenericSuperclass() instanceof ParameterizedType)) {
			return null;
		}
		ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
		Type argType = type.getActualTypeArguments()[index];
		if (argType instanceof Class) {
			return (Class<T>) argType;
		} else if (argType instanceof TypeVariable) {
			// 型変数の場合は子クラス側で解決する
			TypeVariable<Class<?>> tv = (TypeVariable<Class<?>>) argType;
			// An empty stack means the variable stays unbound in the class itself.
			if (stack.isEmpty()) {
				return null;
			}
			Class<?> sub = stack.pop();
			return (Class<T>) findGenericType(sub, tv.getName(), stack);
		} else if (argType instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) argType;
			return (Class<T>) pt.getRawType();
		} else {
			// Any other Type kind, such as a GenericArrayType for an argument like U[], ends in
			// this exception.
			throw new IllegalArgumentException("予期せぬ型 : " + argType.toString() + " (" + argType.getClass() + ")");
		}
	}

}
