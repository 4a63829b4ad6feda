// Stand-in for the platform's operation service: the save operation on the embedded database.
package kd.bos.service.operation;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.tx.TX;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class OperationServiceImpl {
    private static final Log logger = LogFactory.getLog(OperationServiceImpl.class);

    /** Saves each object; a row whose statement fails is logged and left out of the success ids. */
    public OperationResult localInvokeOperation(String operationKey, DynamicObject[] dataEntities, OperateOption option) {
        // The operation key only labels error logs and the option is ignored, so every call saves,
        // whereas the platform runs whichever operation the key names.
        OperationResult result = new OperationResult();
        for (DynamicObject dataEntity : dataEntities) {
            try {
                save(dataEntity, null);
                result.getSuccessPkIds().add(dataEntity.get("id"));
            } catch (SQLException e) {
                logger.error(operationKey + " " + dataEntity.getDynamicObjectType().getName(), e);
            }
        }
        return result;
    }

    /** Inserts a new object, with a generated id when none is set, or updates one read from the database; then its entries. */
    private static void save(DynamicObject dataEntity, Object parentId) throws SQLException {
        String tableName = dataEntity.getDynamicObjectType().getTableName();
        if (parentId != null) {
            dataEntity.set("fid", parentId);
        }
        Object id = dataEntity.get("id");
        List<String> columns = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        for (Map.Entry<String, Object> entry : dataEntity.getValues().entrySet()) {
            if (!(entry.getValue() instanceof DynamicObjectCollection) && !"id".equals(entry.getKey())) {
                columns.add(entry.getKey());
                params.add(entry.getValue());
            }
        }
        boolean generateId = id == null && dataEntity.getDynamicObjectType().getColumn("id") != null;
        String sql;
        if (dataEntity.isFromDatabase()) {
            params.add(id);
            sql = "UPDATE " + tableName + " SET " + String.join("=?,", columns) + "=? WHERE id=?";
        } else {
            if (id != null) {
                columns.add("id");
                params.add(id);
            }
            sql = "INSERT INTO " + tableName + " (" + String.join(",", columns) + ") VALUES ("
                    + String.join(",", Collections.nCopies(columns.size(), "?")) + ")";
        }
        try (PreparedStatement statement = TX.prepare(sql, params)) {
            statement.executeUpdate();
            if (generateId) {
                ResultSet keys = statement.getGeneratedKeys();
                keys.next();
                dataEntity.set("id", keys.getLong(1));
            }
        }
        dataEntity.setFromDatabase(true);
        for (Object value : dataEntity.getValues().values()) {
            if (value instanceof DynamicObjectCollection) {
                DynamicObjectCollection entries = (DynamicObjectCollection) value;
                try (PreparedStatement statement = TX.prepare("DELETE FROM " + entries.getDynamicObjectType().getTableName()
                        + " WHERE fid=?", Collections.singletonList(dataEntity.get("id")))) {
                    statement.executeUpdate();
                }
                for (DynamicObject entry : entries) {
                    entry.setFromDatabase(false);
                    save(entry, dataEntity.get("id"));
                }
            }
        }
    }
}
