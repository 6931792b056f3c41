/*
 * Tests the DButil connection registry against in-memory H2 databases. A nested subclass turns
 * comma-separated DSN strings into connection pools and installs itself as the shared instance;
 * the tests then look connections up by tag and run SQL through them. A second test compares a
 * pooled ConnectionObject with one that goes straight to DriverManager. Debug.enabled and
 * System.out are global, so the test that changes them puts both back in a finally block.
 */
package jp.cynevex.lib.db;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import d.Debug;

class DButilTest {

	/** registers its connections from DSN strings, as a caller's DButil does */
	static class AppDB extends DButil {
		/**
		 * Sets mInstance only after every DSN has been tried, so getInstance sees the fully built
		 * registry. A DSN that createConnectionPool turns into null is skipped rather than added.
		 */
		AppDB(String... dsns) {
			for (String dsn : dsns) {
				ConnectionObject co = createConnectionPool(dsn);
				if (co != null) {
					mConnectonCollection.add(co);
				}
			}
			mInstance = this;
		}
	}

	/**
	 * Binds value to the single placeholder and reads the first column of the one row, so 2 comes
	 * back as 3.
	 */
	static int queryOne(Connection c, int value) throws Exception {
		try (PreparedStatement ps = c.prepareStatement("SELECT ? + 1")) {
			ps.setInt(1, value);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1);
			}
		}
	}

	@Test
	void pooledConnectionsAreFoundByTag() throws Exception {
		// The DSN fields are tag, URL, user, empty password, driver class and validation query.
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the first connection closes,
		// so the second lookup still finds table T. "broken" has only two fields and must not be
		// registered.
		new AppDB("main,jdbc:h2:mem:pooled;DB_CLOSE_DELAY=-1,sa,,org.h2.Driver,SELECT 1",
				"broken,only-two-fields");
		try (Connection c = DButil.getInstance().getConnection("MAIN")) {
			try (PreparedStatement ps = c.prepareStatement("CREATE TABLE T(V INT)")) {
				ps.execute();
			}
			try (PreparedStatement ps = c.prepareStatement("INSERT INTO T VALUES(?)")) {
				ps.setInt(1, 41);
				ps.execute();
			}
		}
		// The lookup here uses "main" where the insert used "MAIN", so it passes only if tags
		// match without regard to case.
		try (Connection c = DButil.getInstance().getConnection("main");
				PreparedStatement ps = c.prepareStatement("SELECT V FROM T");
				ResultSet rs = ps.executeQuery()) {
			assertTrue(rs.next());
			assertEquals(41, rs.getInt(1));
		}
		// An unknown tag and a rejected DSN both give null rather than an exception.
		assertNull(DButil.getInstance().getConnection("other"));
		assertNull(DButil.getInstance().getConnection("broken"));
	}

	@Test
	void debugPrintsPoolCountsAndUnpooledUsesDriverManager() throws Exception {
		ConnectionObject pooled = new ConnectionObject("p", "jdbc:h2:mem:counts", "sa", "", "org.h2.Driver", "SELECT 1", true);
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes the pool's debug output reach the buffer before it is inspected.
		System.setOut(new PrintStream(out, true));
		Debug.enabled = true;
		try (Connection c = pooled.getConnection()) {
			assertEquals(3, queryOne(c, 2));
		} finally {
			Debug.enabled = false;
			System.setOut(old);
		}
		// One connection is borrowed while debug output is on, so the pool reports one active
		// connection.
		assertTrue(out.toString().contains("active:1"), out.toString());

		// With pooling off and no validation query, connections come straight from the driver.
		ConnectionObject direct = new ConnectionObject("d", "jdbc:h2:mem:direct", "sa", "", "org.h2.Driver", null, false);
		try (Connection c = direct.getConnection()) {
			assertEquals(6, queryOne(c, 5));
		}
		// Tag matching ignores case, and a null tag never matches.
		assertTrue(direct.isMatchTag("D"));
		assertFalse(direct.isMatchTag(null));
	}
}
