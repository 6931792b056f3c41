package jp.cynevex.lib.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * \~english Utility for Enum
 * \~japanese Enumのユーティリティ
 */
public class EnumUtil {

	/**
	 * \~japanese protected constructor
	 */
	protected EnumUtil() {
	}

	/**
	 * \~english Get previous enum
	 * \~japanese 前の列挙値を取得する
	 * @param <T> Enum class
	 * @param targetEnum target enum object
	 * @return previous enum object
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Enum> T prev(T targetEnum) {
		int max = targetEnum.getClass().getEnumConstants().length;
		int now = targetEnum.ordinal();
		int prev = ((now == 0) ? (max - 1) : (now - 1));
		return ((T[]) targetEnum.getClass().getEnumConstants())[prev];
	}

	/**
	 * \~english Get next enum
	 * \~japanese 後の列挙値を取得する
	 * @param <T> Enum class
	 * @param targetEnum target enum object
	 * @return next enum object
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Enum> T next(T targetEnum) {
		int max = targetEnum.getClass().getEnumConstants().length;
		int now = targetEnum.ordinal();
		int next = ((now == (max - 1)) ? 0 : (now + 1));
		return ((T[]) targetEnum.getClass().getEnumConstants())[next];
	}

	/**
	 * \~english Get enum by id
	 * \~japanese idにより列挙値を取得する
	 * @param <T> Enum class
	 * @param enumType target enum class
	 * @param id target id
	 * @return target enum object
	 */
	public static <T extends Enum<?> & EnumWithId> T getById(Class<T> enumType, Integer id) {
		T result = null;
		for (T e : enumType.getEnumConstants()) {
			if (e.getId().equals(id)) {
				result = e;
				break;
			}
		}
		return result;
	}

	/**
	 * \~english Get enum by name
	 * \~japanese 名称により列挙値を取得する
	 * @param <T> Enum class
	 * @param enumType target enum class
	 * @param name target name
	 * @return target enum object
	 */
	public static <T extends Enum<?> & EnumWithName> T getByName(Class<T> enumType, String name) {
		T result = null;
		for (T e : enumType.getEnumConstants()) {
			if (e.getName().equals(name)) {
				result = e;
				break;
			}
		}
		return result;
	}

	/**
	 * \~english Get ids
	 * \~japanese idの一覧を取得する
	 * @param <T> Enum class
	 * @param enumType target enum class
	 * @return Collection of IDs
	 */
	public static <T extends Enum<?> & EnumWithId> Collection<Integer> getIds(Class<T> enumType) {
		T[] es = enumType.getEnumConstants();
		List<Integer> result = new ArrayList<Integer>();
		for (T e : es) {
			result.add(e.getId());
		}
		return result;
	}

	/**
	 * \~english Get names
	 * \~japanese 名称の一覧を取得する
	 * @param <T> Enum class
	 * @param enumType target enum class
	 * @return Collection of names
	 */
	public static <T extends Enum<?> & EnumWithName> Collection<String> getNames(Class<T> enumType) {
		T[] es = enumType.getEnumConstants();
		List<String> result = new ArrayList<String>();
		for (T e : es) {
			result.add(e.getName());
		}
		return result;
	}

	/**
	 * \~english Get array of ids
	 * \~japanese idの配列を取得する
	 * @param <T> Enum class
	 * @param enumType target enum class
	 * @return Array of ids
	 */
	public static <T extends Enum<?> & EnumWithId> Integer[] getIdArray(Class<T> enumType) {
		T[] es = enumType.getEnumConstants();
		Integer[] result = new Integer[es.length];
		for (int i = 0; i < es.length; i++) {
			result[i] = (es[i]).getId();
		}
		return result;
	}

	/**
	 * \~english Get array of names
	 * \~japanese 名称の配列を取得する
	 * @param <T> Enum class
	 * @param enumType target enum class
	 * @return Array of names
	 */
	public static <T extends Enum<?> & EnumWithName> String[] getNameArray(Class<T> enumType) {
		T[] es = enumType.getEnumConstants();
		String[] result = new String[es.length];
		for (int i = 0; i < es.length; i++) {
			result[i] = (es[i]).getName();
		}
		return result;
	}

}
