// Stand-in for the platform's metadata cache: entity p_x is table T_P_X, described from its columns.
package kd.bos.entity;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.db.tx.TX;
import kd.bos.exception.KDBizException;

public class EntityMetadataCache {
    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    public static MainEntityType getDataEntityType(String name) {
        return TYPES.computeIfAbsent(name, EntityMetadataCache::load);
    }

    private static MainEntityType load(String name) {
        String tableName = "T_" + name.toUpperCase();
        Set<String> columns = new LinkedHashSet<>();
        try (ResultSet rs = TX.connection().getMetaData().getColumns(null, null, tableName, null)) {
            while (rs.next()) {
                columns.add(rs.getString("COLUMN_NAME").toLowerCase());
            }
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage());
        }
        return new MainEntityType(name, tableName, columns);
    }
}
