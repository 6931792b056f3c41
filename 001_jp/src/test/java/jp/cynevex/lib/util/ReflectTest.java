/*
 * Covers reflection helpers against a small generic hierarchy: Base<T> holds the generic field,
 * Mid passes its variable on, and Leaf, Direct and Deep fix it to String, Integer and Long.
 * ClassInfo resolves a field's type variable through the superclass chain, reports direct
 * interfaces and collects annotations, and ClassInfoManager caches one ClassInfo per class.
 * ReflectUtil builds instances, calls methods and reads fields, private ones included, by real
 * name or by a @Reflectable alias. ObjectUtil copies, compares and prints objects field by field.
 */
package jp.cynevex.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import jp.cynevex.lib.annotation.Reflectable;

class ReflectTest {

	@Deprecated
	public static class Base<T> implements Serializable {
		T value;
		List<String> tags = new ArrayList<>();
	}

	public static class Mid<U> extends Base<U> {
	}

	public static class Leaf extends Mid<String> implements Comparable<String> {
		static int made;
		/**
		 * The alias lets the field be reached as "alias" as well as by its own name.
		 */
		@Reflectable(name = "alias")
		private String label = "x";
		private int count;

		public Leaf() {
		}

		private Leaf(String label) {
			this.label = label;
		}

		/**
		 * The alias lets the method be called as "doIt" as well as "twice".
		 */
		@Reflectable(name = "doIt")
		private String twice(String s) {
			return s + s + count;
		}

		/**
		 * Declared with an Integer and a Number parameter so that boxed int arguments must match
		 * by type.
		 */
		static Number add(Integer a, Number b) {
			return a + b.intValue();
		}

		public int compareTo(String o) {
			return label.compareTo(o);
		}
	}

	public static class Direct extends Base<Integer> implements Comparable<List<String>> {
		public int compareTo(List<String> o) {
			return 0;
		}
	}

	public static class Top<V> extends Mid<V> {
		void m(String s) {
		}
	}

	public static class Deep extends Top<Long> {
		void m(Object o) {
		}
	}

	@Test
	void classInfoResolvesGenericsAndOverloads() {
		ClassInfo direct = new ClassInfo(Direct.class);
		int fields = direct.getFields().size();
		// Resolving the field's generic type must not add to the field list, so the count is the
		// same before and after.
		assertEquals(Integer.class, direct.getGenericsClass("value"));
		assertEquals(fields, direct.getFields().size());
		// Comparable<List<String>> is reported as the raw List class.
		assertEquals(Arrays.asList(List.class), new ArrayList<>(direct.getGenericParameterTypes()));
		// Long is found across two hops of type variables, Top<V> to Mid<U> to Base<T>; on raw Top
		// nothing fixes the variable, so the answer is null.
		assertEquals(Long.class, new ClassInfo(Deep.class).getGenericsClass("value"));
		assertNull(new ClassInfo(Top.class).getGenericsClass("value"));
		// the parent's m(String) is visited first; the child's m(Object) must not replace it
		assertEquals(String.class, new ClassInfo(Deep.class).getMethod("m", String.class).getParameterTypes()[0]);
		// An array of a primitive gives null, while String[] below gives String.
		assertNull(new ClassInfo(int[].class).getArrayType());
	}

	@Test
	void constructInvokeAndReachFields() {
		// The String argument selects the private one-argument constructor.
		Leaf leaf = ReflectUtil.newInstance(Leaf.class, "lbl");
		// The field can be read by its declared name or by its alias.
		assertEquals("lbl", ReflectUtil.getFieldValue(leaf, "label"));
		assertEquals("lbl", ReflectUtil.getFieldValue(leaf, "alias"));
		Leaf byName = ReflectUtil.newInstance(Leaf.class.getName());
		assertEquals("x", byName.label);
		// No constructor takes two ints, so the result is null.
		assertNull(ReflectUtil.newInstance(Leaf.class, 1, 2));

		assertTrue(ReflectUtil.setFieldValue(leaf, "count", 3));
		// null can't go into the int field, and an unknown field name fails the same way.
		assertFalse(ReflectUtil.setFieldValue(leaf, "count", null));
		assertFalse(ReflectUtil.setFieldValue(leaf, "nothing", 1));
		assertEquals("aa3", ReflectUtil.invokeMethod(leaf, "twice", "a"));
		assertEquals("bb3", ReflectUtil.invokeMethod(leaf, "doIt", "b"));
		// An argument of the wrong type finds no method and gives null rather than throwing.
		assertNull(ReflectUtil.invokeMethod(leaf, "twice", 5));
		// Static methods can be called through the Class or through its name.
		assertEquals(7, ReflectUtil.invokeMethod(Leaf.class, "add", 3, 4));
		assertEquals(7, ReflectUtil.invokeMethod(Leaf.class.getName(), "add", 3, 4));
		assertTrue(ReflectUtil.setFieldValue(Leaf.class, "made", 9));
		assertEquals(9, ReflectUtil.getFieldValue(Leaf.class, "made"));
		// An unknown class name throws IllegalStateException here, while the ClassInfoManager
		// lookup below gives null instead.
		assertThrows(IllegalStateException.class, () -> ReflectUtil.getClass("no.such.Clazz"));

		assertTrue(ReflectUtil.existConstructor(Leaf.class, String.class));
		assertFalse(ReflectUtil.existConstructor(Leaf.class, Integer.class));
		assertTrue(ReflectUtil.existMethod(Leaf.class, "doIt", String.class));
		// existField also finds the field Leaf inherits from Base.
		assertTrue(ReflectUtil.existField(Leaf.class, "value"));
		assertEquals(Arrays.asList(String.class), new ArrayList<>(ReflectUtil.getGenericParameterClasses(leaf)));
	}

