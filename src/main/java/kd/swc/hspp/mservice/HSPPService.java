/*
 * Turns payroll calculation results into published salary slips, and can also delete or look them
 * up. Each calculation result becomes three linked rows. The calendar row uses the result's
 * calendar id as its primary key. The detail row holds the slip data under a key derived from that
 * id, the employee id and the release timestamp. The status row points at the slip and the
 * calendar. The release methods build every row first into index-aligned arrays, then save the
 * three entities in one new transaction, so a failure in any entity undoes the rest. Deletion by
 * slip ids rebuilds the same derived keys from stored calendars to find detail rows, and two more
 * methods read and check an employee's salary password.
 */
package kd.swc.hspp.mservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.swc.hsbp.business.encrypt.MultiEncryptNewService;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.constants.SWCConstants;
import kd.swc.hsbp.common.dto.salary.RepeatSalarySlipDTO;
import kd.swc.hsbp.common.dto.salary.SalaryCalTableDTO;
import kd.swc.hsbp.common.dto.salary.SalarySlipDTO;
import kd.swc.hsbp.common.enums.EncryptLevelEnum;
import kd.swc.hsbp.common.enums.EncryptTypeEnum;
import kd.swc.hsbp.common.util.SWCDbUtil;
import kd.swc.hsbp.common.util.SWCStringUtils;
import kd.swc.hspp.business.login.SalaryPwdHelper;
import kd.swc.hspp.mservice.api.IHSPPService;

/**
 * Holds no state apart from the logger; data helpers are created inside each call, so calls share
 * no data.
 */
public class HSPPService implements IHSPPService 
{
    /**
     * Used only to log the cause before a failed save is rethrown.
     */
    private static final Log logger = LogFactory.getLog(HSPPService.class);
    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";

    /**
     * Publishes one batch in which every calculation result shares the same user, send time,
     * caption, encryption settings and summary view list, while each result supplies its own
     * calendar id and employee data. Returns SUCCESS, or throws KDBizException when any of the
     * three saves fails.
     */
    @Override
    public String releaseSalary(SalarySlipDTO salarySlipDTO)
    {
        // 获取当前用户ID和日期
        Long currUserId = salarySlipDTO.getCurrUserId();
        // This one timestamp is written as the creation time of every row in the batch.
        Date currentDate = new Date();
        
         // 获取发送时间以及发送时间的时间戳
        Date sendTime = salarySlipDTO.getSendTime();
        // The millisecond value feeds both the calendar's releaseTimeStamp field and the detail
        // row's key, so both must come from this one call; a null send time fails here before any
        // row is built.
        long releaseTimeStamp = sendTime.getTime();
        
        // 声明数据表数据接收对象
        SWCDataServiceHelper salaryCalendarHelper = new SWCDataServiceHelper("hspp_salarycalendar");
        SWCDataServiceHelper salaryDetailHelper = new SWCDataServiceHelper("hspp_salaryslipdetail");
        SWCDataServiceHelper salarySlipStatusHelper = new SWCDataServiceHelper("hspp_salaryslipstatus");
        
        // 判断是否异常，有一个异常则全部都不做插入操作
        // 获取只需要插入数据库的算薪结果
        List<SalaryCalTableDTO> salaryCalTableDTOList = salarySlipDTO.getSalaryCalTableDTOList();
        
        // The three arrays are parallel: index i in each holds the rows for result i. With an
        // empty list they stay empty, and saveData compares a success count of 0 with a length of
        // 0.
        int dataSize = salaryCalTableDTOList.size();
        DynamicObject[] salarycalendarArrays = new DynamicObject[dataSize];
        DynamicObject[] salaryslipdetailArrays = new DynamicObject[dataSize];
        DynamicObject[] salaryslipstatusArrays = new DynamicObject[dataSize];
        
        // Each result's calendar id is used three ways: as the calendar row's own primary key, as
        // the status row's salarycalendar_id, and as the first part of the detail row's encryption
        // key. This keeps the three rows of one slip tied together.
        for (int i = 0; i < dataSize; i++)
        {
            // 从List中取出数据
            SalaryCalTableDTO salaryCalTableDTO = salaryCalTableDTOList.get(i);
            
            // 获取薪资日历主键
            long calendarPrimaryKey = salaryCalTableDTO.getSalarySlipCalendarId();
            
            // 插入数据hspp_salarycalendar
            DynamicObject calendarObject = setCalendarObject(salaryCalendarHelper, currUserId, currentDate, sendTime, releaseTimeStamp, calendarPrimaryKey, salarySlipDTO, salaryCalTableDTO);
            salarycalendarArrays[i] = calendarObject;
            
            // 插入数据hspp_salaryslipdetail
            DynamicObject detailObject = setDetailObject(salaryDetailHelper, currUserId, currentDate, salarySlipDTO.getEncryptType(), calendarPrimaryKey, releaseTimeStamp, salaryCalTableDTO);
            salaryslipdetailArrays[i] = detailObject;
            
            // 插入数据hspp_salaryslipstatus
            DynamicObject slipStatusObject = setStatusObject(salarySlipStatusHelper, currUserId, currentDate, calendarPrimaryKey, salarySlipDTO, salaryCalTableDTO);
            salaryslipstatusArrays[i] = slipStatusObject;
            
            // 释放DTO的内存空间
            salaryCalTableDTOList.set(i, null);
        }
        // Every entry of the caller's list has now been replaced with null, so the list must not
        // be read after this call. Nothing is written until all rows are built, so an exception
        // while building leaves the database untouched.
        return saveSalarySlipData(salarycalendarArrays, salaryslipdetailArrays, salaryslipstatusArrays);
    }

