// Stand-in for the salary base module's calculation result: one employee's slip of one salary calendar.
package kd.swc.hsbp.common.dto.salary;

import java.util.Date;

public class SalaryCalTableDTO {
    private Long salarySlipCalendarId;
    private Long slipId;
    private Long employeeId;
    private Long salaryFileId;
    private Long salaryFileVId;
    private Date payRollDate;
    private Integer calCount;
    private Date startDate;
    private Date endDate;
    private Date payDate;
    private Long paySubjectId;
    private Long paySubjectVId;
    private Long payrollgroupId;
    private String structureSumSalary;
    private String structureSalary;

    public Long getSalarySlipCalendarId() {
        return salarySlipCalendarId;
    }

    public void setSalarySlipCalendarId(Long salarySlipCalendarId) {
        this.salarySlipCalendarId = salarySlipCalendarId;
    }

    public Long getSlipId() {
        return slipId;
    }

    public void setSlipId(Long slipId) {
        this.slipId = slipId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Long getSalaryFileId() {
        return salaryFileId;
    }

    public void setSalaryFileId(Long salaryFileId) {
        this.salaryFileId = salaryFileId;
    }

    public Long getSalaryFileVId() {
        return salaryFileVId;
    }

    public void setSalaryFileVId(Long salaryFileVId) {
        this.salaryFileVId = salaryFileVId;
    }

    public Date getPayRollDate() {
        return payRollDate;
    }

    public void setPayRollDate(Date payRollDate) {
        this.payRollDate = payRollDate;
    }

    public Integer getCalCount() {
        return calCount;
    }

    public void setCalCount(Integer calCount) {
        this.calCount = calCount;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public Long getPaySubjectId() {
        return paySubjectId;
    }

    public void setPaySubjectId(Long paySubjectId) {
        this.paySubjectId = paySubjectId;
    }

    public Long getPaySubjectVId() {
        return paySubjectVId;
    }

    public void setPaySubjectVId(Long paySubjectVId) {
        this.paySubjectVId = paySubjectVId;
    }

    public Long getPayrollgroupId() {
        return payrollgroupId;
    }

    public void setPayrollgroupId(Long payrollgroupId) {
        this.payrollgroupId = payrollgroupId;
    }

    public String getStructureSumSalary() {
        return structureSumSalary;
    }

    public void setStructureSumSalary(String structureSumSalary) {
        this.structureSumSalary = structureSumSalary;
    }

    public String getStructureSalary() {
        return structureSalary;
    }

    public void setStructureSalary(String structureSalary) {
        this.structureSalary = structureSalary;
    }
}
