// Stand-in for the platform's main entity type.
package kd.bos.entity;

import java.util.Set;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class MainEntityType extends DynamicObjectType {
    public MainEntityType(String name, String tableName, Set<String> columns) {
        super(name, tableName, columns);
    }
}
