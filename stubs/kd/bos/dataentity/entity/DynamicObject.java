// Stand-in for the platform's data object: the values of one entity row, keyed by column.
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;

public class DynamicObject {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean fromDatabase;

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    /** Column values and entry collections, keyed by column or collection name. */
    public Map<String, Object> getValues() {
        return values;
    }

    /** Whether the row was read from the database, so that a save updates it. */
    public boolean isFromDatabase() {
        return fromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        this.fromDatabase = fromDatabase;
    }

    public void set(String name, Object value) {
        if (value instanceof DynamicObjectCollection) {
            values.put(name.toLowerCase(), value);
            return;
        }
        values.put(type.requireColumn(name), value);
    }

    public Object get(String name) {
        String column = type.getColumn(name);
        return values.get(column == null ? name.toLowerCase() : column);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    /** The entries of a multi-select field x of entity p_y, rows of entity p_x. */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        String prefix = type.getName().substring(0, type.getName().indexOf('_') + 1);
        return (DynamicObjectCollection) values.computeIfAbsent(name.toLowerCase(),
                key -> new DynamicObjectCollection(EntityMetadataCache.getDataEntityType(prefix + key)));
    }
}
