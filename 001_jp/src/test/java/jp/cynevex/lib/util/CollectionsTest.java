/*
 * Exercises the collection helpers in this package through JUnit assertions, with each test
 * building its own data, so no state is shared and the tests can run in any order. CollectionUtil
 * searches by identity, reads by iteration position, filters by type or value, and sorts a
 * collection in place. History keeps a bounded undo/redo list through a converter. RefList and
 * Vector2 wrap their indexes around their size. EnumUtil wraps an enum's neighbours and looks
 * constants up by id or name. The KCollections views read through to their source and refuse every
 * change.
 */
package jp.cynevex.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class CollectionsTest {

	@Test
	void collectionHelpers() {
		// a and a2 are equal but distinct objects; indexOf finds only the same instance, so a2
		// gives -1, and a null list also gives -1 instead of throwing.
		String a = new String("a");
		String a2 = new String("a");
		List<String> list = new ArrayList<>(Arrays.asList(a, "b", "c"));
		assertEquals(0, CollectionUtil.indexOf(list, a));
		assertEquals(-1, CollectionUtil.indexOf(list, a2));
		assertEquals(-1, CollectionUtil.indexOf(null, a));
		Collection<String> set = new LinkedHashSet<>(list);
		// get walks the set in iteration order, so index 2 is "c"; both 3 (one past the end) and
		// -1 give null.
		assertEquals("c", CollectionUtil.get(set, 2));
		assertNull(CollectionUtil.get(set, 3));
		assertNull(CollectionUtil.get(set, -1));
		// The neighbour lookups don't wrap: the first element has no left neighbour, the last has
		// no right one, and a value not in the list gives null.
		assertEquals("b", CollectionUtil.getLeftNextObject(list, list.get(2)));
		assertNull(CollectionUtil.getLeftNextObject(list, a));
		assertEquals("b", CollectionUtil.getRightNextObject(list, a));
		assertNull(CollectionUtil.getRightNextObject(list, list.get(2)));
		assertNull(CollectionUtil.getRightNextObject(list, "zz"));
		assertEquals("a", CollectionUtil.getFirstObject(set));
		assertEquals("c", CollectionUtil.getLastObject(set));
		assertNull(CollectionUtil.getFirstObject(Collections.emptyList()));
		CollectionUtil.addAll(set, new String[] { "e", "d" });
		// sort reorders the LinkedHashSet itself, so the two added strings end up merged into one
		// descending order.
		CollectionUtil.sort(set, Comparator.reverseOrder());
		assertEquals(Arrays.asList("e", "d", "c", "b", "a"), new ArrayList<>(set));

		List<Object> mixed = Arrays.asList(1, "x", 2.5, "y", null, "x", 3);
		// collect keeps only instances of the given class, so 2.5 and null are dropped; the String
		// result holds "x" once although the list holds it twice.
		assertEquals(Arrays.asList(1, 3), new ArrayList<>(CollectionUtil.collect(mixed, Integer.class)));
		assertEquals(Arrays.asList("x", "y"), new ArrayList<>(CollectionUtil.collect(mixed, String.class)));
		// valueFilter copies into the target every element that equals none of the given values,
		// and null counts as a value; both "x" entries go, leaving 1, 2.5, 3 in their order.
		assertEquals(Arrays.asList(1, 2.5, 3),
				CollectionUtil.valueFilter(mixed, new ArrayList<Object>(), new Object[] { "x", "y", null }));
		Map<String, Object> m = new HashMap<>();
		m.put("k1", "drop");
		m.put("k2", 5);
		m.put("k3", null);
		// The map form filters on values: "drop" and the null value are removed, leaving only k2.
		assertEquals(Collections.singletonMap("k2", 5),
				CollectionUtil.valueFilter(m, new HashMap<String, Object>(), new Object[] { "drop", null }));
		assertThrows(NullPointerException.class, () -> new SetNotNullDecorator<String>(new LinkedHashSet<>()).add(null));
	}

	/** the caller's converter: keeps a copy of the text */
	static final HistoryDataConverter<StringBuilder, String> TEXT = new HistoryDataConverter<StringBuilder, String>() {
		// Returning null for an empty builder tells History there is nothing to record; the empty
		// add further down shows no entry is made.
		public String writeHistory(StringBuilder object) {
			return object.length() == 0 ? null : object.toString();
		}

		// Each undo or redo rebuilds a fresh builder from the stored text.
		public StringBuilder readHistory(String history) {
			return new StringBuilder(history);
		}
	};

	@Test
	void historyUndoRedo() {
		// The limit is 3 entries; a negative limit is rejected, and undo on an empty history gives
		// null.
		History<StringBuilder, String> h = new History<>(3, TEXT);
		assertThrows(IllegalArgumentException.class, () -> h.setMaxHistory(-1));
		assertNull(h.undo());
		// writeHistory gives null here, so the size stays 0.
		h.addHistory(new StringBuilder());
		assertEquals(0, h.getHistorySize());
		for (String s : new String[] { "a", "ab", "abc", "abcd" }) {
			h.addHistory(new StringBuilder(s));
		}
		// Four adds with a limit of 3 push out the oldest, "a", leaving ab, abc, abcd.
		assertEquals(3, h.getHistorySize());
		assertFalse(h.hasRedo());
		assertEquals("abc", h.undo().toString());
		assertEquals("ab", h.undo().toString());
		// After two undos "ab" is the oldest entry kept, so a third undo has nowhere to go.
		assertNull(h.undo());
		assertFalse(h.hasUndo());
		assertEquals("abc", h.redo().toString());
		assertTrue(h.hasRedo());
		// Adding after an undo drops the entry that could have been redone ("abcd"), so the list
		// is ab, abc, abX and redo finds nothing.
		h.addHistory(new StringBuilder("abX"));
		assertEquals(3, h.getHistorySize());
		assertEquals("abX", h.getLastHistory());
		assertNull(h.redo());
		assertEquals("abc", h.undo().toString());
		// flushHistory empties the list, leaving no current entry.
		h.flushHistory();
		assertNull(h.getCurrentHistory());
		assertFalse(h.hasUndo());
		// a state equal to an earlier one is still its own entry
		for (String s : new String[] { "a", "b", "a" }) {
			h.addHistory(new StringBuilder(s));
		}
		assertEquals("b", h.undo().toString());
		assertEquals("a", h.undo().toString());
		assertFalse(h.hasUndo());
	}

	/**
	 * Builds a RefList by appending in order.
	 */
	static RefList<String> ring(String... s) {
		RefList<String> r = new RefList<>();
		for (String x : s) {
			r.addElement(x);
		}
		return r;
	}

	@Test
	void refListRing() {
		RefList<String> r = ring("A", "B", "C");
		// A null element is refused and reported with false.
		assertFalse(r.addElement(null));
		// Indexes wrap modulo the size: with 3 elements, 4 reads index 1 ("B") and -1 reads the
		// last element.
		assertEquals("B", r.elementAt(4));
		assertEquals("C", r.elementAt(-1));
		assertEquals("C", r.lastElement());
		// insertElementAt places the new element after the given index, giving A, X, B, C; index
		// 4, equal to the size, is refused with null.
		r.insertElementAt("X", 0);
		assertEquals(ring("A", "X", "B", "C"), r);
		assertNull(r.insertElementAt("Y", 4));
		// The List add(index, e) follows the same rule, so index 3 appends after C.
		r.add(3, "D");
		assertEquals(Arrays.asList("A", "X", "B", "C", "D"), new ArrayList<>(r));
		assertEquals("X", r.remove(1));
		r.removeElement("D");
		assertEquals(ring("A", "B", "C"), r);
		// Equality and hash codes follow the contents, so rings built separately compare equal.
		assertEquals(ring("A", "B", "C").hashCode(), r.hashCode());
		assertNotEquals(ring("A", "B"), r);

		RefList<String> copy = r.getCopy();
		// Changing the copy leaves the original's first element as it was.
		copy.set(0, "Z");
		assertEquals("A", r.firstElement());
		r.swap(r.itemAt(0), r.itemAt(2));
		assertEquals(ring("C", "B", "A"), r);
		// flip keeps the head and reverses the rest: C, B, A becomes C, A, B; a single element
		// stays as it is.
		r.flip();
		assertEquals(ring("C", "A", "B"), r);
		RefList<String> one = ring("A");
		one.flip();
		assertEquals(Arrays.asList("A"), new ArrayList<>(one));
		// add(E) through the List interface appends
		assertTrue(one.add("B"));
		assertEquals(ring("A", "B"), one);

		RefList<String> f = ring("1", "2", "3", "4", "5");
		// With true, deleteAtoB removes from the first item to the second inclusive, so items 2
		// through 4 go and 1, 5 remain.
		assertTrue(f.deleteAtoB(f.itemAt(1), f.itemAt(3), true));
		assertEquals(ring("1", "5"), f);
		f = ring("1", "2", "3", "4", "5");
		// With false, the removed span runs from the second item around through the head to the
		// first, so only "3", strictly between them, survives.
		assertTrue(f.deleteAtoB(f.itemAt(1), f.itemAt(3), false));
		assertEquals(ring("3"), f);
		// An item that belongs to another ring is refused with false.
		assertFalse(f.deleteAtoB(ring("q").itemAt(0), f.itemAt(0), true));
		f.setHead(f.itemAt(0));
		f.removeAllElements();
		assertEquals(0, f.size());
		assertNull(f.firstElement());
		// itemAt on an empty ring throws, where elementAt would give null.
		assertThrows(IndexOutOfBoundsException.class, () -> ring().itemAt(0));
	}

	@Test
	void vectorWrapsIndexes() {
		// Vector2 also wraps: with three elements get(7) reads index 1 and elementAt(-4) reads
		// index 2, and an empty vector gives null.
		Vector2<String> v = new Vector2<>();
		assertNull(v.elementAt(0));
		v.add("a");
		v.add("b");
		v.add("c");
		assertEquals("b", v.get(7));
		assertEquals("c", v.elementAt(-4));
		Vector2<String> c = v.getCopy();
		c.set(0, "z");
		assertEquals(Arrays.asList("a", "b", "c"), v);
	}

	/**
	 * Ids and names differ from the constant names, so the lookups below show which of them
	 * EnumUtil uses.
	 */
	enum Size implements EnumWithId, EnumWithName {
		S(10, "small"), M(20, "medium"), L(30, "large");

		final int id;
		final String name;

		Size(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public Integer getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	@Test
	void enumNeighboursAndLookups() {
		// prev of the first constant and next of the last both wrap around.
		assertEquals(Size.L, EnumUtil.prev(Size.S));
		assertEquals(Size.S, EnumUtil.next(Size.L));
		assertEquals(Size.L, EnumUtil.next(Size.M));
		assertEquals(Size.M, EnumUtil.getById(Size.class, 20));
		assertNull(EnumUtil.getById(Size.class, 99));
		assertEquals(Size.L, EnumUtil.getByName(Size.class, "large"));
		// getByName matches getName(), not the constant name, so "L" finds nothing.
		assertNull(EnumUtil.getByName(Size.class, "L"));
		assertEquals(Arrays.asList(10, 20, 30), EnumUtil.getIds(Size.class));
		assertEquals(Arrays.asList("small", "medium", "large"), EnumUtil.getNames(Size.class));
		assertArrayEquals(new Integer[] { 10, 20, 30 }, EnumUtil.getIdArray(Size.class));
		assertArrayEquals(new String[] { "small", "medium", "large" }, EnumUtil.getNameArray(Size.class));
	}

	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	void unmodifiableViewsReadThrough() {
		// Raw types are needed because Properties and Hashtable views are typed as their classes.
		Hashtable src = new Hashtable();
		src.put("k", "v");
		Hashtable view = KCollections.unmodifiableHashtable(src);
		// The view reads through, so an entry added to the source after the view was made is
		// visible in it.
		src.put("k2", "v2");
		assertEquals("v2", view.get("k2"));
		assertEquals(2, view.size());
		assertEquals(src, view);
		assertThrows(UnsupportedOperationException.class, () -> view.put("x", "y"));
		assertThrows(UnsupportedOperationException.class, () -> view.remove("k"));
		// Changes are refused even through the key-set view and through the Map default methods.
		assertThrows(UnsupportedOperationException.class, () -> view.keySet().clear());
		assertThrows(UnsupportedOperationException.class, () -> view.clear());
		assertThrows(UnsupportedOperationException.class, () -> view.putIfAbsent("x", "y"));
		Map seen = new HashMap();
		view.forEach(seen::put);
		assertEquals(src, seen);

		Properties p = new Properties();
		p.setProperty("name", "value");
		// The Properties view answers lookups, including the default-value form, from the source.
		Properties pv = KCollections.unmodifiableProperties(p);
		assertEquals("value", pv.getProperty("name"));
		assertEquals("d", pv.getProperty("none", "d"));
		assertTrue(pv.containsKey("name"));
		assertEquals(p.stringPropertyNames(), pv.stringPropertyNames());
		assertThrows(UnsupportedOperationException.class, () -> pv.merge("name", "x", (a, b) -> b));
		assertThrows(UnsupportedOperationException.class, () -> pv.setProperty("a", "b"));
		assertThrows(UnsupportedOperationException.class, () -> pv.put("a", "b"));
		// Even load, which would fill the table from a stream, is refused.
		assertThrows(UnsupportedOperationException.class, () -> pv.load(new java.io.ByteArrayInputStream(new byte[0])));
		// A null source is rejected at once rather than when the view is first used.
		assertThrows(NullPointerException.class, () -> KCollections.unmodifiableHashtable(null));
	}
}
