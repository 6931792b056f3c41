package jp.cynevex.lib.util;

/**
 * \~english interface specifies that the enum has an id. 
 * \~japanese 列挙値にIDを持たせるインターフェース
 */
public interface EnumWithId {

	/**
	 * \~english get id of the object
	 * \~japanese IDを取得する
	 * @return ID of the object
	 */
	public Integer getId();

}
