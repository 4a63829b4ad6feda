// Stand-in for the salary base module's re-publish element: a header of its own with one calculation result.
package kd.swc.hsbp.common.dto.salary;

public class RepeatSalarySlipDTO extends SalarySlipDTO {
    private SalaryCalTableDTO salaryCalTableDTO;

    public SalaryCalTableDTO getSalaryCalTableDTO() {
        return salaryCalTableDTO;
    }

    public void setSalaryCalTableDTO(SalaryCalTableDTO salaryCalTableDTO) {
        this.salaryCalTableDTO = salaryCalTableDTO;
    }
}
