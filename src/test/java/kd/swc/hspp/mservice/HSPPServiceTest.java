/*
 * Checks HSPPService against the slip tables. Slips are published through release, and the tests
 * then read the saved rows back by entity and property. Each test uses its own calendar, slip and
 * employee ids, so rows left by one test do not show up in another. The password tests write
 * through SalarySlipServiceImpl and then read through HSPPService.
 */
package kd.swc.hspp.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.constants.SWCConstants;
import kd.swc.hsbp.common.dto.salary.RepeatSalarySlipDTO;
import kd.swc.hsbp.common.dto.salary.SalaryCalTableDTO;
import kd.swc.hsbp.common.dto.salary.SalarySlipDTO;
import kd.swc.hsbp.common.util.SWCDbUtil;

class HSPPServiceTest {
    private final HSPPService service = new HSPPService();

    /**
     * Builds one calculated result whose values all come from calendarId. Calendar 102 gives slip
     * 5102, summary "sum102" and detail "detail102", and the tests look these values up later.
     */
    static SalaryCalTableDTO result(long calendarId, long employeeId, String payrollDate) {
        SalaryCalTableDTO result = new SalaryCalTableDTO();
        result.setSalarySlipCalendarId(calendarId);
        result.setSlipId(calendarId + 5000);
        result.setEmployeeId(employeeId);
        result.setPayRollDate(java.sql.Date.valueOf(payrollDate));
        result.setStructureSumSalary("sum" + calendarId);
        result.setStructureSalary("detail" + calendarId);
        return result;
    }

    /**
     * Publishes every result as one batch with two summary-view ids. It asserts "success", so any
     * other return fails the test that called it.
     */
    static void release(long sendTime, SalaryCalTableDTO... results) {
        SalarySlipDTO batch = new SalarySlipDTO();
        batch.setCurrUserId(1L);
        batch.setSendTime(new Date(sendTime));
        batch.setCaption("slip");
        batch.setEncryptType("1");
        batch.setSalarySlipSumViewList(Arrays.asList(71L, 72L));
        batch.setSalaryCalTableDTOList(new ArrayList<>(Arrays.asList(results)));
        assertEquals("success", new HSPPService().releaseSalary(batch));
    }

    /**
     * Reads the given fields of every row of the entity where the property equals the value.
     */
    static DynamicObject[] rows(String entity, String fields, String property, Object value) {
        return new SWCDataServiceHelper(entity).query(fields, new QFilter[] {new QFilter(property, "=", value)});
    }

    @Test
    void releaseSalarySavesCalendarEntriesDetailAndStatusPerResult() {
        // Both results go into one batch, and the checks below read only calendar 102 and slip
        // 5102.
        release(1700000000000L, result(101, 201, "2026-01-31"), result(102, 202, "2026-01-31"));
        DynamicObject calendar = rows("hspp_salarycalendar", "id,employee,releasetimestamp,salaryslipdata", "id", 102L)[0];
        assertEquals(202L, calendar.getLong("employee.id"));
        // The release timestamp is the batch send time in milliseconds.
        assertEquals(1700000000000L, calendar.getLong("releasetimestamp"));
        assertEquals("sum102", calendar.getString("salaryslipdata"));
        // Two entry rows under fid 102, one for each of the two summary-view ids in the batch.
        assertEquals(2, rows("hspp_salcalendarmulsum", "fbasedataid", "fid", 102L).length);
        // The status row is found by slip id (102 + 5000) and points back to calendar 102.
        assertEquals(102L, rows("hspp_salaryslipstatus", "salarycalendar", "slip", 5102L)[0].getLong("salarycalendar.id"));
        assertEquals(2, new SWCDataServiceHelper("hspp_salaryslipdetail").query("id",
                new QFilter[] {new QFilter("salaryslipdata", "in", Arrays.asList("detail101", "detail102"))}).length);
    }

    @Test
    void repeatReleaseSalaryTakesEachElementsOwnHeaderAndSendTime() {
        List<RepeatSalarySlipDTO> elements = new ArrayList<>();
        // Two elements, 111 and 112, each with its own send time (i milliseconds) and caption, so
        // the assertions can tell which header each calendar took.
        for (long i = 111; i <= 112; i++) {
            RepeatSalarySlipDTO element = new RepeatSalarySlipDTO();
            element.setSendTime(new Date(i));
            element.setCaption("caption" + i);
            element.setSalarySlipSumViewList(Collections.emptyList());
            element.setSalaryCalTableDTO(result(i, 211, "2026-02-28"));
            elements.add(element);
        }
        assertEquals("success", service.repeatReleaseSalary(elements));
        DynamicObject calendar = rows("hspp_salarycalendar", "caption,releasetimestamp", "id", 112L)[0];
        assertEquals("caption112", calendar.getString("caption"));
        // Calendar 112 got its own element's send time of 112 ms, not the send time of the first
        // element.
        assertEquals(112L, calendar.getLong("releasetimestamp"));
    }

