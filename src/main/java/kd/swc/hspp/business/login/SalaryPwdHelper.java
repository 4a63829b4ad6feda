/*
 * Keeps each employee's salary-slip password, stored only as its digest through
 * MultiEncryptNewService, and sends and checks the verification codes that go to a phone by short
 * message. Failures are ApiResult failures with the ERROR status code; success carries no data.
 */
package kd.swc.hspp.business.login;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.message.MessageServiceHelper;
import kd.swc.hsbp.business.encrypt.MultiEncryptNewService;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.enums.EncryptLevelEnum;
import kd.swc.hsbp.common.enums.EncryptTypeEnum;
import kd.swc.hsbp.common.util.SWCStringUtils;
import kd.swc.hspp.common.constants.SalarySlipApiResultStatusEnum;

/**
 * @desc :工资单密码与短信验证码
 */
public class SalaryPwdHelper {
    /**
     * Password records live in this entity; saveOrUpdateEmployeeIdPwd keeps a single row per
     * employee by reusing any row it finds.
     */
    private static final String PWD_ENTITY = "hspp_salarypwd";
    private static final String MODULE = "swc-hspp-business";
    /**
     * A code is kept under its phone in this cache region for CODE_TIMEOUT seconds.
     */
    private static final String CODE_REGION = "hspp_phonecode";
    /**
     * Seconds, so a code expires 300 s (five minutes) after it is put in the cache.
     */
    private static final int CODE_TIMEOUT = 300;
    /**
     * One shared generator draws every verification code.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The employee's password record (id, employee, password), or null when there is none.
     */
    public static DynamicObject getPwdObjectByEmployeeId(Long employeeId) {
        SWCDataServiceHelper pwdHelper = new SWCDataServiceHelper(PWD_ENTITY);
        // queryOne gives null when the employee has no row, and callers treat that null as "no
        // password set".
        return pwdHelper.queryOne("id,employee,password", new QFilter[] {new QFilter("employee", "=", employeeId)});
    }

    public static boolean isEmployeeIdExist(Long employeeId) {
        // True as soon as a row exists, even when its password column is empty;
        // authenticatePassword checks the column itself for that case.
        return getPwdObjectByEmployeeId(employeeId) != null;
    }

    /**
     * Whether the supplied password, encrypted as saveOrUpdateEmployeeIdPwd stores it, equals the
     * stored one.
     */
    public static boolean checkPassWord(String storedPassword, String password) {
        // A null password fails without being encrypted. The match relies on encrypt giving the
        // same digest each time it is given the same password.
        return password != null && encrypt(password).equals(storedPassword);
    }

    public static ApiResult verify(Map<String, String> pwdMap) {
        String password = pwdMap.get("password");
        // 两次输入的密码需一致且不为空
        if (SWCStringUtils.isEmpty(password) || !password.equals(pwdMap.get("confirmPassword"))) {
            return fail(ResManager.loadKDString("密码为空或两次输入的密码不一致。", "SalaryPwdHelper_0", MODULE, new Object[0]));
        }
        return ApiResult.success(null);
    }

    public static ApiResult saveOrUpdateEmployeeIdPwd(Map<String, Object> paramMap) {
        // A non-numeric employeeId such as "abc" makes getLong throw NumberFormatException before
        // this check runs.
        Long employeeId = getLong(paramMap, "employeeId");
        String password = getString(paramMap, "password");
        if (employeeId == null || SWCStringUtils.isEmpty(password)) {
            return fail(ResManager.loadKDString("员工ID和密码不能为空。", "SalaryPwdHelper_1", MODULE, new Object[0]));
        }
        SWCDataServiceHelper pwdHelper = new SWCDataServiceHelper(PWD_ENTITY);
        DynamicObject pwdObject = getPwdObjectByEmployeeId(employeeId);
        // Only a new row gets its employee set; an existing row keeps its id and has only its
        // password overwritten.
        if (pwdObject == null) {
            pwdObject = pwdHelper.generateEmptyDynamicObject();
            pwdObject.set("employee", employeeId);
        }
        // Only the digest is written, never the plain password.
        pwdObject.set("password", encrypt(password));
        pwdHelper.saveOne(pwdObject);
        return ApiResult.success(null);
    }

    public static ApiResult authenticatePassword(Map<String, Object> paramMap) {
        DynamicObject pwdObject = getPwdObjectByEmployeeId(getLong(paramMap, "employeeId"));
        // A row with an empty password counts as "not set" and gets a different message from a
        // wrong password.
        if (pwdObject == null || SWCStringUtils.isEmpty(pwdObject.getString("password"))) {
            return fail(ResManager.loadKDString("尚未设置工资条密码。", "SalaryPwdHelper_2", MODULE, new Object[0]));
        }
        if (!checkPassWord(pwdObject.getString("password"), getString(paramMap, "password"))) {
            return fail(ResManager.loadKDString("密码错误。", "SalaryPwdHelper_3", MODULE, new Object[0]));
        }
        return ApiResult.success(null);
    }

    public static ApiResult sendCodeMessage(Map<String, Object> paramMap) {
        String phone = getString(paramMap, "phone");
        if (SWCStringUtils.isEmpty(phone)) {
            return fail(ResManager.loadKDString("手机号不能为空。", "SalaryPwdHelper_4", MODULE, new Object[0]));
        }
        // nextInt(1000000) gives 0 to 999999, and %06d left-pads the value, so 4217 becomes
        // "004217" and every code has six digits.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        // The code is cached before the message is sent, so validPhoneCode can find it. A later
        // send to the same phone replaces the earlier code.
        new DistributeSessionlessCache(CODE_REGION).put(phone, code, CODE_TIMEOUT);
        MessageServiceHelper.sendShortMessage(phone,
                ResManager.loadKDString("您的工资条验证码为（5分钟内有效）：", "SalaryPwdHelper_5", MODULE, new Object[0]) + code);
        return ApiResult.success(null);
    }

    public static ApiResult validPhoneCode(Map<String, Object> paramMap) {
        // A code that was never sent, or has passed its timeout, comes back as null and fails
        // below.
        String code = new DistributeSessionlessCache(CODE_REGION).get(getString(paramMap, "phone"));
        if (code == null || !code.equals(getString(paramMap, "code"))) {
            return fail(ResManager.loadKDString("验证码错误或已失效。", "SalaryPwdHelper_6", MODULE, new Object[0]));
        }
        return ApiResult.success(null);
    }

    private static String encrypt(String password) {
        MultiEncryptNewService service = new MultiEncryptNewService(EncryptTypeEnum.ENCRYPT_TYPE_INTERNATIONAL,
                EncryptLevelEnum.ENCRYPT_LEVEL_ORDINARY);
        // The digest is computed over a list that holds only the password.
        return service.getEncryKey(Collections.singletonList(password));
    }

    private static ApiResult fail(String message) {
        // The status code goes out as a string, so ERROR becomes "500".
        return ApiResult.fail(message, String.valueOf(SalarySlipApiResultStatusEnum.ERROR.getCode()));
    }

    private static String getString(Map<String, Object> paramMap, String key) {
        Object value = paramMap.get(key);
        // Any value type is accepted through toString, so a Long 42 gives "42".
        return value == null ? null : value.toString();
    }

    private static Long getLong(Map<String, Object> paramMap, String key) {
        String value = getString(paramMap, key);
        // Empty gives null, and "12" gives 12L.
        return SWCStringUtils.isEmpty(value) ? null : Long.valueOf(value);
    }
}
