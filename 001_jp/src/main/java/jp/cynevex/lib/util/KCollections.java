/*
 * Provides read-only views of a Hashtable or a Properties object. UnmodifiableHashtable stores a
 * reference to the wrapped table, sends reads to it and throws UnsupportedOperationException from
 * every method that writes. Its own inherited table is left empty by the no-argument super
 * constructor, so the data stays in the wrapped table. UnmodifiableProperties sends its map
 * methods through an UnmodifiableHashtable over the same Properties, so map writes throw from
 * there. Property lookups, listing and storing go straight to the wrapped Properties. Because the
 * wrapped object is referenced rather than copied, later changes made to it show through either
 * view.
 */
package jp.cynevex.lib.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * KCollections
 */
public class KCollections {

	/**
	 * No instances are made; callers use the static factories or construct the nested classes
	 * directly.
	 */
	private KCollections() {}

	// unmodifiableHashtable
	public static Hashtable unmodifiableHashtable(Hashtable hashtable) {
		// A null argument fails with NullPointerException from the constructor, not on first use.
		return new UnmodifiableHashtable(hashtable);
	}

	/**
	 * unmodifiableHashtable
	 */
	static public class UnmodifiableHashtable extends Hashtable implements Map, Serializable {

		/**
		 * The wrapped table that holds all entries; every read below delegates to it, and it is
		 * set only in the constructor.
		 */
		private Hashtable hashtable;

		public UnmodifiableHashtable(Hashtable hashtable) {
			// The inherited Hashtable storage starts empty and nothing here ever adds to it.
			super();
			if (hashtable == null)
				throw new NullPointerException();
			this.hashtable = hashtable;
		}

		// Returns an enumeration of the values in this hashtable.
		public Enumeration elements() {
			// The Enumeration walks an unmodifiable view of the wrapped table's live values rather
			// than a snapshot.
			return Collections.enumeration(Collections.unmodifiableCollection(hashtable.values()));
		}

		public Set entrySet() {
			// Adding to or removing from the returned set throws, and the set reflects later
			// changes to the wrapped table.
			return Collections.unmodifiableSet(hashtable.entrySet());
		}

		// Returns an enumeration of the keys in this hashtable.
		public Enumeration keys() {
			// As with elements(), this enumerates the live key set of the wrapped table through an
			// unmodifiable view.
			return Collections.enumeration(Collections.unmodifiableSet(hashtable.keySet()));
		}

		public Set keySet() {
			return Collections.unmodifiableSet(hashtable.keySet());
		}

		public Collection values() {
			return Collections.unmodifiableCollection(hashtable.values());
		}

		// make changes commands throw UnsupportedOperationException
		public void clear() {
			// Each of these writers throws UnsupportedOperationException and leaves the wrapped
			// table unchanged.
			throw new UnsupportedOperationException();
		}

		public Object put(Object key, Object value) {
			throw new UnsupportedOperationException();
		}

		public void putAll(Map t) {
			throw new UnsupportedOperationException();
		}

		public Object remove(Object key) {
			throw new UnsupportedOperationException();
		}

		// Delegate other commands to hashtable
		public Object clone() {
			// Hashtable.clone starts from a field copy of this object, so the clone is another
			// UnmodifiableHashtable that refers to the same wrapped table.
			return super.clone();
		}

		public boolean contains(Object value) {
			// Hashtable.contains tests values, not keys, so this gives the same result as
			// containsValue.
			return hashtable.contains(value);
		}

		public boolean containsKey(Object key) {
			return hashtable.containsKey(key);
		}

		public boolean containsValue(Object value) {
			return hashtable.containsValue(value);
		}

		public boolean equals(Object o) {
			// Equality and hash code are those of the wrapped table, so the view compares equal to
			// any map with the same entries.
			return hashtable.equals(o);
		}

		public Object get(Object key) {
			return hashtable.get(key);
		}

		public int hashCode() {
			return hashtable.hashCode();
		}

		public boolean isEmpty() {
			return hashtable.isEmpty();
		}

		public int size() {
			return hashtable.size();
		}

		public String toString() {
			return hashtable.toString();
		}

		// Hashtable's own versions of these work on its empty inherited table
		public void forEach(BiConsumer action) {
			hashtable.forEach(action);
		}

		public Object getOrDefault(Object key, Object defaultValue) {
			return hashtable.getOrDefault(key, defaultValue);
		}

		public Object putIfAbsent(Object key, Object value) {
			// The write-capable default Map methods are overridden as well. Otherwise Hashtable's
			// own versions would write into the empty inherited table instead of throwing.
			throw new UnsupportedOperationException();
		}

		public boolean remove(Object key, Object value) {
			throw new UnsupportedOperationException();
		}

		public Object replace(Object key, Object value) {
			throw new UnsupportedOperationException();
		}

		public boolean replace(Object key, Object oldValue, Object newValue) {
			throw new UnsupportedOperationException();
		}

		public void replaceAll(BiFunction function) {
			throw new UnsupportedOperationException();
		}

		public Object computeIfAbsent(Object key, Function mappingFunction) {
			throw new UnsupportedOperationException();
		}

		public Object computeIfPresent(Object key, BiFunction remappingFunction) {
			throw new UnsupportedOperationException();
		}

		public Object compute(Object key, BiFunction remappingFunction) {
			throw new UnsupportedOperationException();
		}

		public Object merge(Object key, Object value, BiFunction remappingFunction) {
			throw new UnsupportedOperationException();
		}
	}

