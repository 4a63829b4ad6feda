/*
 * Checks SalarySlipServiceImpl through the maps it returns, reading "success", "errorCode" and
 * "data". The slip queries publish their rows first through HSPPServiceTest.release. The code
 * tests read the text last sent from MessageServiceHelper.SENT. Each test uses its own employee
 * ids and phones.
 */
package kd.swc.hspp.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.message.MessageServiceHelper;

class SalarySlipServiceImplTest {
    private final SalarySlipServiceImpl service = new SalarySlipServiceImpl();

    /**
     * Pairs the arguments as key, value, key, value; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> param(Object... keysAndValues) {
        Map<String, Object> param = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            param.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return param;
    }

    /**
     * Unboxes the flag, so a result without "success" throws NullPointerException.
     */
    private static boolean success(Map<String, Object> result) {
        return (Boolean) result.get("success");
    }

    @Test
    void isHavePassWordByEmployeeIdTurnsTrueOnceOneIsSaved() {
        // data is a map whose "exist" flag reports whether a password row exists.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) service.isHavePassWordByEmployeeId(301L).get("data")).get("exist"));
        service.saveOrUpdatePassword(param("employeeId", 301L, "password", "p"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) service.isHavePassWordByEmployeeId(301L).get("data")).get("exist"));
    }

    @Test
    void verifyPasswordNeedsTwoEqualNonEmptyPasswords() {
        Map<String, String> pwdMap = new HashMap<>();
        pwdMap.put("password", "abc");
        pwdMap.put("confirmPassword", "abc");
        assertTrue(success(service.verifyPassword(pwdMap)));
        pwdMap.put("confirmPassword", "abd");
        // Passwords that do not match give errorCode "500", the string form of the ERROR status.
        assertEquals("500", service.verifyPassword(pwdMap).get("errorCode"));
        // An empty password fails no matter what confirmPassword holds.
        pwdMap.put("password", "");
        assertEquals(Boolean.FALSE, service.verifyPassword(pwdMap).get("success"));
    }

    @Test
    void saveOrUpdatePasswordReplacesTheStoredPassword() {
        assertTrue(success(service.saveOrUpdatePassword(param("employeeId", 311L, "password", "old"))));
        assertTrue(success(service.saveOrUpdatePassword(param("employeeId", 311L, "password", "new"))));
        assertTrue(success(service.authenticatePassword(param("employeeId", 311L, "password", "new"))));
        assertEquals(Boolean.FALSE, service.authenticatePassword(param("employeeId", 311L, "password", "old")).get("success"));
        // A missing password fails, and the row saved above is left unchanged.
        assertEquals(Boolean.FALSE, service.saveOrUpdatePassword(param("employeeId", 311L)).get("success"));
    }

    @Test
    void authenticatePasswordFailsWithoutAStoredPassword() {
        assertEquals(Boolean.FALSE, service.authenticatePassword(param("employeeId", 321L, "password", "p")).get("success"));
        service.saveOrUpdatePassword(param("employeeId", 321L, "password", "p"));
        assertTrue(success(service.authenticatePassword(param("employeeId", 321L, "password", "p"))));
    }

    @Test
    void sendCodeMessageTextsASixDigitCodeToThePhone() {
        assertTrue(success(service.sendCodeMessage(param("phone", "13800000331"))));
        List<String> sent = MessageServiceHelper.SENT;
        // The text sent reads "to <phone>: " and ends with the six-digit code.
        assertTrue(sent.get(sent.size() - 1).matches("to 13800000331: .*\\d{6}"));
        assertEquals(Boolean.FALSE, service.sendCodeMessage(param("phone", "")).get("success"));
    }

    @Test
    void validPhoneCodeAcceptsOnlyTheCodeSent() {
        service.sendCodeMessage(param("phone", "13800000341"));
        List<String> sent = MessageServiceHelper.SENT;
        String message = sent.get(sent.size() - 1);
        // The code is the last six characters, because the message ends with it.
        String code = message.substring(message.length() - 6);
        // Picks a value that is sure to differ from the real code: if the code is "000000" the
        // wrong one is "000001".
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals(Boolean.FALSE, service.validPhoneCode(param("phone", "13800000341", "code", wrong)).get("success"));
        assertTrue(success(service.validPhoneCode(param("phone", "13800000341", "code", code))));
    }

    @Test
    void querySalarySlipDetailGivesEachSlipOfThePayrollDateWithItsDetail() {
        // Employee 451 gets two slips with different payroll dates, so the date filter must keep
        // only one of them.
        HSPPServiceTest.release(1700000000351L, HSPPServiceTest.result(351, 451, "2026-06-30"),
                HSPPServiceTest.result(352, 451, "2026-07-31"));
        List<?> slips = (List<?>) service.querySalarySlipDetail(param("employeeId", 451L, "payrollDate", "2026-06-30")).get("data");
        assertEquals(1, slips.size());
        // The detail comes from the detail row found through the publishing key, not from the
        // calendar's summary.
        assertEquals("detail351", ((Map<?, ?>) slips.get(0)).get("salarySlipData"));
        Map<String, Object> badDate = service.querySalarySlipDetail(param("employeeId", 451L, "payrollDate", "30.06.2026"));
        // A date not in yyyy-MM-dd form gives a failed result rather than an exception.
        assertEquals(Boolean.FALSE, badDate.get("success"));
    }

    @Test
    void querySalarySlipSumViewListsTheRangeByPayrollDate() {
        // Released out of payroll-date order (362, 361, 363) so that the sort shows in the result.
        HSPPServiceTest.release(1L, HSPPServiceTest.result(362, 461, "2026-08-31"), HSPPServiceTest.result(361, 461, "2026-07-31"),
                HSPPServiceTest.result(363, 461, "2026-10-31"));
        List<?> slips = (List<?>) service.querySalarySlipSumView(param("employeeId", 461L, "startDate", "2026-07-31",
                "endDate", "2026-09-30")).get("data");
        // The range from 2026-07-31 to 2026-09-30 includes both of its ends; it takes 361 and 362
        // and leaves out 363 on 2026-10-31.
        assertEquals(2, slips.size());
        assertEquals(361L, ((Map<?, ?>) slips.get(0)).get("salaryCalendarId"));
        assertEquals("2026-08-31", ((Map<?, ?>) slips.get(1)).get("payrollDate"));
        // In this query a bad date reaches the caller as KDBizException instead of a failed
        // result.
        assertThrows(KDBizException.class, () -> service.querySalarySlipSumView(param("employeeId", 461L,
                "startDate", "July", "endDate", "2026-09-30")));
    }

    @Test
    void querySalarySlipSumDetailAddsTheSummaryData() {
        HSPPServiceTest.release(1L, HSPPServiceTest.result(371, 471, "2026-11-30"));
        List<?> slips = (List<?>) service.querySalarySlipSumDetail(param("employeeId", 471L, "startDate", "2026-11-01",
                "endDate", "2026-11-30")).get("data");
        // The summary data is the calendar's own "sum371".
        assertEquals("sum371", ((Map<?, ?>) slips.get(0)).get("salarySlipData"));
    }

    @Test
    void aNullParameterMapGivesNull() {
        // A null parameter map gives null instead of a result map.
        assertNull(service.verifyPassword(null));
        assertNull(service.saveOrUpdatePassword(null));
        assertNull(service.querySalarySlipDetail(null));
    }
}
