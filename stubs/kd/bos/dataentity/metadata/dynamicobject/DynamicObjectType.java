// Stand-in for the platform's object type: an entity's name, its table and the table's columns.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.Set;

import kd.bos.exception.KDBizException;

public class DynamicObjectType {
    private final String name;
    private final String tableName;
    private final Set<String> columns;

    public DynamicObjectType(String name, String tableName, Set<String> columns) {
        this.name = name;
        this.tableName = tableName;
        this.columns = columns;
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }

    /** The column a property names, in any case: x.id, x_id and x name x_id where the table has it; else null. */
    public String getColumn(String property) {
        String column = property.toLowerCase();
        if (column.endsWith(".id")) {
            column = column.substring(0, column.length() - 3) + "_id";
        }
        if (columns.contains(column)) {
            return column;
        }
        return columns.contains(column + "_id") ? column + "_id" : null;
    }

    /** As getColumn, but throws when the table has no such column. */
    public String requireColumn(String property) {
        String column = getColumn(property);
        if (column == null) {
            throw new KDBizException("no property " + property + " in " + name);
        }
        return column;
    }
}
