/*
 * Exposes salary-slip password checks, verification codes and slip queries as a service in which
 * each method hands its input to SalaryPwdHelper or SalarySlipHelper and converts the resulting
 * ApiResult into a map with ApiResult.toMap. Any exception is logged and rethrown as a
 * KDBizException carrying only the original message. Methods that take a parameter map return null
 * when that map is null, so callers must handle a null response as well as a result map. No state
 * is shared between calls apart from the logger.
 */
package kd.swc.hspp.mservice;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.swc.hspp.business.login.SalaryPwdHelper;
import kd.swc.hspp.business.salaryslip.SalarySlipHelper;
import kd.swc.hspp.common.constants.SalarySlipApiResultStatusEnum;
import kd.swc.hspp.mservice.api.ISalarySlipService;

/**
 * @desc :工资单 服务接口
 */
public class SalarySlipServiceImpl implements ISalarySlipService {
    /**
     * Used only to record caught exceptions at info level before they are rethrown or turned into
     * a failure result.
     */
    private Log log = LogFactory.getLog(SalarySlipServiceImpl.class);

    @Override
    public Map<String, Object> isHavePassWordByEmployeeId(Long employeeId) {
        // No null check on employeeId here, unlike the map-taking methods, so the helper sees
        // whatever the caller passes.
        try {
            boolean exist = SalaryPwdHelper.isEmployeeIdExist(employeeId);
            // The helper returns a plain boolean, so the result is wrapped here: a known employee
            // yields success data of {"exist": true}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("exist", exist);
            ApiResult apiResult = ApiResult.success(jsonObject);
            return ApiResult.toMap(apiResult);
        } catch (Exception e) {
            log.info("error %s", e);
            // Only the message survives, because the original exception is not passed to
            // KDBizException.
            throw new KDBizException(e.getMessage());
        }
    }

    @Override
    public Map<String, Object> verifyPassword(Map<String, String> pwdMap) {
        // A null map short-circuits to null instead of a failure ApiResult; the same rule holds in
        // every method below.
        if (null == pwdMap) {
            return null;
        }
        try {
            // The helper builds the ApiResult itself, so its success or failure status passes
            // through to the map unchanged.
            return ApiResult.toMap(SalaryPwdHelper.verify(pwdMap));
        } catch (Exception e) {
            log.info("error %s", e);
            throw new KDBizException(e.getMessage());
        }
    }

    @Override
    public Map<String, Object> saveOrUpdatePassword(Map<String, Object> paramMap) {
        if (null == paramMap) {
            return null;
        }
        try {
            return ApiResult.toMap(SalaryPwdHelper.saveOrUpdateEmployeeIdPwd(paramMap));
        } catch (Exception e) {
            log.info("error %s", e);
            throw new KDBizException(e.getMessage());
        }
    }

    @Override
    public Map<String, Object> authenticatePassword(Map<String, Object> paramMap) {
        if (null == paramMap) {
            return null;
        }
        try {
            return ApiResult.toMap(SalaryPwdHelper.authenticatePassword(paramMap));
        }  catch (Exception e) {
            log.info("error %s", e);
            throw new KDBizException(e.getMessage());
        }
    }

    @Override
    public Map<String, Object> sendCodeMessage(Map<String, Object> paramMap) {
        if (null == paramMap) {
            return null;
        }
        try {
            return ApiResult.toMap(SalaryPwdHelper.sendCodeMessage(paramMap));
        }  catch (Exception e) {
            log.info("error %s", e);
            throw new KDBizException(e.getMessage());
        }
    }

    @Override
    public Map<String, Object> validPhoneCode(Map<String, Object> paramMap) {
        if (null == paramMap) {
            return null;
        }
        try {
            return ApiResult.toMap(SalaryPwdHelper.validPhoneCode(paramMap));
        }  catch (Exception e) {
            log.info("error %s", e);
            throw new KDBizException(e.getMessage());
        }
    }

    @Override
    public Map<String, Object> querySalarySlipDetail(Map<String, Object> paramMap){
        if (null == paramMap) {
            return null;
        }
        // This is the only method where one failure becomes a result instead of an exception: a
        // ParseException yields a failure map. Its catch must stay ahead of the general Exception
        // catch, because Java rejects a subclass catch that follows its superclass.
        try {
            return ApiResult.toMap(SalarySlipHelper.querySalarySlipDetail(paramMap));
        }  catch (ParseException e) {
            log.info("error %s", e);
            // The failure carries a localized message loaded by key and module, with the ERROR
            // status code converted to a string as ApiResult.fail expects.
            return ApiResult.toMap(ApiResult.fail(ResManager.loadKDString("请按照格式要求传入参数。", "SalarySlipServiceImpl_0",
                     "swc-hspp-mservice", new Object[0]),String.valueOf(SalarySlipApiResultStatusEnum.ERROR.getCode())));
        } catch (Exception ex) {
            log.info("error %s", ex);
            throw new KDBizException(ex.getMessage());
        }
    }

    @Override
    public Map<String, Object> querySalarySlipSumView(Map<String, Object> paramMap){
        if (null == paramMap) {
            return null;
        }
        try {
            // Unlike querySalarySlipDetail, any exception here, a ParseException included, becomes
            // a KDBizException.
            return ApiResult.toMap(SalarySlipHelper.querySalarySlipSumView(paramMap));
        }  catch (Exception e) {
            log.info("error %s", e);
            throw new KDBizException(e.getMessage());
        }
    }

    @Override
    public Map<String, Object> querySalarySlipSumDetail(Map<String, Object> paramMap){
        if (null == paramMap) {
            return null;
        }
        try {
            // Follows the same pattern as the summary view: the helper's ApiResult is returned as
            // a map, and every exception is rethrown.
            return ApiResult.toMap(SalarySlipHelper.querySalarySlipSumDetail(paramMap));
        }  catch (Exception e) {
            log.info("error %s", e);
            throw new KDBizException(e.getMessage());
        }
    }
}
