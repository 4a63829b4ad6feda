// Stand-in for the salary base module's encryption types.
package kd.swc.hsbp.common.enums;

public enum EncryptTypeEnum {
    ENCRYPT_TYPE_INTERNATIONAL
}