    /**
     * 批量重复发送薪资条
     * @param mainSalarySlipDTOList
     * @return
     */
    @Override
    public String repeatReleaseSalary(List<RepeatSalarySlipDTO> mainSalarySlipDTOList)
    {
    	// 获取当前时间
        Date currentDate = new Date();
        
        // 声明数据表数据接收对象
        SWCDataServiceHelper salaryCalendarHelper = new SWCDataServiceHelper("hspp_salarycalendar");
        SWCDataServiceHelper  salaryDetailHelper = new SWCDataServiceHelper("hspp_salaryslipdetail");
        SWCDataServiceHelper  salarySlipStatusHelper = new SWCDataServiceHelper("hspp_salaryslipstatus");
        
        // Unlike releaseSalary, each element carries its own user, send time, encryption settings
        // and calendar header, so rows in one batch may differ in all of these. Only the creation
        // time is shared, and each element contributes exactly one result.
        int dataSize = mainSalarySlipDTOList.size();
        DynamicObject[] salarycalendarArrays = new DynamicObject[dataSize];
        DynamicObject[] salaryslipdetailArrays = new DynamicObject[dataSize];
        DynamicObject[] salaryslipstatusArrays = new DynamicObject[dataSize];
        for(int i = 0; i < dataSize; i++)
        {
        	//获取到mainSalarySlipDTO
        	RepeatSalarySlipDTO salarySlipDTO = mainSalarySlipDTOList.get(i);
        	
        	// 获取当前用户ID和发送时间的时间戳
            Long currUserId = salarySlipDTO.getCurrUserId();
            // Computed per element because each repeat DTO has its own send time.
            // setCalendarObjectByRepeat reads the same send time again, so the calendar's
            // releaseTimeStamp and the detail key agree.
            long releaseTimeStamp = salarySlipDTO.getSendTime().getTime();
            
            SalaryCalTableDTO salaryCalTableDTO = salarySlipDTO.getSalaryCalTableDTO();
            long calendarPrimaryKey = salaryCalTableDTO.getSalarySlipCalendarId();
            
            // 插入数据hspp_salarycalendar
            DynamicObject calendarObject = setCalendarObjectByRepeat(salaryCalendarHelper, currUserId, currentDate, calendarPrimaryKey, salarySlipDTO, salaryCalTableDTO);
            salarycalendarArrays[i] = calendarObject;
            
            // 插入数据hspp_salaryslipdetail
            DynamicObject detailObject = setDetailObject(salaryDetailHelper, currUserId, currentDate, salarySlipDTO.getEncryptType(), calendarPrimaryKey, releaseTimeStamp, salaryCalTableDTO);
            salaryslipdetailArrays[i] = detailObject;
        	           
            // 插入数据hspp_salaryslipstatus
            DynamicObject slipStatusObject = setStatusObjectByRepeat(salarySlipStatusHelper, currUserId, currentDate, calendarPrimaryKey, salarySlipDTO, salaryCalTableDTO);
            salaryslipstatusArrays[i] = slipStatusObject;
            
            // 释放DTO的内存空间
            mainSalarySlipDTOList.set(i, null);
        }
        // As in releaseSalary, the caller's list is left full of nulls, and the three entities are
        // saved together only after every row exists.
        return saveSalarySlipData(salarycalendarArrays, salaryslipdetailArrays, salaryslipstatusArrays);
    }
    
