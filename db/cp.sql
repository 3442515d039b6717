-- 合同付款审批 数据库：删除并重建 cp，建表并写入启动数据
-- mysql -uroot < db/cp.sql
DROP DATABASE IF EXISTS cp;
CREATE DATABASE cp DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
USE cp;

create table cc_tbl_provider (id bigint not null auto_increment, corpCode varchar(255), corpName varchar(255), address varchar(255), bank varchar(255), bankAccount varchar(255), legalPerson varchar(255), useStatus smallint, primary key (id)) ENGINE=InnoDB;
create table cp_tbl_action (actionId integer not null auto_increment, parentId integer, actionCode varchar(255), actionNameKey varchar(255), actionUrl varchar(255), actionDesc text, helpCourseFileName varchar(255), helpTextFileName varchar(255), primary key (actionId)) ENGINE=InnoDB;
create table cp_tbl_contract_attachment (id bigint not null, contractMainId bigint, attachName varchar(255), attachUrl varchar(255), createTime datetime, primary key (id)) ENGINE=InnoDB;
create table cp_tbl_contract_category (categoryId integer not null auto_increment, parentId integer, categoryCode varchar(255), categoryName varchar(255), useStatus smallint, primary key (categoryId)) ENGINE=InnoDB;
create table cp_tbl_contract_main (contractMainId bigint not null, contractTitle varchar(255), ContractCode varchar(255), contractTotal double precision, contractTotalCap varchar(255), createTime datetime, contractType smallint, payTypeId integer, currencyId bigint, modifyTime datetime, contractContent1 text, contractContent2 text, contractContent3 text, contractContentTotal text, contractContent4 text, contractAttachContent text, buyerConfirmDate datetime, contractValidDate datetime, contractStopDate datetime, sellerConfirmDate datetime, status smallint, contractUndoTime datetime, undoCauseId integer, undoCauseDesc varchar(255), sellerId bigint, contractCategoryId integer, buyerId integer, employeeId integer, createEmployeeId integer, departmentId integer, createDepartmentId integer, isDraft smallint, modelType smallint, trackId bigint, primary key (contractMainId)) ENGINE=InnoDB;
create table cp_tbl_contract_sub (contractSubId bigint not null, contractMainId bigint, payDate datetime, payCondition varchar(255), payMoney double precision, payMemo varchar(255), payStatus smallint, primary key (contractSubId)) ENGINE=InnoDB;
create table cp_tbl_expense_category (categoryId integer not null auto_increment, parentId integer, categoryCode varchar(255), categoryName varchar(255), formType smallint, useStatus smallint, primary key (categoryId)) ENGINE=InnoDB;
create table cp_tbl_form_entertainment (id bigint not null, usageId bigint, orderNo integer, theDate datetime, customers varchar(255), place varchar(255), money double precision, attachNum integer, isSpecial bit, memo varchar(255), primary key (id)) ENGINE=InnoDB;
create table cp_tbl_form_hotel (id bigint not null, usageId bigint, orderNo integer, begTime datetime, endTime datetime, dayNum double precision, place varchar(255), money double precision, attachNum integer, isSpecial bit, memo varchar(255), primary key (id)) ENGINE=InnoDB;
create table cp_tbl_form_other (id bigint not null, usageId bigint, orderNo integer, cause varchar(255), money double precision, attachNum integer, isSpecial bit, memo varchar(255), primary key (id)) ENGINE=InnoDB;
create table cp_tbl_form_phone (id bigint not null, usageId bigint, orderNo integer, month smallint, receiptDate datetime, money double precision, attachNum integer, isSpecial bit, memo varchar(255), primary key (id)) ENGINE=InnoDB;
create table cp_tbl_form_traffic (id bigint not null, usageId bigint, orderNo integer, begPlace varchar(255), endPlace varchar(255), begTime datetime, endTime datetime, vehicle integer, vehicleName varchar(255), money double precision, attachNum integer, isSpecial bit, memo varchar(255), primary key (id)) ENGINE=InnoDB;
create table cp_tbl_invoice_type (typeId integer not null auto_increment, typeName varchar(255), useStatus smallint, primary key (typeId)) ENGINE=InnoDB;
create table cp_tbl_pay_sheet_attachment (id bigint not null, paySheetId bigint, attachName varchar(255), attachUrl varchar(255), createTime datetime, primary key (id)) ENGINE=InnoDB;
create table cp_tbl_pay_sheet_usage (id bigint not null, paySheetId bigint, orderNo integer, categoryId integer, categoryName varchar(255), formType integer, usageMoney double precision, usageAttach integer, primary key (id)) ENGINE=InnoDB;
create table cp_tbl_pay_type (payTypeId integer not null auto_increment, parentId integer, payTypeCode varchar(255), payTypeName varchar(255), useStatus smallint, primary key (payTypeId)) ENGINE=InnoDB;
create table cp_tbl_paysheet (paysheetId bigint not null, paysheetTitle varchar(255), PaySheetCode varchar(255), payTypeId integer, currencyId bigint, payAccount varchar(255), payBank varchar(255), payMoneyDx varchar(255), payMoneyXx double precision, payUsage varchar(255), payMemo varchar(255), payStatus smallint, paySellerName varchar(255), createDeptName varchar(255), paySheetType smallint, contractSubId bigint, createTime datetime, cashierEmpId integer, planPayDate datetime, checkEmpId integer, checkTime datetime, checkStatus smallint, payEmpId integer, realPayTime datetime, realPayStatus smallint, undoEmpId integer, undoTime datetime, repayEmpId integer, repayTime datetime, checkOpinion varchar(255), undoOpinion varchar(255), repayOpinion varchar(255), payOpinion varchar(255), employeeId integer, createEmployeeId integer, departmentId integer, createDepartmentId integer, corpId integer, trackId bigint, primary key (paysheetId)) ENGINE=InnoDB;
create table cp_tbl_print_log (id bigint not null, relaId bigint, printEmpId integer, printTime datetime, primary key (id)) ENGINE=InnoDB;
create table cp_tbl_role (roleId integer not null auto_increment, roleName varchar(255), roleActions text, isContractAdmin bit, isPayAdmin bit, isCashier bit, primary key (roleId)) ENGINE=InnoDB;
create table cp_tbl_track (trackId bigint not null, trackStatus smallint, trackTitle varchar(255), trackDesc text, relaObject varchar(255), createTime datetime, modifyTime datetime, createEmpId integer, relaObjectId bigint, trackStr text, adminTrackStr text, tagFlag smallint, primary key (trackId)) ENGINE=InnoDB;
create table cp_tbl_track_instance (instanceId bigint not null, instanceStatus smallint, instanceEmpId integer, trackNo integer, parentId bigint, opinion text, trackId bigint, createTime datetime, modifyTime datetime, isAdmin smallint, tagFlag smallint, primary key (instanceId)) ENGINE=InnoDB;
create table cp_tbl_track_rule (ruleId integer not null auto_increment, ruleCode varchar(255), ruleName varchar(255), relaObject varchar(255), useStatus smallint, constraintType smallint, bizTemplateId integer, userTemplateId integer, primary key (ruleId)) ENGINE=InnoDB;
create table cp_tbl_track_template (templateId bigint not null, templateName varchar(255), templateType smallint, flowType smallint, trackStr text, adminEmpId integer, relaEmps text, empId integer, createTime datetime, modifyTime datetime, useStatus smallint, primary key (templateId)) ENGINE=InnoDB;
create table fi_tbl_currency (id bigint not null auto_increment, code varchar(255), currencyNo varchar(255), name varchar(255), useStatus smallint, primary key (id)) ENGINE=InnoDB;
create table hr_tbl_datadicgroups (groupId integer not null auto_increment, groupName varchar(255), primary key (groupId)) ENGINE=InnoDB;
create table hr_tbl_datadicitem (itemId integer not null auto_increment, itemCode varchar(255), itemName varchar(255), parentId integer, hrTblDatadicgroupsId integer, primary key (itemId)) ENGINE=InnoDB;
create table hr_tbl_query_attribute (attributeId integer not null auto_increment, attributeCode varchar(255), attributeName varchar(255), attributeScript text, attributeValueAdapter varchar(255), attributeTypeId integer, isSortable smallint, useStatus smallint, primary key (attributeId)) ENGINE=InnoDB;
create table hr_tbl_query_attribute_category (categoryId integer not null auto_increment, primary key (categoryId)) ENGINE=InnoDB;
create table hr_tbl_query_attribute_input (inputId integer not null auto_increment, attributeId integer, inputCode varchar(255), inputText varchar(255), inputValue varchar(255), primary key (inputId)) ENGINE=InnoDB;
create table hr_tbl_query_attribute_type (typeId integer not null auto_increment, typeCode varchar(255), typeName varchar(255), primary key (typeId)) ENGINE=InnoDB;
create table hr_tbl_query_group (groupId integer not null auto_increment, groupCode varchar(255), groupName varchar(255), attributeString varchar(255), useStatus smallint, primary key (groupId)) ENGINE=InnoDB;
create table hr_tbl_query_page (pageId integer not null auto_increment, groupString varchar(255), primary key (pageId)) ENGINE=InnoDB;
create table hr_tbl_query_template (templateId integer not null auto_increment, primary key (templateId)) ENGINE=InnoDB;
create table hr_tbl_query_template_item (itemId integer not null auto_increment, itemNo integer, logicType smallint, leftBracket smallint, groupId integer, attributeId integer, conditionId integer, attributeValue varchar(255), attributeText varchar(255), rightBracket smallint, templateId integer, primary key (itemId)) ENGINE=InnoDB;
create table hr_tbl_query_template_orderby (orderbyId integer not null auto_increment, attributeId integer, sortType smallint, templateId integer, primary key (orderbyId)) ENGINE=InnoDB;
create table hr_tbl_query_type_condition (conditionId integer not null auto_increment, conditionCode varchar(255), conditionName varchar(255), conditionValue varchar(255), typeId integer, primary key (conditionId)) ENGINE=InnoDB;
create table oa_tbl_company (companyId integer not null auto_increment, companyName varchar(255), primary key (companyId)) ENGINE=InnoDB;
create table oa_tbl_department (deptId integer not null auto_increment, deptCode varchar(255), deptName varchar(255), parentId integer, useStatus smallint, sellCorpId integer, categoryId integer, primary key (deptId)) ENGINE=InnoDB;
create table oa_tbl_dept_category (categoryId integer not null auto_increment, primary key (categoryId)) ENGINE=InnoDB;
create table oa_tbl_duty (dutyId integer not null auto_increment, dutyName varchar(255), pbRoleId integer, pbContractDataAuthType smallint, pbContractDataAuthId integer, pbExpenseDataAuthType smallint, pbExpenseDataAuthId integer, useStatus smallint, primary key (dutyId)) ENGINE=InnoDB;
create table oa_tbl_employee (empId integer not null auto_increment, empCode varchar(255), empName varchar(255), loginId varchar(255), password varchar(255), authorizeKey varchar(255), sex smallint, email varchar(255), telephone varchar(255), homePhone varchar(255), mobilephone varchar(255), homeAddress varchar(255), remarks text, useStatus smallint, empStatus smallint, oaTblDutyId integer, oaTblDepartmentId integer, oaTblTitleId integer, primary key (empId)) ENGINE=InnoDB;
create table oa_tbl_message_tip (tipId integer not null auto_increment, tipType smallint, tipKey varchar(255), tipContent text, tipParams text, tipSenderId integer, tipRecieverId integer, tipRelaId varchar(255), tipStatus smallint, tipSendCount integer, tipCreateTime datetime, lastSendTime datetime, systemCode varchar(255), primary key (tipId)) ENGINE=InnoDB;
create table oa_tbl_message_tip_history (tipId integer not null, tipType smallint, tipKey varchar(255), tipContent text, tipParams text, tipSenderId integer, tipRecieverId integer, tipRelaId varchar(255), tipStatus smallint, tipSendCount integer, tipCreateTime datetime, lastSendTime datetime, systemCode varchar(255), primary key (tipId)) ENGINE=InnoDB;
create table oa_tbl_sys_log (logId integer not null auto_increment, logType smallint, logContent varchar(255), logIp varchar(255), logRelaId varchar(255), logSysCode varchar(255), logTime datetime, oaTblEmployeeId integer, primary key (logId)) ENGINE=InnoDB;
create table oa_tbl_title (titleId integer not null auto_increment, titleCode varchar(255), titleName varchar(255), useStatus smallint, primary key (titleId)) ENGINE=InnoDB;
create table sys_tbl_sell_corp (sellCorpId integer not null auto_increment, corpName varchar(255), juriPerson varchar(255), corpAddr varchar(255), openBank varchar(255), account varchar(255), primary key (sellCorpId)) ENGINE=InnoDB;
create table sys_tbl_sys_conf (confId integer not null auto_increment, confValue varchar(255), primary key (confId)) ENGINE=InnoDB;
create table sys_tbl_system (systemId integer not null auto_increment, useStatus smallint, lockStatus smallint, securityStatus smallint, authorizeType smallint, primary key (systemId)) ENGINE=InnoDB;

