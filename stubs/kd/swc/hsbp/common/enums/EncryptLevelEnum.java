// Stand-in for the salary base module's encryption levels.
package kd.swc.hsbp.common.enums;

public enum EncryptLevelEnum {
    ENCRYPT_LEVEL_ORDINARY
}
