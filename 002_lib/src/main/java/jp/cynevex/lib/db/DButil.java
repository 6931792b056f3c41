/*
 * Singleton that keeps ConnectionObject entries in a Vector and returns a connection from the
 * first entry whose tag matches the requested name. The DSN helpers build a pooled entry but do
 * not add it to the collection; only getConnection reads that collection.
 */
package jp.cynevex.lib.db;

import java.sql.Connection;
import java.util.Vector;

import jp.cynevex.lib.util.StringToken2;

/**
 * タグ付きの DB 接続を管理するシングルトン
 */
public class DButil {
	static protected DButil mInstance = null;
	protected Vector mConnectonCollection = new Vector();

	static public DButil getInstance()
	{
		if (mInstance == null) {
			mInstance = new DButil();
		}

		return mInstance;
	}
	protected DButil() {
	}

	protected ConnectionObject createConnectionPool(String dsn) {
		// The DSN is read as six comma-separated fields in the order tag, url, login, password,
		// driver class, check SQL, for example "main,<url>,<user>,<password>,<driver>,SELECT 1".
		StringToken2 st = new StringToken2(dsn, ",");

		try {
			String dbtag = st.nextToken();
			String url = st.nextToken();
			String login = st.nextToken();
			String passwd = st.nextToken();

			String driver = st.nextToken();
			String sql = st.nextToken();

			return createConnectionPool(dbtag, url, login, passwd, driver, sql);
		} catch (Exception e) { e.printStackTrace(); }

		// Any exception while splitting the DSN or building the pool is printed, and the caller
		// gets null.
		return null;
	}

	protected ConnectionObject createConnectionPool(String dbtag, String url, String login, String passwd, String driver, String checkSql)
	{
        boolean usePool = true;
		return new ConnectionObject(dbtag, url, login, passwd, driver, checkSql, usePool);
	}

	/**
	 * Get Connection
	 * @return		: Connection
	 * @throws Exception
	 */
	public Connection getConnection(String name) throws Exception
	{
		try {
			// DB 接続情報の取得
			ConnectionObject p = null;
			for (int i=0; i<mConnectonCollection.size(); i++)
			{
				ConnectionObject cp = (ConnectionObject)mConnectonCollection.elementAt(i);

				// Matching is case-insensitive, and the first matching entry wins when tags
				// repeat.
				if (cp.isMatchTag(name)) {
					p = cp;
					break;
				}
			}
			if (p == null) {
				// An unknown name gives null rather than an exception, so callers must check for
				// null.
				return null;
			} else {
				return p.getConnection();
			}
		} catch (Exception e) { throw e; }
	}
}