	// unmodifiableProperties
	public static Properties unmodifiableProperties(Properties properties) {
		// As with unmodifiableHashtable, a null argument fails at once with NullPointerException.
		return new UnmodifiableProperties(properties);
	}

	/**
	 * unmodifiableProperties inner class
	 */

	static public class UnmodifiableProperties extends Properties implements Serializable {

		/**
		 * A throwing view over the same object as properties; most map methods below route through
		 * it, so the writes among them throw.
		 */
		UnmodifiableHashtable unmodifiableHashtable;

		/**
		 * The same Properties object, used directly by the getProperty, propertyNames, list, save
		 * and store methods.
		 */
		Properties properties;

		public UnmodifiableProperties(Properties properties) {
			super();
			if (properties == null)
				throw new NullPointerException();
			// The null check comes first so that a null argument is rejected before the wrapper is
			// built.
			this.unmodifiableHashtable = new UnmodifiableHashtable(properties);
			this.properties = properties;
		}

		// Delegate map methods to unmodifiableHashtable
		public void clear() {
			unmodifiableHashtable.clear();
		}

		public Object clone() {
			return super.clone();
		}

		public boolean contains(Object value) {
			return unmodifiableHashtable.contains(value);
		}

		public boolean containsKey(Object key) {
			return unmodifiableHashtable.containsKey(key);
		}

		public boolean containsValue(Object value) {
			return unmodifiableHashtable.containsValue(value);
		}

		public Enumeration elements() {
			return unmodifiableHashtable.elements();
		}

		public Set entrySet() {
			return unmodifiableHashtable.entrySet();
		}

		public boolean equals(Object o) {
			return unmodifiableHashtable.equals(o);
		}

		public Object get(Object key) {
			return unmodifiableHashtable.get(key);
		}

		public int hashCode() {
			return unmodifiableHashtable.hashCode();
		}

		public boolean isEmpty() {
			return unmodifiableHashtable.isEmpty();
		}

		public Enumeration keys() {
			return unmodifiableHashtable.keys();
		}

		public Set keySet() {
			return unmodifiableHashtable.keySet();
		}

		public Object put(Object key, Object value) {
			// put, putAll, remove and the compute, merge and replace family all reach a method of
			// the wrapper that throws UnsupportedOperationException.
			return unmodifiableHashtable.put(key, value);
		}

		public void putAll(Map t) {
			unmodifiableHashtable.putAll(t);
		}

		public Object remove(Object key) {
			return unmodifiableHashtable.remove(key);
		}

		public int size() {
			return unmodifiableHashtable.size();
		}

		public String toString() {
			return unmodifiableHashtable.toString();
		}

		public Collection values() {
			return unmodifiableHashtable.values();
		}

		public void forEach(BiConsumer action) {
			unmodifiableHashtable.forEach(action);
		}

		public Object getOrDefault(Object key, Object defaultValue) {
			return unmodifiableHashtable.getOrDefault(key, defaultValue);
		}

		public Object putIfAbsent(Object key, Object value) {
			return unmodifiableHashtable.putIfAbsent(key, value);
		}

		public boolean remove(Object key, Object value) {
			return unmodifiableHashtable.remove(key, value);
		}

		public Object replace(Object key, Object value) {
			return unmodifiableHashtable.replace(key, value);
		}

		public boolean replace(Object key, Object oldValue, Object newValue) {
			return unmodifiableHashtable.replace(key, oldValue, newValue);
		}

		public void replaceAll(BiFunction function) {
			unmodifiableHashtable.replaceAll(function);
		}

		public Object computeIfAbsent(Object key, Function mappingFunction) {
			return unmodifiableHashtable.computeIfAbsent(key, mappingFunction);
		}

		public Object computeIfPresent(Object key, BiFunction remappingFunction) {
			return unmodifiableHashtable.computeIfPresent(key, remappingFunction);
		}

		public Object compute(Object key, BiFunction remappingFunction) {
			return unmodifiableHashtable.compute(key, remappingFunction);
		}

		public Object merge(Object key, Object value, BiFunction remappingFunction) {
			return unmodifiableHashtable.merge(key, value, remappingFunction);
		}

		public void load(InputStream inStream) {
			// This throws directly, so reading a stream never adds entries through this view.
			throw new UnsupportedOperationException();
		}

		public Object setProperty(String key, String value) {
			// This throws directly rather than through the wrapper's put.
			throw new UnsupportedOperationException();
		}

		public String getProperty(String key) {
			// This goes to the wrapped Properties, not to the map view, so its defaults are
			// consulted. A key present only in the defaults gives null from get but its default
			// value here.
			return properties.getProperty(key);
		}

		public String getProperty(String key, String defaultValue) {
			return properties.getProperty(key, defaultValue);
		}

		public Enumeration propertyNames() {
			// Like getProperty, this includes keys that exist only in the wrapped object's
			// defaults.
			return properties.propertyNames();
		}

		public Set stringPropertyNames() {
			return properties.stringPropertyNames();
		}

		public void list(PrintStream out) {
			properties.list(out);
		}

		public void list(PrintWriter out) {
			properties.list(out);
		}

		@Deprecated
		public void save(OutputStream out, String header) {
			// Properties.save calls store and does not report an IOException.
			properties.save(out, header);
		}

		public void store(OutputStream out, String header) throws IOException {
			// This writes the wrapped object's entries; the inherited storage of this view is
			// always empty.
			properties.store(out, header);
		}
	}
}