    @Test
    void clearSalaryByFieldParamEmptiesEverySlipTable() {
        release(1L, result(121, 221, "2026-03-31"));
        assertEquals("success", service.clearSalaryByFieldParam());
        for (String entity : Arrays.asList("hspp_salarycalendar", "hspp_salaryslipdetail", "hspp_salaryslipstatus")) {
            assertEquals(0, new SWCDataServiceHelper(entity).query("id", new QFilter[0]).length);
        }
        // Entry rows are counted by fid, the column that ties them to their calendar.
        assertEquals(0, new SWCDataServiceHelper("hspp_salcalendarmulsum").query("fid", new QFilter[0]).length);
    }

    @Test
    void clearSalaryByIdsDeletesOnlyTheGivenSlips() {
        release(2L, result(131, 231, "2026-04-30"), result(132, 232, "2026-04-30"));
        // Clears the encrypt type on slip 5131's status row directly in SQL, so the delete below
        // must still work for a status row without an encrypt type.
        SWCDbUtil.execute(SWCConstants.SWC_ROUETE, "update T_HSPP_SALARYSLIPSTATUS set encrypttype = null where slip_id = ?", new Object[] {5131L});
        // The ids passed are slip ids, not calendar ids; removing 5131 must also remove calendar
        // 131 and detail131, while every row of 132 stays.
        assertEquals("success", service.clearSalaryByIds(Collections.singletonList(5131L)));
        assertEquals(0, rows("hspp_salaryslipstatus", "id", "slip", 5131L).length);
        assertEquals(0, rows("hspp_salarycalendar", "id", "id", 131L).length);
        assertEquals(0, rows("hspp_salaryslipdetail", "id", "salaryslipdata", "detail131").length);
        assertEquals(1, rows("hspp_salaryslipstatus", "id", "slip", 5132L).length);
        assertEquals(1, rows("hspp_salarycalendar", "id", "id", 132L).length);
        assertEquals(1, rows("hspp_salaryslipdetail", "id", "salaryslipdata", "detail132").length);
    }

    @Test
    void aCalendarIdPublishedTwiceRollsTheWholeBatchBack() {
        // Calendar id 141 appears twice in one batch, so the release throws KDBizException.
        assertThrows(KDBizException.class, () -> release(3L, result(141, 241, "2026-05-31"), result(141, 242, "2026-05-31")));
        // Neither the calendar row nor its entry rows remain after the throw, so the first result
        // of the batch was not kept either.
        assertEquals(0, rows("hspp_salarycalendar", "id", "id", 141L).length);
        assertEquals(0, rows("hspp_salcalendarmulsum", "fid", "fid", 141L).length);
    }

    @Test
    void getPwdByEmployeeIdGivesTheStoredPasswordNeverThePlainOne() {
        // An employee without a password row gives null.
        assertNull(service.getPwdByEmployeeId(251L));
        Map<String, Object> param = new HashMap<>();
        param.put("employeeId", 251L);
        param.put("password", "s3cret");
        new SalarySlipServiceImpl().saveOrUpdatePassword(param);
        String stored = service.getPwdByEmployeeId(251L);
        assertFalse(stored.isEmpty());
        // The stored value is the digest written by saveOrUpdatePassword, so it is never the same
        // as the plain text.
        assertNotEquals("s3cret", stored);
    }

    @Test
    void authenticatePwdByEmployeeIdTellsExistenceAndMatch() {
        Map<String, Object> param = new HashMap<>();
        param.put("employeeId", 261L);
        param.put("password", "s3cret");
        new SalarySlipServiceImpl().saveOrUpdatePassword(param);
        // The result map has "isExist" and "authenticate"; a matching password sets authenticate
        // to TRUE.
        assertEquals(Boolean.TRUE, service.authenticatePwdByEmployeeId(261L, "s3cret").get("authenticate"));
        Map<String, Object> wrong = service.authenticatePwdByEmployeeId(261L, "other");
        assertTrue((Boolean) wrong.get("isExist"));
        assertFalse((Boolean) wrong.get("authenticate"));
        // Employee 262 has no row, so isExist is FALSE.
        assertEquals(Boolean.FALSE, service.authenticatePwdByEmployeeId(262L, "s3cret").get("isExist"));
    }
}
