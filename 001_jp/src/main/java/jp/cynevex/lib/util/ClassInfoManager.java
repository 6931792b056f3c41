/*
 * Shared registry that hands out ClassInfo objects keyed by class name, so the lazily built
 * indexes of each ClassInfo are reused across callers. Both lookups store every newly created
 * ClassInfo; the cacheable flag only controls whether the map is read first.
 */
package jp.cynevex.lib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * クラス情報（ClassInfo）のマネージャー。<br/>
 * 
 * @see ClassInfo
 */
public class ClassInfoManager {

	// ---------------------------------------------------------
	// フィールド
	// ---------------------------------------------------------
	protected static ClassInfoManager mInstance = new ClassInfoManager();
	/**
	 * When false, each call builds a fresh ClassInfo and overwrites the stored one, so built
	 * indexes are not reused.
	 */
	protected boolean mCacheable = true;
	/**
	 * Keys are class names, so classes with the same name from different class loaders share one
	 * entry.
	 */
	protected Map<String, ClassInfo> mStringKeyMap = new HashMap<String, ClassInfo>();

	// ---------------------------------------------------------
	// コンストラクタ
	// ---------------------------------------------------------
	protected ClassInfoManager() {
	}

	// ---------------------------------------------------------
	// メソッド
	// ---------------------------------------------------------
	/**
	 * インスタンスを取得します。
	 * 
	 * @return インスタンス
	 */
	public static ClassInfoManager getInstance() {
		return mInstance;
	}

	/**
	 * クラス情報オブジェクトを取得します。
	 * 
	 * @param clazz
	 *            型
	 * @return クラス情報オブジェクト
	 */
	public ClassInfo getClassInfo(Class<?> clazz) {
		ClassInfo classInfo = null;
		if (mCacheable) {
			classInfo = mStringKeyMap.get(clazz.getName());
		}
		if (classInfo == null) {
			classInfo = new ClassInfo(clazz);
			mStringKeyMap.put(classInfo.getType().getName(), classInfo);
		}
		return classInfo;
	}

	/**
	 * クラス情報オブジェクトを取得します。
	 * 
	 * @param clazzName
	 *            型の名前
	 * @return クラス情報オブジェクト
	 */
	public ClassInfo getClassInfo(String clazzName) {
		ClassInfo classInfo = null;
		if (mCacheable) {
			classInfo = mStringKeyMap.get(clazzName);
		}
		if (classInfo == null) {
			Class<?> clazz = null;
			try {
				// An unknown name leaves clazz null, so nothing is stored and null is returned.
				clazz = Class.forName(clazzName);
			} catch (ClassNotFoundException e) {
			}
			if (clazz != null) {
				classInfo = new ClassInfo(clazz);
				mStringKeyMap.put(clazzName, classInfo);
			}
		}
		return classInfo;
	}

	/**
	 * クラス情報キャッシュの有効/無効を設定します。
	 * 
	 * @param cacheable
	 *            クラス情報キャッシュの有効/無効
	 */
	public void setCacheable(boolean cacheable) {
		mCacheable = cacheable;
	}
}