-- 系统：3号系统已启用、未锁定、无验证码、无安全认证码
INSERT INTO sys_tbl_system (systemId, useStatus, lockStatus, securityStatus, authorizeType) VALUES (3, 1, 0, 0, 0);
-- 系统参数：21 允许的IP(空为不限) 22 IP例外员工 26 每页条数 30 提示方式 33 部署方式 43 会话超时(分钟) 44 合同模式 46 付款单格式 57 附件大小(MB)
INSERT INTO sys_tbl_sys_conf (confId, confValue) VALUES (21, ''), (22, ''), (26, '20'), (30, '1'), (33, '1'), (43, '30'), (44, '1'), (46, '1'), (57, '10');

-- 功能菜单
INSERT INTO cp_tbl_action (actionId, parentId, actionCode, actionNameKey, actionUrl, actionDesc, helpCourseFileName, helpTextFileName) VALUES
(1, 0, '01', 'menu.contract', 'javascript:dovoid()', 'jsp/contract/', '', ''),
(2, 1, '0101', 'menu.contract.new', 'jsp/contract/new/contractnew.jsp', 'jsp/contract/new/', 'contract.doc', 'contract.htm'),
(3, 1, '0102', 'menu.contract.query', 'jsp/contract/query/contractquery.jsp', 'jsp/contract/query/', 'contract.doc', 'contract.htm'),
(4, 0, '02', 'menu.expense', 'javascript:dovoid()', 'jsp/expense/', '', ''),
(5, 4, '0201', 'menu.expense.new', 'jsp/expense/approve/new/expensenew.jsp', 'jsp/expense/approve/new/', 'expense.doc', 'expense.htm'),
(6, 4, '0202', 'menu.loan.new', 'jsp/loan/approve/new/loannew.jsp', 'jsp/loan/approve/new/', 'loan.doc', 'loan.htm'),
(7, 0, '03', 'menu.cashier', 'jsp/cashier/topay.jsp', 'jsp/cashier/', 'cashier.doc', 'cashier.htm'),
(8, 0, '04', 'menu.template', 'jsp/template/template.jsp', 'jsp/template/', 'template.doc', 'template.htm');

