package jp.cynevex.lib.util;

/**
 * 列挙値に名称を持たせるインターフェース
 */
public interface EnumWithName {

	/**
	 * 名称を取得する
	 * @return 名称
	 */
	public String getName();

}