    /**
     * 保存薪资条数据
     * @param salarycalendarArrays
     * @param salaryslipdetailArrays
     * @param salaryslipstatusArrays
     * @return
     */
    private String saveSalarySlipData(DynamicObject[] salarycalendarArrays, DynamicObject[] salaryslipdetailArrays, DynamicObject[] salaryslipstatusArrays)
    {
    	// A fresh transaction is opened so these saves commit or roll back on their own, apart
    	// from any transaction the caller holds.
    	TXHandle txHandle = TX.requiresNew(); 
    	try
    	{
    		// Saves run calendar first, then detail, then status. Each failure check throws inside
    		// the try, so it reaches the rollback below.
    		boolean isSave = saveData(salarycalendarArrays, "hspp_salarycalendar");
    		if (!isSave)
    		{
               throw new KDBizException("is have salarycalendar error");
            }
    		
    		isSave = saveData(salaryslipdetailArrays, "hspp_salaryslipdetail");
    		if (!isSave)
    		{
                throw new KDBizException("is have salaryslipdetail error");
            }
    		
    		isSave = saveData(salaryslipstatusArrays, "hspp_salaryslipstatus");
    		if (!isSave)
    		{
                throw new KDBizException("is have salaryslipstatus error");
            }
    	}
    	catch (Exception e) 
    	{
            // Marking rollback before the close in finally undoes every entity already saved here,
            // for example when calendar and detail saved but status reported a failed row. The
            // exception is logged with its stack trace, but only its message is passed on.
            txHandle.markRollback();
            logger.error("resolve salary error", e);
            throw new KDBizException(e.getMessage());
        }
        finally 
        {
            // Runs on success and failure alike, so the transaction is always ended.
            txHandle.close();
        }
    	return SUCCESS;
    }
    
