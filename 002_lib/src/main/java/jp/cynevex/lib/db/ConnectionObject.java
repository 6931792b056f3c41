/*
 * Holds one tagged database connection setting and hands out JDBC connections for it. The
 * constructor stores the settings and loads the driver class. When pooling is on, it also builds a
 * commons-pool GenericObjectPool that is filled through a DriverManager-based factory.
 * getConnection then borrows from that pool, or opens a fresh DriverManager connection when
 * pooling is off.
 */
package jp.cynevex.lib.db;

import d.Debug;

import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * タグで識別される DB 接続情報と、その接続プール
 */
public class ConnectionObject {

	private String mConnectionTag, mUrl, mUser, mPasswd, mDriver, mCheckSQL;
	private ObjectPool mObjectPool = null;
	private String mDefEnc;
    private boolean mUsePool = true;


	public ConnectionObject(String dbtag, String url, String login, String passwd, String driver, String checkSql, boolean usepool)
	{

		mConnectionTag = dbtag;
		mUrl = url;
		mUser = login;
		mPasswd = passwd;

		mDriver = driver;
		mCheckSQL = checkSql;
		mUsePool = usepool;

		// The driver class is loaded before any pool or DriverManager lookup needs it; a missing
		// class only prints a stack trace, so construction still goes on.
		loadDriver();

        if (mUsePool == true) {
		    createConnectionPool();
        }
	}
	public void setDefEncode(String enc)
	{
		mDefEnc = enc;
	}
	public String getDefEncode()
	{
		return mDefEnc;
	}

	/**
	 * Get Connection
	 * @return		: Connection
	 * @throws Exception
	 */
	public Connection getConnection() throws Exception
	{
        Connection c = null;

        if (mUsePool == true) {
		    // A connection made by PoolableConnectionFactory goes back to this pool when the
		    // caller closes it, so callers must close every borrowed connection or the 30 active
		    // slots run out.
		    c = (Connection)mObjectPool.borrowObject();

		    if (Debug.enabled)
		    {
		    	int numActive=0, numIdle=0;

    			numActive = ((GenericObjectPool)mObjectPool).getNumActive();
    			numIdle = ((GenericObjectPool)mObjectPool).getNumIdle();

		    	System.out.println("active:"+numActive);
		    	System.out.println("Idle  :"+numIdle);
		    }
        } else {
            // Without pooling, each call opens a new physical connection that the caller alone
            // must close.
            c = DriverManager.getConnection(mUrl, mUser, mPasswd);
        }
        return c;
	}
	protected void createConnectionPool()
	{
		try {
			mObjectPool = new GenericObjectPool(null);
			((GenericObjectPool)mObjectPool).setMaxIdle(30);
			((GenericObjectPool)mObjectPool).setMaxActive(30);

			ConnectionFactory        conFactory   = new DriverManagerConnectionFactory(mUrl, mUser, mPasswd);
			// the factory registers itself with the pool in its constructor
			new PoolableConnectionFactory(conFactory, mObjectPool, null, mCheckSQL, false, true);
		}
		catch (Throwable t) {
			// Wrapping in an unchecked exception makes the constructor itself fail when the pool
			// cannot be built.
			throw new RuntimeException(t);
		}
	}


	public String getTag() { return mConnectionTag; }

	public boolean isMatchTag(String c)
	{
		// A null tag never matches, and the comparison ignores case, so "Main" matches "MAIN".
		if (c != null && c.equalsIgnoreCase(mConnectionTag)) {
			return true;
		}
		return false;
	}

	private void loadDriver()
	{
		try {
			Class.forName(mDriver);
		}
		catch(java.lang.ClassNotFoundException e) {
			e.printStackTrace();
        }
	}

}
