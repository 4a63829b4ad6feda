// Stand-in for the platform's transactions over one JDBC connection to system property db.url, by default in-memory H2.
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import kd.bos.exception.KDBizException;

public class TX {
    private static final String DEFAULT_URL = "jdbc:h2:mem:hspp;INIT=RUNSCRIPT FROM 'classpath:hspp-schema.sql'";
    private static Connection connection;

    public static synchronized Connection connection() {
        if (connection == null) {
            try {
                connection = DriverManager.getConnection(System.getProperty("db.url", DEFAULT_URL));
            } catch (SQLException e) {
                throw new KDBizException(e.getMessage());
            }
        }
        return connection;
    }

    /** A statement with its parameters bound, dates as timestamps. */
    public static PreparedStatement prepare(String sql, List<?> params) throws SQLException {
        PreparedStatement statement = connection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < params.size(); i++) {
            Object value = params.get(i);
            statement.setObject(i + 1, value instanceof Date ? new Timestamp(((Date) value).getTime()) : value);
        }
        return statement;
    }

    public static TXHandle requiresNew() {
        // All handles share the one connection, so unlike the platform's requiresNew this opens no
        // separate transaction, and closing one commits or rolls back all pending work.
        return new TXHandle(connection());
    }
}