    /**
     * 设置 hspp_salaryslipstatus 数据
     * @param salarySlipStatusHelper
     * @param currUserId
     * @param currentDate
     * @param calendarPrimaryKey
     * @param salarySlipDTO
     * @param salaryCalTableDTO
     * @return
     */
    private DynamicObject setStatusObject(SWCDataServiceHelper salarySlipStatusHelper, Long currUserId, Date currentDate, long calendarPrimaryKey, SalarySlipDTO salarySlipDTO, SalaryCalTableDTO salaryCalTableDTO)
    {
        // 插入数据hspp_salaryslipstatus
        DynamicObject slipStatusObject = salarySlipStatusHelper.generateEmptyDynamicObject();
        // Links the status row to the slip and to its calendar. clearSalaryByIds later finds rows
        // by this slip and follows the calendar link to rebuild the detail key.
        slipStatusObject.set("slip_id", salaryCalTableDTO.getSlipId());
        slipStatusObject.set("salarycalendar_id", calendarPrimaryKey);
        slipStatusObject.set("encryptlevel", salarySlipDTO.getEncryptLevel());
        slipStatusObject.set("encrypttype", salarySlipDTO.getEncryptType());
        slipStatusObject.set("encrypt", salarySlipDTO.getEncryptId());
        slipStatusObject.set("secretkey", salarySlipDTO.getSecretkeyId());
        slipStatusObject.set("invalidtime", salarySlipDTO.getInvalidTime());
        // The three flags start as the string "0" for each new slip, unlike iscompress below,
        // which is a Boolean.
        slipStatusObject.set("isview", "0");
        slipStatusObject.set("isconfirm", "0");
        slipStatusObject.set("isrecycle", "0");
        slipStatusObject.set("creator", currUserId);
        slipStatusObject.set("modifier", currUserId);
        slipStatusObject.set("createtime", currentDate);
        slipStatusObject.set("iscompress", Boolean.TRUE);
        return slipStatusObject;
    }
    
    /**
     * Same fields and values as setStatusObject, but the encryption settings and invalid time come
     * from each RepeatSalarySlipDTO instead of a shared batch DTO.
     */
    private DynamicObject setStatusObjectByRepeat(SWCDataServiceHelper salarySlipStatusHelper, Long currUserId, Date currentDate, long calendarPrimaryKey, RepeatSalarySlipDTO salarySlipDTO, SalaryCalTableDTO salaryCalTableDTO)
    {
        // 插入数据hspp_salaryslipstatus
        DynamicObject slipStatusObject = salarySlipStatusHelper.generateEmptyDynamicObject();
        slipStatusObject.set("slip_id", salaryCalTableDTO.getSlipId());
        slipStatusObject.set("salarycalendar_id", calendarPrimaryKey);
        slipStatusObject.set("encryptlevel", salarySlipDTO.getEncryptLevel());
        slipStatusObject.set("encrypttype", salarySlipDTO.getEncryptType());
        slipStatusObject.set("encrypt", salarySlipDTO.getEncryptId());
        slipStatusObject.set("secretkey", salarySlipDTO.getSecretkeyId());
        slipStatusObject.set("invalidtime", salarySlipDTO.getInvalidTime());
        slipStatusObject.set("isview", "0");
        slipStatusObject.set("isconfirm", "0");
        slipStatusObject.set("isrecycle", "0");
        slipStatusObject.set("creator", currUserId);
        slipStatusObject.set("modifier", currUserId);
        slipStatusObject.set("createtime", currentDate);
        slipStatusObject.set("iscompress", Boolean.TRUE);
        return slipStatusObject;
    }


    /**
     * 设置 hspp_salaryslipdetail 数据
     * @param salaryDetailHelper
     * @param currUserId
     * @param currentDate
     * @param encryptType
     * @param calendarPrimaryKey
     * @param releaseTimeStamp
     * @param salaryCalTableDTO
     * @return
     */
    private DynamicObject setDetailObject(SWCDataServiceHelper salaryDetailHelper, Long currUserId, Date currentDate, String encryptType, long calendarPrimaryKey, long releaseTimeStamp, SalaryCalTableDTO salaryCalTableDTO)
    {
        // 插入数据hspp_salaryslipdetail
        DynamicObject detailObject = salaryDetailHelper.generateEmptyDynamicObject();
        
        // A detail row has no calendar or employee field, so this derived key is the only way to
        // find it again. clearSalaryByIds recomputes it from the saved calendar id, employee id
        // and releaseTimeStamp, so any change to the values passed here breaks that lookup.
        String encrykey = getEncryKey(calendarPrimaryKey, salaryCalTableDTO.getEmployeeId(), releaseTimeStamp);
        detailObject.set("encrykey", encrykey);
        // The detail row holds the per-employee structured salary, while the calendar row holds
        // the summary structure.
        detailObject.set("salaryslipdata", salaryCalTableDTO.getStructureSalary());
        detailObject.set("creator", currUserId);
        detailObject.set("modifier", currUserId);
        detailObject.set("createtime", currentDate);
        return detailObject;
    }