-- 角色：合同管理员、付款审核人、出纳
INSERT INTO cp_tbl_role (roleId, roleName, roleActions, isContractAdmin, isPayAdmin, isCashier) VALUES
(1, '申请人', '2,3,5,6,8', 0, 0, 0),
(2, '审批人', '2,3,5,6,8', 0, 0, 0),
(3, '合同管理员', '2,3,5,6,8', 1, 0, 0),
(4, '付款审核人', '3,5,6,7,8', 0, 1, 0),
(5, '出纳', '7', 0, 0, 1);

-- 公司、销售公司、部门类别、部门、岗位、职务
INSERT INTO oa_tbl_company (companyId, companyName) VALUES (9, '中汇实业集团有限公司');
INSERT INTO sys_tbl_sell_corp (sellCorpId, corpName, juriPerson, corpAddr, openBank, account) VALUES
(1, '中汇实业集团有限公司', '陈国栋', '上海市浦东新区世纪大道100号', '中国工商银行上海分行', '1001234509876543210');
INSERT INTO oa_tbl_dept_category (categoryId) VALUES (1), (2);
INSERT INTO oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, sellCorpId, categoryId) VALUES
(1, '01', '总经理办公室', 0, 0, 1, 1),
(2, '02', '财务部', 0, 0, 1, 1),
(3, '03', '采购部', 0, 0, 1, 2),
(4, '0301', '采购一科', 3, 0, 1, 2),
(5, '0302', '采购二科', 3, 1, 1, 2),
(6, '04', '行政部', 0, 1, 1, 1);
INSERT INTO oa_tbl_duty (dutyId, dutyName, pbRoleId, pbContractDataAuthType, pbContractDataAuthId, pbExpenseDataAuthType, pbExpenseDataAuthId, useStatus) VALUES
(1, '采购员', 1, 1, 0, 1, 0, 0),
(2, '部门经理', 2, 1, 0, 1, 0, 0),
(3, '合同管理员', 3, 1, 0, 1, 0, 0),
(4, '财务经理', 4, 1, 0, 1, 0, 0),
(5, '出纳', 5, 1, 0, 1, 0, 0),
(6, '司机', 0, 0, 0, 0, 0, 0),
(7, '停用岗位', 1, 1, 0, 1, 0, 1);
INSERT INTO oa_tbl_title (titleId, titleCode, titleName, useStatus) VALUES (1, '01', '经理', 0), (2, '02', '职员', 0), (3, '03', '顾问', 1);
-- 员工：密码均为 123456
INSERT INTO oa_tbl_employee (empId, empCode, empName, loginId, password, sex, useStatus, empStatus, oaTblDutyId, oaTblDepartmentId, oaTblTitleId) VALUES
(1, '0001', '张三', 'zhangsan', 'MD5E10ADC3949BA59ABBE56E057F20F883E', 1, 0, 0, 1, 4, 2),
(2, '0002', '李四', 'lisi', 'MD5E10ADC3949BA59ABBE56E057F20F883E', 1, 0, 0, 2, 3, 1),
(3, '0003', '王五', 'wangwu', 'MD5E10ADC3949BA59ABBE56E057F20F883E', 1, 0, 0, 2, 1, 1),
(4, '0004', '赵六', 'zhaoliu', 'MD5E10ADC3949BA59ABBE56E057F20F883E', 2, 0, 0, 3, 1, 2),
(5, '0005', '钱七', 'qianqi', 'MD5E10ADC3949BA59ABBE56E057F20F883E', 2, 0, 0, 4, 2, 1),
(6, '0006', '孙八', 'sunba', 'MD5E10ADC3949BA59ABBE56E057F20F883E', 2, 0, 0, 5, 2, 2),
(7, '0007', '周九', 'zhoujiu', 'MD5E10ADC3949BA59ABBE56E057F20F883E', 1, 0, 0, 6, 6, 2),
(8, '0008', '吴十', 'wushi', 'MD5E10ADC3949BA59ABBE56E057F20F883E', 1, 0, 0, 7, 4, 2);

