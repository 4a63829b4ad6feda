// Stand-in for the salary base module's constants.
package kd.swc.hsbp.common.constants;

import kd.bos.db.DBRoute;

public class SWCConstants {
    public static final DBRoute SWC_ROUETE = new DBRoute("swc");
}