    /**
     * 设置 hspp_salarycalendar 数据
     * @param salaryCalendarHelper
     * @param currUserId
     * @param currentDate
     * @param sendTime
     * @param releaseTimeStamp
     * @param calendarPrimaryKey
     * @param salarySlipDTO
     * @param salaryCalTableDTO
     * @return
     */
    private DynamicObject setCalendarObject(SWCDataServiceHelper salaryCalendarHelper, Long currUserId, Date currentDate, Date sendTime, 
    		long releaseTimeStamp, long calendarPrimaryKey, SalarySlipDTO salarySlipDTO, SalaryCalTableDTO salaryCalTableDTO)
    {
        // 插入数据hspp_salarycalendar
        DynamicObject calendarObject = salaryCalendarHelper.generateEmptyDynamicObject();
        // These header fields come from the batch DTO and are identical on every calendar row of
        // one releaseSalary call.
        calendarObject.set("caption", salarySlipDTO.getCaption());
        calendarObject.set("remark", salarySlipDTO.getRemark());
        calendarObject.set("salaryview_id", salarySlipDTO.getSalaryViewId());
        calendarObject.set("salaryviewv_id", salarySlipDTO.getSalaryViewVId());
        // The primary key is set explicitly rather than generated, so the caller's id is the one
        // the status row and the detail key refer to.
        calendarObject.set("id", calendarPrimaryKey);
        calendarObject.set("employee_id", salaryCalTableDTO.getEmployeeId());
        calendarObject.set("salaryfile_id", salaryCalTableDTO.getSalaryFileId());
        calendarObject.set("salaryfilev_id", salaryCalTableDTO.getSalaryFileVId());
        calendarObject.set("payrolldate", salaryCalTableDTO.getPayRollDate());
        calendarObject.set("calcount", salaryCalTableDTO.getCalCount());
        calendarObject.set("startdate", salaryCalTableDTO.getStartDate());
        calendarObject.set("enddate", salaryCalTableDTO.getEndDate());
        calendarObject.set("paysubject_id", salaryCalTableDTO.getPaySubjectId());
        calendarObject.set("paysubjectv_id", salaryCalTableDTO.getPaySubjectVId());
        calendarObject.set("payrollgrp_id", salaryCalTableDTO.getPayrollgroupId());
        // Fills this object's own salcalendarmulsum collection with one entry per summary view id;
        // see getMulBaseDataDyColl.
        calendarObject.set("salcalendarmulsum", getMulBaseDataDyColl(calendarObject, salarySlipDTO.getSalarySlipSumViewList()));
        calendarObject.set("salaryslipdata", salaryCalTableDTO.getStructureSumSalary());
        calendarObject.set("releasetime", sendTime);
        // Stores the same millisecond value used in the detail key, so the key can be rebuilt from
        // this field later.
        calendarObject.set("releaseTimeStamp", releaseTimeStamp);
        calendarObject.set("creator_id", currUserId);
        calendarObject.set("createtime", currentDate);
        calendarObject.set("modifier_id", currUserId);
        // 复制薪资组计算结果的发薪日期
        calendarObject.set("paydate", salaryCalTableDTO.getPayDate());
        return calendarObject;
    }
    
