// Stand-in for the platform's business data helper: base data are kept as ids here, so there is nothing to load.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class BusinessDataServiceHelper {
    public static void loadRefence(DynamicObject[] dataEntities, DynamicObjectType type) {
    }
}
