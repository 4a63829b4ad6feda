// Stand-in for the salary base module's data helper: makes, queries, saves and deletes one entity's rows.
package kd.swc.hsbp.business.servicehelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.service.operation.OperationServiceImpl;

public class SWCDataServiceHelper {
    private final MainEntityType type;

    public SWCDataServiceHelper(String entityName) {
        type = EntityMetadataCache.getDataEntityType(entityName);
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(type);
    }

    /** The given fields, comma-separated, of the rows where every filter holds. */
    public DynamicObject[] query(String fields, QFilter[] filters) {
        List<String> columns = new ArrayList<>();
        for (String field : fields.split(",")) {
            columns.add(type.requireColumn(field.trim()));
        }
        List<Object> params = new ArrayList<>();
        String sql = "SELECT " + String.join(",", columns) + " FROM " + type.getTableName() + where(filters, params);
        List<DynamicObject> rows = new ArrayList<>();
        try (PreparedStatement statement = TX.prepare(sql, params); ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                DynamicObject row = new DynamicObject(type);
                for (int i = 0; i < columns.size(); i++) {
                    row.set(columns.get(i), rs.getObject(i + 1));
                }
                row.setFromDatabase(true);
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage());
        }
        return rows.toArray(new DynamicObject[0]);
    }

    public DynamicObject queryOne(String fields, QFilter[] filters) {
        DynamicObject[] rows = query(fields, filters);
        return rows.length == 0 ? null : rows[0];
    }

    public void saveOne(DynamicObject dataEntity) {
        if (new OperationServiceImpl().localInvokeOperation("save", new DynamicObject[] {dataEntity},
                OperateOption.create()).getSuccessPkIds().isEmpty()) {
            throw new KDBizException("save " + type.getName() + " failed");
        }
    }

    public int deleteByFilter(QFilter[] filters) {
        List<Object> params = new ArrayList<>();
        try (PreparedStatement statement = TX.prepare("DELETE FROM " + type.getTableName() + where(filters, params), params)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new KDBizException(e.getMessage());
        }
    }

    private String where(QFilter[] filters, List<Object> params) {
        List<String> conditions = new ArrayList<>();
        for (QFilter filter : filters) {
            conditions.add(filter.toSql(type, params));
        }
        return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
    }
}