-- 供应商、币种、结算方式、合同类别、费用类别、发票类型
INSERT INTO cc_tbl_provider (id, corpCode, corpName, address, bank, bankAccount, legalPerson, useStatus) VALUES
(1, 'S001', '上海宏达电子有限公司', '上海市徐汇区漕溪北路88号', '中国银行上海徐汇支行', '4567890123456789', '刘宏达', 0),
(2, 'S002', '北京远航物流有限公司', '北京市朝阳区建国路9号', '招商银行北京分行', '1109876543210000', '王远航', 0);
INSERT INTO fi_tbl_currency (id, code, currencyNo, name, useStatus) VALUES (1, '01', 'CNY', '人民币', 0), (2, '02', 'USD', '美元', 0), (3, '03', 'JPY', '日元', 1);
INSERT INTO cp_tbl_pay_type (payTypeId, parentId, payTypeCode, payTypeName, useStatus) VALUES
(1, 0, '01', '现金', 0), (2, 0, '02', '银行转账', 0), (3, 2, '0201', '电汇', 0), (4, 0, '03', '支票', 1);
INSERT INTO cp_tbl_contract_category (categoryId, parentId, categoryCode, categoryName, useStatus) VALUES
(1, 0, '01', '采购合同', 0), (2, 1, '0101', '设备采购', 0), (3, 0, '02', '服务合同', 0), (4, 0, '03', '租赁合同', 1);
INSERT INTO cp_tbl_expense_category (categoryId, parentId, categoryCode, categoryName, formType, useStatus) VALUES
(1, 0, '01', '差旅费', 0, 0), (2, 1, '0101', '交通费', 1, 0), (3, 1, '0102', '住宿费', 3, 0),
(4, 0, '02', '业务招待费', 2, 0), (5, 0, '03', '通讯费', 4, 0), (6, 0, '04', '其他费用', 5, 0);
INSERT INTO cp_tbl_invoice_type (typeId, typeName, useStatus) VALUES (1, '增值税专用发票', 0), (2, '普通发票', 0), (3, '收据', 1);

