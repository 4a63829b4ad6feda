// Stand-in for the salary base module's slip batch: the header shared by a batch's calculation results.
package kd.swc.hsbp.common.dto.salary;

import java.util.Date;
import java.util.List;

public class SalarySlipDTO {
    private Long currUserId;
    private Date sendTime;
    private String caption;
    private String remark;
    private Long salaryViewId;
    private Long salaryViewVId;
    private List<Long> salarySlipSumViewList;
    private String encryptType;
    private String encryptLevel;
    private Long encryptId;
    private Long secretkeyId;
    private Date invalidTime;
    private List<SalaryCalTableDTO> salaryCalTableDTOList;

    public Long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(Long currUserId) {
        this.currUserId = currUserId;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getSalaryViewId() {
        return salaryViewId;
    }

    public void setSalaryViewId(Long salaryViewId) {
        this.salaryViewId = salaryViewId;
    }

    public Long getSalaryViewVId() {
        return salaryViewVId;
    }

    public void setSalaryViewVId(Long salaryViewVId) {
        this.salaryViewVId = salaryViewVId;
    }

    public List<Long> getSalarySlipSumViewList() {
        return salarySlipSumViewList;
    }

    public void setSalarySlipSumViewList(List<Long> salarySlipSumViewList) {
        this.salarySlipSumViewList = salarySlipSumViewList;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public String getEncryptLevel() {
        return encryptLevel;
    }

    public void setEncryptLevel(String encryptLevel) {
        this.encryptLevel = encryptLevel;
    }

    public Long getEncryptId() {
        return encryptId;
    }

    public void setEncryptId(Long encryptId) {
        this.encryptId = encryptId;
    }

    public Long getSecretkeyId() {
        return secretkeyId;
    }

    public void setSecretkeyId(Long secretkeyId) {
        this.secretkeyId = secretkeyId;
    }

    public Date getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(Date invalidTime) {
        this.invalidTime = invalidTime;
    }

    public List<SalaryCalTableDTO> getSalaryCalTableDTOList() {
        return salaryCalTableDTOList;
    }

    public void setSalaryCalTableDTOList(List<SalaryCalTableDTO> salaryCalTableDTOList) {
        this.salaryCalTableDTOList = salaryCalTableDTOList;
    }
}