	@Test
	void classInfoDescribesTheHierarchy() {
		ClassInfo info = ClassInfoManager.getInstance().getClassInfo(Leaf.class);
		// The manager caches, so a lookup by Class and one by class name give the same instance.
		assertSame(info, ClassInfoManager.getInstance().getClassInfo(Leaf.class.getName()));
		assertEquals(Mid.class, info.getSuperclass());
		// Only directly declared interfaces are listed: Comparable, not Serializable from Base.
		assertEquals(Arrays.asList(Comparable.class), new ArrayList<>(info.getInterfaces()));
		assertTrue(info.getAnnotations().stream().anyMatch(a -> a instanceof Deprecated));
		assertEquals(String.class, info.getGenericsClass("value"));
		// tags has a fixed type, List<String>, rather than a type variable, so no generic class is
		// resolved.
		assertNull(info.getGenericsClass("tags"));
		assertEquals(String.class, new ClassInfo(String[].class).getArrayType());
		assertNull(info.getArrayType());
		assertNull(ClassInfoManager.getInstance().getClassInfo("no.such.Clazz"));
		// The manager is a shared single instance, so caching is turned back on in finally for the
		// other tests.
		ClassInfoManager.getInstance().setCacheable(false);
		try {
			assertNotSame(info, ClassInfoManager.getInstance().getClassInfo(Leaf.class));
		} finally {
			ClassInfoManager.getInstance().setCacheable(true);
		}
	}

	@Test
	void copiesAndComparisons() {
		Leaf src = new Leaf("s");
		src.count = 2;
		src.value = "v";
		src.tags.add("t");
		Leaf copy = ObjectUtil.shallowCopy(src);
		assertNotSame(src, copy);
		assertEquals("s", copy.label);
		assertEquals(2, copy.count);
		// A shallow copy shares the tags list with the source.
		assertSame(src.tags, copy.tags);
		assertTrue(ObjectUtil.equalFields(src, copy));
		copy.count = 5;
		// equalFields compares field by field, so one changed count makes it false.
		assertFalse(ObjectUtil.equalFields(src, copy));

		Leaf deep = ObjectUtil.deepCopy(src);
		// A deep copy gets its own equal tags list.
		assertNotSame(src.tags, deep.tags);
		assertEquals(src.tags, deep.tags);
		assertEquals("s", deep.label);

		List<Leaf> copies = (List<Leaf>) ObjectUtil.shallowCopy(new ArrayList<>(Arrays.asList(src)));
		assertEquals("s", copies.get(0).label);
		Leaf[] arr = new Leaf[1];
		ObjectUtil.shallowCopy(new Leaf[] { src }, arr);
		assertEquals(2, arr[0].count);

		String text = ObjectUtil.toString(src);
		assertTrue(text.startsWith(Leaf.class.getName() + "@"), text);
		// Fields print superclass first: Base's value and tags, then Leaf's label and count.
		assertTrue(text.contains("[v,[t],") && text.endsWith(",s,2]"), text);
		assertTrue(Arrays.asList(ObjectUtil.toStringArray(src)).containsAll(Arrays.asList("v", "[t]", "s", "2")));
		assertEquals("null", ObjectUtil.toString(null));
		// equals treats two nulls as equal and one null as unequal, and otherwise compares with
		// equals rather than identity.
		assertTrue(ObjectUtil.equals(null, null));
		assertFalse(ObjectUtil.equals("a", null));
		assertFalse(ObjectUtil.equals(null, "a"));
		assertTrue(ObjectUtil.equals("a", new String("a")));

		assertTrue(ObjectUtil.isLangType(int.class));
		// isLangType accepts a Class or an instance; an enum constant counts, an object of a user
		// class does not, and a null Class gives false.
		assertTrue(ObjectUtil.isLangType(7L));
		assertTrue(ObjectUtil.isLangType("s"));
		assertTrue(ObjectUtil.isLangType(Thread.State.NEW));
		assertFalse(ObjectUtil.isLangType(short.class));
		assertFalse(ObjectUtil.isLangType(src));
		assertFalse(ObjectUtil.isLangType((Class<?>) null));
	}
}
