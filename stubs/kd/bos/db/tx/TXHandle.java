// Stand-in for the platform's transaction handle: commits on close, or rolls back once marked.
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

import kd.bos.exception.KDBizException;

public class TXHandle {
    private final Connection connection;
    private boolean rollback;

    TXHandle(Connection connection) {
        this.connection = connection;
        try {
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage());
        }
    }

    public void markRollback() {
        rollback = true;
    }

    public void close() {
        try {
            if (rollback) {
                connection.rollback();
            } else {
                connection.commit();
            }
            connection.setAutoCommit(true);
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage());
        }
    }
}
