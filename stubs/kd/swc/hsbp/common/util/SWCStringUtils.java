// Stand-in for the salary base module's string utilities.
package kd.swc.hsbp.common.util;

public class SWCStringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
