/*
 * The salary-slip service that publishes, re-publishes and clears slips and reads and checks an
 * employee's slip password.
 */
package kd.swc.hspp.mservice.api;

import java.util.List;
import java.util.Map;

import kd.swc.hsbp.common.dto.salary.RepeatSalarySlipDTO;
import kd.swc.hsbp.common.dto.salary.SalarySlipDTO;

public interface IHSPPService
{
    String releaseSalary(SalarySlipDTO salarySlipDTO);

    String repeatReleaseSalary(List<RepeatSalarySlipDTO> mainSalarySlipDTOList);

    String clearSalaryByFieldParam();

    String clearSalaryByIds(List<Long> salarySlipIds);

    String getPwdByEmployeeId(Long employeeId);

    Map<String, Object> authenticatePwdByEmployeeId(Long employeeId, String password);
}
