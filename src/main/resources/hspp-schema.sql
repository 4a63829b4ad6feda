-- Tables of the salary-slip entities: entity hspp_x lives in table T_HSPP_X, a base-data field x in column x_id.
CREATE TABLE IF NOT EXISTS T_HSPP_SALARYCALENDAR (id BIGINT PRIMARY KEY, caption VARCHAR, remark VARCHAR,
    salaryview_id BIGINT, salaryviewv_id BIGINT, employee_id BIGINT, salaryfile_id BIGINT, salaryfilev_id BIGINT,
    payrolldate DATE, calcount INT, startdate DATE, enddate DATE, paysubject_id BIGINT, paysubjectv_id BIGINT,
    payrollgrp_id BIGINT, salaryslipdata VARCHAR, releasetime TIMESTAMP, releasetimestamp BIGINT, paydate DATE,
    creator_id BIGINT, createtime TIMESTAMP, modifier_id BIGINT);
CREATE TABLE IF NOT EXISTS T_HSPP_SALARYCALENDAR_L (fid BIGINT, flocaleid VARCHAR, caption VARCHAR, remark VARCHAR);
CREATE TABLE IF NOT EXISTS T_HSPP_SALCALENDARMULSUM (fid BIGINT, fbasedataid_id BIGINT);
CREATE TABLE IF NOT EXISTS T_HSPP_SALARYSLIPDETAIL (id BIGINT AUTO_INCREMENT PRIMARY KEY, encrykey VARCHAR,
    salaryslipdata VARCHAR, creator_id BIGINT, modifier_id BIGINT, createtime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_HSPP_SALARYSLIPSTATUS (id BIGINT AUTO_INCREMENT PRIMARY KEY, slip_id BIGINT,
    salarycalendar_id BIGINT, encryptlevel VARCHAR, encrypttype VARCHAR, encrypt_id BIGINT, secretkey_id BIGINT,
    invalidtime TIMESTAMP, isview VARCHAR, isconfirm VARCHAR, isrecycle VARCHAR, iscompress BOOLEAN,
    creator_id BIGINT, modifier_id BIGINT, createtime TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_HSPP_SALARYPWD (id BIGINT AUTO_INCREMENT PRIMARY KEY, employee_id BIGINT, password VARCHAR);
