// Stand-in for the salary base module's SQL helper: runs a statement on the one connection.
package kd.swc.hsbp.common.util;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;

import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.exception.KDBizException;

public class SWCDbUtil {
    public static void execute(DBRoute route, String sql, Object[] params) {
        try (PreparedStatement statement = TX.prepare(sql, Arrays.asList(params))) {
            statement.execute();
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage());
        }
    }
}