-- 数据字典
INSERT INTO hr_tbl_datadicgroups (groupId, groupName) VALUES (1, '学历');
INSERT INTO hr_tbl_datadicitem (itemId, itemCode, itemName, parentId, hrTblDatadicgroupsId) VALUES
(1, '01', '本科', 0, 1), (2, '02', '研究生', 0, 1), (3, '0201', '硕士', 2, 1), (4, '0202', '博士', 2, 1);

-- 自定义查询：属性类型与条件、属性、分组、页面、模板
INSERT INTO hr_tbl_query_attribute_type (typeId, typeCode, typeName) VALUES
(1, 'number', '数值'), (2, 'text', '文本'), (3, 'dept', '部门'), (4, 'date', '日期'), (5, 'select', '选项');
INSERT INTO hr_tbl_query_type_condition (conditionId, conditionCode, conditionName, conditionValue, typeId) VALUES
(1, '01', '等于', '=', 1), (2, '02', '大于', '>', 1), (3, '03', '小于', '<', 1),
(4, '01', '包含', 'like', 2), (5, '02', '等于', '=', 2),
(6, '01', '包含下级', 'containssub', 3), (7, '02', '属于部门类别', 'deptcategory', 3),
(8, '01', '不早于', '>=', 4), (9, '02', '不晚于', '<=', 4),
(10, '01', '等于', '=', 5);
INSERT INTO hr_tbl_query_attribute (attributeId, attributeCode, attributeName, attributeScript, attributeValueAdapter, attributeTypeId, isSortable, useStatus) VALUES
(1, 'contractTotal', '合同金额', '@contractTotal', 'com.drasario.common.custquery.input.DefaultInput', 1, 0, 0),
(2, 'empId', '审批人', 'empfile.oaTblEmployee.empId', 'com.drasario.common.custquery.input.DefaultInput', 1, 0, 0),
(3, 'createDept', '申请部门', '@createDepartment.deptId', 'com.drasario.common.custquery.input.DataDicInput', 3, 0, 0),
(4, 'payMoney', '付款金额', '@payMoneyXx', 'com.drasario.common.custquery.input.DefaultInput', 1, 0, 0),
(5, 'paysheetTitle', '单据标题', 'paysheet.paysheetTitle', 'com.drasario.common.custquery.input.DefaultInput', 2, 1, 0),
(6, 'payMoneyXx', '金额', 'paysheet.payMoneyXx', 'com.drasario.common.custquery.input.DefaultInput', 1, 1, 0),
(7, 'createTime', '申请日期', 'date_format(paysheet.createTime,#DateFormat)', 'com.drasario.common.custquery.input.DateInput', 4, 0, 0),
(8, 'payType', '结算方式', 'paysheet.payType.payTypeId', 'com.drasario.common.custquery.input.SelectInput', 5, 0, 0),
(9, 'createDepartment', '申请部门', 'paysheet.createDepartment.deptId', 'com.drasario.common.custquery.input.DataDicInput', 3, 0, 0),
(10, 'contractCategory', '合同类别', '@contractCategory.categoryId', 'com.drasario.common.custquery.input.DefaultInput', 1, 0, 1);
INSERT INTO hr_tbl_query_attribute_input (inputId, attributeId, inputCode, inputText, inputValue) VALUES
(1, 8, '01', '现金', '1'), (2, 8, '02', '银行转账', '2'), (3, 3, '01', 'selectDept', '0'), (4, 9, '01', 'selectDept', '0');
INSERT INTO hr_tbl_query_group (groupId, groupCode, groupName, attributeString, useStatus) VALUES
(1, '01', '申请条件', '1,3,4,10', 0), (2, '02', '审批人条件', '2', 0), (3, '03', '付款单', '5,6,7,8,9', 0), (4, '04', '停用分组', '5', 1);
INSERT INTO hr_tbl_query_page (pageId, groupString) VALUES (1, '3,4'), (2, '1,2');
INSERT INTO hr_tbl_query_template (templateId) VALUES (1), (2);
INSERT INTO hr_tbl_query_template_item (itemId, itemNo, logicType, leftBracket, groupId, attributeId, conditionId, attributeValue, attributeText, rightBracket, templateId) VALUES
(1, 1, 1, 0, 1, 1, 2, '100000', '100000', 0, 1),
(2, 1, 1, 0, 2, 2, 1, '3', '王五', 0, 2);

-- 审批规则：合同金额超过10万元时，审批人中须有王五
INSERT INTO cp_tbl_track_rule (ruleId, ruleCode, ruleName, relaObject, useStatus, constraintType, bizTemplateId, userTemplateId) VALUES
(1, '01', '合同金额超过10万元须经王五审批', 'contract', 0, 1, 1, 2);