    /**
     * Mirrors setCalendarObject, but the header, send time and summary view list come from each
     * RepeatSalarySlipDTO.
     */
    private DynamicObject setCalendarObjectByRepeat(SWCDataServiceHelper salaryCalendarHelper, Long currUserId, Date currentDate, long calendarPrimaryKey, RepeatSalarySlipDTO salarySlipDTO, SalaryCalTableDTO salaryCalTableDTO)
    {
        // 插入数据hspp_salarycalendar
        DynamicObject calendarObject = salaryCalendarHelper.generateEmptyDynamicObject();
        calendarObject.set("caption", salarySlipDTO.getCaption());
        calendarObject.set("remark", salarySlipDTO.getRemark());
        calendarObject.set("salaryview_id", salarySlipDTO.getSalaryViewId());
        calendarObject.set("salaryviewv_id", salarySlipDTO.getSalaryViewVId());
        calendarObject.set("id", calendarPrimaryKey);
        calendarObject.set("employee_id", salaryCalTableDTO.getEmployeeId());
        calendarObject.set("salaryfile_id", salaryCalTableDTO.getSalaryFileId());
        calendarObject.set("salaryfilev_id", salaryCalTableDTO.getSalaryFileVId());
        calendarObject.set("payrolldate", salaryCalTableDTO.getPayRollDate());
        calendarObject.set("calcount", salaryCalTableDTO.getCalCount());
        calendarObject.set("startdate", salaryCalTableDTO.getStartDate());
        calendarObject.set("enddate", salaryCalTableDTO.getEndDate());
        calendarObject.set("paysubject_id", salaryCalTableDTO.getPaySubjectId());
        calendarObject.set("paysubjectv_id", salaryCalTableDTO.getPaySubjectVId());
        calendarObject.set("payrollgrp_id", salaryCalTableDTO.getPayrollgroupId());
        calendarObject.set("salcalendarmulsum", getMulBaseDataDyColl(calendarObject, salarySlipDTO.getSalarySlipSumViewList()));
        calendarObject.set("salaryslipdata", salaryCalTableDTO.getStructureSumSalary());
        calendarObject.set("releasetime", salarySlipDTO.getSendTime());
        // Taken from the same send time that repeatReleaseSalary used for the detail key, so the
        // stored value matches that key.
        calendarObject.set("releaseTimeStamp", salarySlipDTO.getSendTime().getTime());
        // 复制薪资组计算结果的发薪日期
        calendarObject.set("paydate", salaryCalTableDTO.getPayDate());
        calendarObject.set("creator_id", currUserId);
        calendarObject.set("createtime", currentDate);
        calendarObject.set("modifier_id", currUserId);
        return calendarObject;
    }

    /**
     * Saves one entity's rows through the platform save operation and reports whether every row
     * succeeded. number is the entity key, for example "hspp_salarycalendar".
     */
    private boolean saveData(DynamicObject[] dataArray, String number) 
    {
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(number);
        // Loads referenced base data into the objects, using the entity's metadata, before they
        // are saved.
        BusinessDataServiceHelper.loadRefence(dataArray, entityType);
        OperateOption operateOption = OperateOption.create();
        // These option variables tell the save operation to treat the caller as having rights and
        // to skip data permission checks.
        operateOption.setVariableValue("ishasright", "true");
        operateOption.setVariableValue("skipCheckDataPermission", "true");
        operateOption.setVariableValue("skipCheckSpecialDataPermission", "true");
        OperationServiceImpl opImpl = new OperationServiceImpl();
        // Rows that fail are not thrown here; they are left out of the success id list. The result
        // is true only when that list is as long as the input, so one failed row out of 50 gives
        // 49 ids and returns false.
        OperationResult operationResult = opImpl.localInvokeOperation("save", dataArray, operateOption);
        
        // 查看是否有保存失败的数据，有的话返回false
        return operationResult.getSuccessPkIds().size() == dataArray.length;
    }
    
