// Stand-in for the B4J library jSQL: an SQLite database over the sqlite-jdbc driver.
package anywheresoftware.b4j.objects;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<Connection> {
	/** Opens a new connection (a previous one is not closed). Without create the file must exist. */
	public void InitializeSQLite(String dir, String file, boolean createIfNecessary) throws Exception {
		java.io.File f = new java.io.File(dir, file);
		if (!createIfNecessary && !f.exists())
			throw new FileNotFoundException(f.getPath());
		setObject(DriverManager.getConnection("jdbc:sqlite:" + f.getPath()));
	}

	@Override
	public boolean IsInitialized() {
		try {
			return getObjectOrNull() != null && !getObject().isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	private PreparedStatement prepare(String query, List args) throws SQLException {
		PreparedStatement st = getObject().prepareStatement(query);
		if (args != null)
			for (int i = 0; i < args.getSize(); i++)
				st.setObject(i + 1, args.Get(i));
		return st;
	}

	public void ExecNonQuery(String query) throws SQLException {
		ExecNonQuery2(query, null);
	}

	public void ExecNonQuery2(String query, List args) throws SQLException {
		try (PreparedStatement st = prepare(query, args)) {
			st.execute();
		}
	}

	public ResultSetWrapper ExecQuery(String query) throws SQLException {
		return ExecQuery2(query, null);
	}

	public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
		return AbsObjectWrapper.ConvertToWrapper(new ResultSetWrapper(), prepare(query, args).executeQuery());
	}

	/** The first column of the first row as a String, or null if there is no row. */
	public String ExecQuerySingleResult(String query) throws SQLException {
		return ExecQuerySingleResult2(query, null);
	}

	public String ExecQuerySingleResult2(String query, List args) throws SQLException {
		try (PreparedStatement st = prepare(query, args); ResultSet rs = st.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private final java.util.ArrayList<Object[]> batch = new java.util.ArrayList<Object[]>();

	public void AddNonQueryToBatch(String statement, List args) {
		batch.add(new Object[] { statement, args });
	}

	/**
	 * Runs the queued statements in one transaction on a background thread, then raises
	 * <EventName>_NonQueryComplete(Success) with the returned object as sender.
	 */
	public Object ExecNonQueryBatch(final anywheresoftware.b4a.BA ba, final String eventName) {
		final java.util.ArrayList<Object[]> todo = new java.util.ArrayList<Object[]>(batch);
		batch.clear();
		final Object sender = new Object();
		Thread t = new Thread(() -> {
			boolean ok = true;
			try {
				BeginTransaction();
				for (Object[] q : todo)
					ExecNonQuery2((String) q[0], (List) q[1]);
				TransactionSuccessful();
			} catch (SQLException e) {
				ok = false;
				try {
					Rollback();
				} catch (SQLException e2) {
				}
			}
			ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_nonquerycomplete", false, new Object[] { ok });
		});
		t.setDaemon(true);
		t.start();
		return sender;
	}

	public void BeginTransaction() throws SQLException {
		getObject().setAutoCommit(false);
	}

	public void TransactionSuccessful() throws SQLException {
		getObject().commit();
		getObject().setAutoCommit(true);
	}

	/** Ends the transaction and drops its changes. */
	public void Rollback() throws SQLException {
		getObject().rollback();
		getObject().setAutoCommit(true);
	}

	public void Close() throws SQLException {
		if (getObjectOrNull() != null) {
			getObject().close();
			setObject(null);
		}
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
		public boolean NextRow() throws SQLException {
			return getObject().next();
		}

		public int getColumnCount() throws SQLException {
			return getObject().getMetaData().getColumnCount();
		}

		public String GetColumnName(int index) throws SQLException {
			return getObject().getMetaData().getColumnLabel(index + 1);
		}

		public String GetString(String column) throws SQLException {
			return getObject().getString(column);
		}

		/** The value of column index (0-based) as a String; null for SQL NULL. */
		public String GetString2(int index) throws SQLException {
			return getObject().getString(index + 1);
		}

		/** The value as a number; SQL NULL gives 0 (dbutils assigns it to a long). */
		public long GetLong2(int index) throws SQLException {
			return getObject().getLong(index + 1);
		}

		/** The value as a number; SQL NULL and text that is no number give 0. */
		public double GetDouble(String column) throws SQLException {
			return getObject().getDouble(column);
		}

		public double GetDouble2(int index) throws SQLException {
			return getObject().getDouble(index + 1);
		}

		public byte[] GetBlob(String column) throws SQLException {
			return getObject().getBytes(column);
		}

		public byte[] GetBlob2(int index) throws SQLException {
			return getObject().getBytes(index + 1);
		}

		/** Closes the result set and its statement. */
		public void Close() throws SQLException {
			getObject().getStatement().close();
		}
	}
}
