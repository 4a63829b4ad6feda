/*
 * Declares the status code that a failed ApiResult carries, given as its string form "500".
 */
package kd.swc.hspp.common.constants;

/**
 * @desc :工资单接口返回状态
 */
public enum SalarySlipApiResultStatusEnum {
    ERROR(500);

    private final int code;

    SalarySlipApiResultStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