    /**
     * 获取加密键
     * @param salaryCalendarId
     * @param employeeId
     * @param releasetimestamp
     * @return
     */
    public static String getEncryKey(long salaryCalendarId, long employeeId, long releasetimestamp)
    {
        // The three parts are added in a fixed order (id, employee, timestamp) as decimal strings.
        // For id 1001, employee 2002 and timestamp 1700000000000 the list is ["1001", "2002",
        // "1700000000000"].
        List<String> secretKeyList = new ArrayList<String>(10);
        secretKeyList.add(String.valueOf(salaryCalendarId));
        secretKeyList.add(String.valueOf(employeeId));
        secretKeyList.add(String.valueOf(releasetimestamp));
        // The encryption type and level are fixed here rather than read from a DTO, so every key
        // is built the same way whatever encrypt type its slip was saved with.
        MultiEncryptNewService service = new MultiEncryptNewService(EncryptTypeEnum.ENCRYPT_TYPE_INTERNATIONAL,
                EncryptLevelEnum.ENCRYPT_LEVEL_ORDINARY);
        return service.getEncryKey(secretKeyList);
    }

    /**
     * 清空数据
     */
    @Override
    public String clearSalaryByFieldParam()
    {
        // Tables are truncated in the order listed. Every row of all five tables is removed,
        // whichever batch it came from.
        List<String> tableList = Arrays.asList("T_HSPP_SALARYSLIPSTATUS", "T_HSPP_SALARYSLIPDETAIL", "T_HSPP_SALARYCALENDAR", "T_HSPP_SALARYCALENDAR_L", "T_HSPP_SALCALENDARMULSUM");
        TXHandle txHandle = TX.requiresNew(); 
        try
        {
        	for (String tableName: tableList)
        	{
        		String ksql = "truncate table ?;";
        		// The table name replaces the placeholder text, so "truncate table ?;" becomes,
        		// for example, "truncate table T_HSPP_SALARYSLIPSTATUS;". Names come only from the
        		// fixed list above.
        		ksql = ksql.replace("?", tableName);
        		SWCDbUtil.execute(SWCConstants.SWC_ROUETE, ksql, new Object[0]);
        	}
        }
    	catch (Exception e) 
    	{
            // Any failure marks the transaction for rollback and rethrows only the message;
            // nothing is logged here.
            txHandle.markRollback();
            throw new KDBizException(e.getMessage());
        }
        finally 
        {
            txHandle.close();
        }
    	return SUCCESS;
    }
    

    /**
     * Deletes the slips with the given ids, together with their calendar and detail rows. Returns
     * "success" or throws KDBizException.
     */
    @Override
    public String clearSalaryByIds(List<Long> salarySlipIds)
    {
    	SWCDataServiceHelper salarySlipStatusHelper = new SWCDataServiceHelper("hspp_salaryslipstatus");
    	SWCDataServiceHelper salarySlipDetailHelper = new SWCDataServiceHelper("hspp_salaryslipdetail");
	    SWCDataServiceHelper salaryCalendarHelper = new SWCDataServiceHelper("hspp_salarycalendar");
	    
		int length = salarySlipIds.size();
    	List<Long> salaryCalendarList = new ArrayList<>(length);
    	// The same filter is reused for the final status delete, so status rows are read and
    	// deleted by one condition.
    	QFilter statusFilter = new QFilter("slip", "in", salarySlipIds);
    	DynamicObject[] salarySlipStatusArray = salarySlipStatusHelper.query("slip,salarycalendar.id", new QFilter[] { statusFilter });
    	for(DynamicObject salarySlipStatus: salarySlipStatusArray)
    	{
    		// If two status rows share a calendar id, the list gets that id twice.
    		Long salaryCalendar = salarySlipStatus.getLong("salarycalendar.id");
    		salaryCalendarList.add(salaryCalendar);
    	}
    	List<String> encryKeyList = new ArrayList<>(length);
    	// Calendars must be read before anything is deleted, because their employee id and
    	// releasetimestamp are needed to rebuild the detail keys.
    	QFilter calendarFilter = new QFilter("id", "in", salaryCalendarList);
    	DynamicObject[] salaryCalendarArray = salaryCalendarHelper.query("id,employee.id,releasetimestamp", new QFilter[] {calendarFilter});
    	for(DynamicObject salaryCalendar: salaryCalendarArray)
    	{
    		Long id = salaryCalendar.getLong("id");
    		Long employeeId = salaryCalendar.getLong("employee.id");
    		Long releasetimestamp = salaryCalendar.getLong("releasetimestamp");
        	// Every calendar gets a key whatever encrypt type its status row holds, because
        	// setDetailObject builds the key without it. Rebuilt from the same three values
        	// setDetailObject used. Calendar 1001, employee 2002 and timestamp 1700000000000 give
        	// back the key stored on that detail row.
        	String encryKey = getEncryKey(id, employeeId, releasetimestamp);
        	encryKeyList.add(encryKey);
    	}
    	TXHandle txHandle = TX.requiresNew();
        try 
        {
        	QFilter detailDelete = new QFilter("encrykey", "in", encryKeyList);
	    	// Detail, calendar and status rows are deleted in that order inside one new
	    	// transaction. If any delete throws, the rollback mark undoes the others.
	    	salarySlipDetailHelper.deleteByFilter(new QFilter[]{detailDelete});
	    	salaryCalendarHelper.deleteByFilter(new QFilter[]{calendarFilter});
	    	salarySlipStatusHelper.deleteByFilter(new QFilter[]{statusFilter});
        }
        catch (Exception e) 
        {
            txHandle.markRollback();
            throw new KDBizException(e.getMessage());
        }
        finally 
        {
            txHandle.close();
        }
		return SUCCESS;
    }
    
