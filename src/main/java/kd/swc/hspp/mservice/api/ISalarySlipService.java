/*
 * The salary-slip service for slip passwords, SMS verification codes and slip queries. Each method
 * returns an ApiResult as a map.
 */
package kd.swc.hspp.mservice.api;

import java.util.Map;

public interface ISalarySlipService {
    Map<String, Object> isHavePassWordByEmployeeId(Long employeeId);

    Map<String, Object> verifyPassword(Map<String, String> pwdMap);

    Map<String, Object> saveOrUpdatePassword(Map<String, Object> paramMap);

    Map<String, Object> authenticatePassword(Map<String, Object> paramMap);

    Map<String, Object> sendCodeMessage(Map<String, Object> paramMap);

    Map<String, Object> validPhoneCode(Map<String, Object> paramMap);

    Map<String, Object> querySalarySlipDetail(Map<String, Object> paramMap);

    Map<String, Object> querySalarySlipSumView(Map<String, Object> paramMap);

    Map<String, Object> querySalarySlipSumDetail(Map<String, Object> paramMap);
}
