// Stand-in for the platform's query filter: one condition (=, in, >=, <=) on a property, as SQL with parameters.
package kd.bos.orm.query;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** The condition on the type's table; its values are added to params. An empty in matches nothing. */
    public String toSql(DynamicObjectType type, List<Object> params) {
        String column = type.requireColumn(property);
        if (!"in".equalsIgnoreCase(cp)) {
            params.add(value);
            return column + " " + cp + " ?";
        }
        Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
        if (values.isEmpty()) {
            return "1=0";
        }
        params.addAll(values);
        return column + " IN (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
    }
}