    @Override
    public String getPwdByEmployeeId(Long employeeId)
    {
    	DynamicObject pwdObject = SalaryPwdHelper.getPwdObjectByEmployeeId(employeeId);
    	// Returns the stored password field as it is, or null when the employee has no password
    	// record.
    	return pwdObject == null ? null: pwdObject.getString("password");
    }

    /**
     * 验证密码
     */
    @Override
    public Map<String, Object> authenticatePwdByEmployeeId(Long employeeId, String password)
    {
    	// The map has two Boolean entries: isExist tells whether a non-empty password is stored,
    	// and authenticate tells whether the supplied password matches it.
    	Map<String, Object> resultMap = new HashMap<>(16);
    	DynamicObject pwdObject = SalaryPwdHelper.getPwdObjectByEmployeeId(employeeId);
    	// A missing record and a record with an empty password are treated the same. Both report
    	// not existing and not authenticated, and checkPassWord is never called.
    	if (pwdObject == null || SWCStringUtils.isEmpty(pwdObject.getString("password"))) 
        {
    		resultMap.put("isExist", Boolean.FALSE);
    		resultMap.put("authenticate", Boolean.FALSE);
        }
        else
        {
        	resultMap.put("isExist", Boolean.TRUE);
        	// The stored value is passed first and the supplied password second.
        	resultMap.put("authenticate", SalaryPwdHelper.checkPassWord(pwdObject.getString("password"), password));
        }
		return resultMap;
    }

    
    /**
    * 根据基础资料ID构建多选基础资料集合
    * @param dyObj
    * @param fieldValueIds
    * @return
    */
   private DynamicObjectCollection getMulBaseDataDyColl(DynamicObject dyObj, final List<Long> fieldValueIds) 
   {
       // Fills the object's own collection rather than a new one, so the setter in the callers
       // assigns the collection back to itself. Entries already present are kept.
       final DynamicObjectCollection dyColl = dyObj.getDynamicObjectCollection("salcalendarmulsum");
       final DynamicObjectType dynamicObjectType = dyColl.getDynamicObjectType();

       // Adds one entry per id, in list order. Duplicate ids give duplicate entries, and a null
       // list fails here.
       for (final Long fieldValueId : fieldValueIds) 
       {
           final DynamicObject mulBasedataDy = new DynamicObject(dynamicObjectType);
           mulBasedataDy.set("fbasedataid_id", fieldValueId);
           dyColl.add(mulBasedataDy);
       }
       return dyColl;
   }
}
