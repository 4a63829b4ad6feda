/*
 * Reads an employee's published salary slips from the salary calendar rows: the slips of a payroll
 * date range with or without the summary data kept on the calendar, and the slips of one payroll
 * date with their detail data, found by the key that HSPPService derived when it published them.
 * Dates in the parameter map are yyyy-MM-dd strings; any other form throws ParseException.
 */
package kd.swc.hspp.business.salaryslip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hspp.mservice.HSPPService;

/**
 * @desc :工资单查询
 */
public class SalarySlipHelper {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * The employee's slips whose payroll date lies from startDate to endDate, by payroll date.
     */
    public static ApiResult querySalarySlipSumView(Map<String, Object> paramMap) throws ParseException {
        return ApiResult.success(querySlipsInRange(paramMap, false));
    }

    /**
     * As querySalarySlipSumView, each slip with the summary data stored on its calendar.
     */
    public static ApiResult querySalarySlipSumDetail(Map<String, Object> paramMap) throws ParseException {
        return ApiResult.success(querySlipsInRange(paramMap, true));
    }

    /**
     * The employee's slips of one payroll date, each with its detail data.
     */
    public static ApiResult querySalarySlipDetail(Map<String, Object> paramMap) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        Long employeeId = Long.valueOf(String.valueOf(paramMap.get("employeeId")));
        DynamicObject[] calendars = queryCalendars(new QFilter("employee", "=", employeeId),
                new QFilter("payrolldate", "=", format.parse(String.valueOf(paramMap.get("payrollDate")))));
        SWCDataServiceHelper detailHelper = new SWCDataServiceHelper("hspp_salaryslipdetail");
        List<Map<String, Object>> slips = new ArrayList<>(calendars.length);
        for (DynamicObject calendar : calendars) {
            String encryKey = HSPPService.getEncryKey(calendar.getLong("id"), employeeId, calendar.getLong("releasetimestamp"));
            DynamicObject detail = detailHelper.queryOne("salaryslipdata", new QFilter[] {new QFilter("encrykey", "=", encryKey)});
            Map<String, Object> slip = toSlip(calendar, format);
            slip.put("salarySlipData", detail == null ? null : detail.getString("salaryslipdata"));
            slips.add(slip);
        }
        return ApiResult.success(slips);
    }

    private static List<Map<String, Object>> querySlipsInRange(Map<String, Object> paramMap, boolean withData) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        DynamicObject[] calendars = queryCalendars(new QFilter("employee", "=", Long.valueOf(String.valueOf(paramMap.get("employeeId")))),
                new QFilter("payrolldate", ">=", format.parse(String.valueOf(paramMap.get("startDate")))),
                new QFilter("payrolldate", "<=", format.parse(String.valueOf(paramMap.get("endDate")))));
        List<Map<String, Object>> slips = new ArrayList<>(calendars.length);
        for (DynamicObject calendar : calendars) {
            Map<String, Object> slip = toSlip(calendar, format);
            if (withData) {
                slip.put("salarySlipData", calendar.getString("salaryslipdata"));
            }
            slips.add(slip);
        }
        return slips;
    }

    private static DynamicObject[] queryCalendars(QFilter... filters) {
        SWCDataServiceHelper calendarHelper = new SWCDataServiceHelper("hspp_salarycalendar");
        DynamicObject[] calendars = calendarHelper.query("id,caption,payrolldate,releasetime,releasetimestamp,salaryslipdata", filters);
        Arrays.sort(calendars, Comparator.comparing(calendar -> calendar.getDate("payrolldate")));
        return calendars;
    }

    private static Map<String, Object> toSlip(DynamicObject calendar, SimpleDateFormat format) {
        Map<String, Object> slip = new LinkedHashMap<>(8);
        slip.put("salaryCalendarId", calendar.getLong("id"));
        slip.put("caption", calendar.getString("caption"));
        slip.put("payrollDate", format.format(calendar.getDate("payrolldate")));
        slip.put("releaseTime", calendar.getDate("releasetime"));
        return slip;
    }
}
