/*
 * Turns the JSON text of server responses into entity objects for the app, with one static parse
 * method per kind of response. Each parse method builds a fresh entity, runs one of three status
 * checks (checkReturnCode, checkResultCode or checkYesReturnCode) and copies fields into the
 * entity only when the check passes. The check writes the return code and any error message into
 * the same entity, so callers read both status and data from the one returned object. Parse errors
 * are logged and turned into a fixed fallback message in the entity, never thrown to the caller.
 * The getStringOrDash, getStringOrEmpty, getIntOrZero and getStringArray helpers decide what
 * absent, null or empty values become.
 */
package com.veldetro.util;

import com.veldetro.entity.ApplyLoanEntity;
import com.veldetro.entity.AreaEntity;
import com.veldetro.entity.BaseEntity;
import com.veldetro.entity.ChangePwdEntity;
import com.veldetro.entity.DeleteFileEntity;
import com.veldetro.entity.ExamEntity;
import com.veldetro.entity.FileItemEntity;
import com.veldetro.entity.FinanceDetailEntity;
import com.veldetro.entity.FinanceEntity;
import com.veldetro.entity.FinishExamEntity;
import com.veldetro.entity.FocusEntity;
import com.veldetro.entity.InvestDetailEntity;
import com.veldetro.entity.InvestEntity;
import com.veldetro.entity.LoanDetailEntity;
import com.veldetro.entity.LoanItemListEntity;
import com.veldetro.entity.LoginEntity;
import com.veldetro.entity.MyLoanListEntity;
import com.veldetro.entity.ProductEntity;
import com.veldetro.entity.PubDataEntity;
import com.veldetro.entity.RegEntity;
import com.veldetro.entity.ResetPwdEntity;
import com.veldetro.entity.SendVerficationEntity;
import com.veldetro.entity.UpdateEntity;
import com.veldetro.entity.UploadFileEntity;
import com.veldetro.entity.UserInfoEntity;
import com.veldetro.entity.loanTypesEntity;
import com.veldetro.model.BankAccount;
import com.veldetro.model.ContactInfo;
import com.veldetro.model.ItemDetail;
import com.veldetro.model.ItemSummary;
import com.veldetro.model.KeyValueEntry;
import com.veldetro.model.LoanRecord;
import com.veldetro.model.MemberProfile;
import com.veldetro.model.ProductInfo;
import com.veldetro.model.UserAddress;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder: every member is static and no field is kept, so the methods can be called from
 * any thread without setup and in any order.
 */
public class ResponseParser {
	/** 上传文件 */
	public static UploadFileEntity parseUploadFile(String s_result) {
		// The entity is created before the try so that it can be returned on every path, including
		// after a failed check or an exception.
		UploadFileEntity outputentity = new UploadFileEntity();
		try {
			// On a non-"0" code the entity already holds the code and the server's return_msg, so
			// it is returned as is; the response text is parsed a second time below because the
			// check does not hand back its JSONObject.
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// The upload data sits in a nested "file" object; getJSONObject throws when it is
			// absent, which lands in the catch and leaves only the code and fallback message set.
			JSONObject item_info = obj.getJSONObject("file");
			outputentity.setAdminId(getStringOrEmpty(item_info, "adminId"));
			outputentity.setApplyId(getStringOrEmpty(item_info, "applyId"));
			// The isNull guard skips the setter entirely, so a null or absent currTime leaves
			// whatever default the entity has instead of an empty string; updateDt below is
			// handled the same way.
			if (!item_info.isNull("currTime"))
				outputentity.setCurrTime(getStringOrEmpty(item_info, "currTime"));
			outputentity.setFileName(getStringOrEmpty(item_info, "fileName"));
			outputentity.setId(getStringOrEmpty(item_info, "id"));
			outputentity.setItemId(getStringOrEmpty(item_info, "itemId"));
			outputentity.setOldName(getStringOrEmpty(item_info, "oldName"));
			if (!item_info.isNull("updateDt"))
				outputentity.setUpdateDt(getStringOrEmpty(item_info, "updateDt"));
			outputentity.setPath(getStringOrEmpty(item_info, "path"));
		} catch (Exception ee) {
			// This catch takes every Exception, not only JSONException, so a failure from a setter
			// or a helper also becomes the fallback message here.
			ee.printStackTrace();
			// The fallback message replaces any message the check may already have set, while the
			// return code it stored stays in the entity.
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 删除文件 */
	public static DeleteFileEntity parseDeleteFile(String s_result) {
		DeleteFileEntity outputentity = new DeleteFileEntity();
		try {
			// Only the status is needed from this response; checkResultCode reads the error text
			// from result_msg rather than return_msg.
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获取文件列表 */
	public static FileItemEntity parseFileItemList(String s_result) {
		FileItemEntity outputentity = new FileItemEntity();
		try {
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// path is read from the top level of the response, next to the files array, not from
			// each file object.
			outputentity.setPath(getStringOrEmpty(obj, "path"));
			// A missing "files" key throws and aborts the whole parse, while an empty array gives
			// an empty item list that is still set on the entity.
			JSONArray re_array = obj.getJSONArray("files");
			ArrayList<ItemDetail> ud_item_list = new ArrayList<ItemDetail>();
			for (int i = 0; i < re_array.length(); i++) {
				ItemDetail one = new ItemDetail();
				JSONObject item_info = re_array.getJSONObject(i);
				// Every file field except fileName falls back to "-" when null or empty; fileName
				// falls back to "" instead, so an unnamed file shows nothing rather than a dash.
				one.setAdminId(getStringOrDash(item_info, "adminId"));
				one.setApplyId(getStringOrDash(item_info, "applyId"));
				one.setCreateDt(getStringOrDash(item_info, "createDt"));
				one.setFileName(getStringOrEmpty(item_info, "fileName"));
				one.setId(getStringOrDash(item_info, "id"));
				one.setItemId(getStringOrDash(item_info, "itemId"));
				one.setOldName(getStringOrDash(item_info, "oldName"));
				one.setUpdateDt(getStringOrDash(item_info, "updateDt"));
				ud_item_list.add(one);
			}
			outputentity.setItems(ud_item_list);
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获取放款流程列表 */
	public static LoanItemListEntity parseLoanItemList(String s_result) {
		LoanItemListEntity outputentity = new LoanItemListEntity();
		try {
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// phone, applyId and canUpload are top-level keys; each becomes "-" when null, absent
			// or empty, and canUpload is kept as text rather than turned into a boolean.
			outputentity.setPhone(getStringOrDash(obj, "phone"));
			outputentity.setApplyId(getStringOrDash(obj, "applyId"));
			outputentity.setCanUpload(getStringOrDash(obj, "canUpload"));
			// Each element of "items" becomes one KeyValueEntry in array order; a non-object
			// element makes getJSONObject throw and the catch drop the list altogether.
			JSONArray re_array = obj.getJSONArray("items");
			ArrayList<KeyValueEntry> ud_item_list = new ArrayList<KeyValueEntry>();
			for (int i = 0; i < re_array.length(); i++) {
				KeyValueEntry one = new KeyValueEntry();
				JSONObject item_info = re_array.getJSONObject(i);
				one.setCreateDt(getStringOrDash(item_info, "createDt"));
				one.setDemandDesc(getStringOrDash(item_info, "demandDesc"));
				one.setDemandName(getStringOrDash(item_info, "demandName"));
				// fileNum is the only numeric field: a value of "3" is stored as 3, while an
				// absent, null or empty value is stored as 0 by getIntOrZero.
				one.setCount(getIntOrZero(item_info, "fileNum"));
				one.setId(getStringOrDash(item_info, "id"));
				one.setOrderDisp(getStringOrDash(item_info, "orderDisp"));
				one.setUpdateDt(getStringOrDash(item_info, "updateDt"));
				ud_item_list.add(one);
			}
			outputentity.setItems(ud_item_list);
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 申请贷款 */
	public static ApplyLoanEntity parseApplyLoan(String s_result) {
		ApplyLoanEntity outputentity = new ApplyLoanEntity();
		try {
			// This response counts as successful only when return_code is the text "Y", not "0";
			// any other code stores return_msg and stops here.
			if (!checkYesReturnCode(s_result, outputentity))
				return outputentity;
			// applyId is read with getString, so an absent key throws and the entity ends up with
			// the "Y" code but the fallback message and no id.
			JSONObject obj = new JSONObject(s_result);
			// 申请id
			outputentity.setApplyId(obj.getString("applyId"));
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得用户信息 */
	public static UserInfoEntity parseUserInfo(String s_result) {
		UserInfoEntity outputentity = new UserInfoEntity();
		try {
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// All user fields live under the nested "userInfo" object and each one falls back to
			// "" when null, absent or empty.
			JSONObject userInfo = obj.getJSONObject("userInfo");
			// 用户来源
			outputentity.setComefrom(getStringOrEmpty(userInfo, "comefrom"));
			// 电子邮箱
			outputentity.setEmail(getStringOrEmpty(userInfo, "email"));
			// 性别
			outputentity.setGender(getStringOrEmpty(userInfo, "gender"));
			// 姓名
			outputentity.setRealname(getStringOrEmpty(userInfo, "realname"));
			// 年龄
			outputentity.setAge(getStringOrEmpty(userInfo, "age"));
			// 用户id
			outputentity.setUserId(getStringOrEmpty(userInfo, "userId"));
			// 职业
			outputentity.setOccupation(getStringOrEmpty(userInfo, "occupation"));
			// 婚世
			outputentity.setMarital(getStringOrEmpty(userInfo, "marital"));
			// 手机号
			outputentity.setPhone(getStringOrEmpty(userInfo, "phone"));
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 提交用户信息 */
	public static UserInfoEntity parseUserInfoStatus(String s_result) {
		UserInfoEntity outputentity = new UserInfoEntity();
		try {
			// Only the status matters for a submit: the entity carries the return code and, on
			// failure, return_msg, and no user fields are filled in.
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 查询关注状态 */
	public static FocusEntity parseFocus(String s_result) {
		FocusEntity outputentity = new FocusEntity();
		try {
			// Whether the check passes or fails the same entity is returned, so the boolean only
			// decides whether to stop early and nothing follows it here.
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 完成测评 */
	public static FinishExamEntity parseFinishExam(String s_result) {
		FinishExamEntity outputentity = new FinishExamEntity();
		try {
			// Same "Y" success rule and required applyId as the loan application parser above.
			if (!checkYesReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// 申请id
			outputentity.setApplyId(obj.getString("applyId"));
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 开始测评 */
	public static ExamEntity parseExam(String s_result) {
		ExamEntity outputentity = new ExamEntity();
		try {
			// 返回码不论成功与否都继续解析
			checkReturnCode(s_result, outputentity);
			// The result of checkReturnCode is ignored on purpose by this method: even with a
			// non-"0" code the entity keeps that code and return_msg, and parsing still goes on to
			// read the assessment data.
			JSONObject obj = new JSONObject(s_result);
			// "syPhysicalApp" must be present even on a failed code; if it is absent the catch
			// overwrites the server's message with the fallback one.
			JSONArray assessments = obj.getJSONArray("syPhysicalApp");
			// An empty array is not an error: the method returns with only the status fields set
			// and every range and rate left at its default.
			if (assessments.length() > 0) {
				// Only the first assessment is read; any further elements are ignored, and each
				// field below is required, so one absent key stops the rest from being set.
				JSONObject assessment = assessments.getJSONObject(0);
				// 最低额度
				outputentity.setCreditRangeMin(assessment.getString("creditRangeMin"));
				// 最高额度
				outputentity.setCreditRangeMax(assessment.getString("creditRangeMax"));
				// 最低典价
				outputentity.setPawnRangeMin(assessment.getString("pawnRangeMin"));
				// 最高典当
				outputentity.setPawnRangeMax(assessment.getString("pawnRangeMax"));
				// 信用折扣
				outputentity.setCreditSRate(assessment.getString("creditSRate"));
				// 典当折扣
				outputentity.setPawnSRate(assessment.getString("pawnSRate"));
				// 年龄区间
				outputentity.setPlAgeInter(assessment.getString("plAgeInter"));
				// 拥有财产
				outputentity.setPlAssetPast(assessment.getString("plAssetPast"));
				// 联系人
				outputentity.setPlContact(assessment.getString("plContact"));
				// 期望额度
				outputentity.setPlHopeAmount(assessment.getString("plHopeAmount"));
				// 证件类型
				outputentity.setPlId(assessment.getString("plId"));
				// 婚姻状况
				outputentity.setPlMarital(assessment.getString("plMarital"));
				// 月收入
				outputentity.setPlMonthIncome(assessment.getString("plMonthIncome"));
				// 产权
				outputentity.setPlassetIn(assessment.getString("plassetIn"));
				// 联系电话
				outputentity.setPlPhone(assessment.getString("plPhone"));
			}
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 修改密码 */
	public static ChangePwdEntity parseChangePwd(String s_result) {
		ChangePwdEntity outputentity = new ChangePwdEntity();
		try {
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// loginInfo is stored as raw text exactly as the server sent it, and its absence after
			// a "0" code gives the fallback message.
			outputentity.setLoginInfo(obj.getString("loginInfo"));
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 重置密码 */
	public static ResetPwdEntity parseResetPwd(String s_result) {
		ResetPwdEntity outputentity = new ResetPwdEntity();
		try {
			// A reset gives no data back; the entity only reports the code and, on failure, the
			// server message.
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 查询注册状态 */
	public static RegEntity parseRegStatus(String s_result) {
		RegEntity outputentity = new RegEntity();
		try {
			// Only the registration status is read from this response, unlike parseReg further
			// down, which also reads the user id.
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 发送验证码 */
	public static SendVerficationEntity parseSendVerification(String s_result) {
		SendVerficationEntity outputentity = new SendVerficationEntity();
		try {
			// The verification send reports status only; no code or payload is taken from the
			// response.
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 登录 */
	public static LoginEntity parseLogin(String s_result) {
		LoginEntity outputentity = new LoginEntity();
		try {
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// Same handling as parseChangePwd: loginInfo is required and kept as text.
			outputentity.setLoginInfo(obj.getString("loginInfo"));
		} catch (Exception ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得行类详情 */
	public static InvestDetailEntity parseInvestDetail(String s_result) {
		InvestDetailEntity outputentity = new InvestDetailEntity();
		try {
			// Every field in this method is read with getString, so any absent key throws; because
			// the catch only handles JSONException, any other exception type leaves the method.
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// baseInfo is an array, but only element 0 is used; an empty array throws and nothing
			// below it is set.
			JSONArray re_array = obj.getJSONArray("baseInfo");
			JSONObject one = re_array.getJSONObject(0);
			ProductInfo pInfo = new ProductInfo();
			// 理财产品id
			pInfo.setFinancialId(one.getString("financialId"));
			// 理财产品名称
			pInfo.setFinancialProductName(one.getString("financialProductName"));
			// 理财产品编号
			pInfo.setFinancialProductCode(one.getString("financialProductCode"));
			// 币种
			pInfo.setCurrency(one.getString("currency"));
			// 所属银行
			pInfo.setBank(one.getString("bank"));
			// 策略类型
			pInfo.setProductType(one.getString("productType"));
			// 保障与否
			pInfo.setIsCapitalPreservation(one.getString("isCapitalPreservation"));
			// 是否委托管理
			pInfo.setEntrustManagement(one.getString("entrustManagement"));
			// 收益率
			pInfo.setProfit(one.getString("profit"));
			// 销售期限开始
			pInfo.setSalesDateStart(one.getString("salesDateStart"));
			// 销售期限结束
			pInfo.setSalesDateEnd(one.getString("salesDateEnd"));
			// 收益期限开始
			pInfo.setProfitDateStart(one.getString("profitDateStart"));
			// 收益期限结束
			pInfo.setProfitDateEnd(one.getString("profitDateEnd"));
			// 投资起点
			pInfo.setAmountInvestment(one.getString("amountInvestment"));
			// 产品销售区域
			pInfo.setAreaName(one.getString("areaName"));
			// The three sections are set one after another, so a failure in "explain" or
			// "condition" leaves baseInfo already stored on the entity next to the fallback
			// message.
			outputentity.setBaseInfo(pInfo);
			// Like baseInfo, explain is read from element 0 of an array and must have at least one
			// element.
			JSONArray explain = obj.getJSONArray("explain");
			JSONObject explainItem = explain.getJSONObject(0);
			BankAccount explainInfo = new BankAccount();
			// 理财产品id
			explainInfo.setFinancialId(explainItem.getString("financialId"));
			// 投资标的
			explainInfo.setInvestmentTarget(explainItem.getString("investmentTarget"));
			// 最高收益率
			explainInfo.setHighestIncome(explainItem.getString("highestIncome"));
			// 实际收益率
			explainInfo.setActualIncome(explainItem.getString("actualIncome"));
			// 投资标的描述
			explainInfo.setInvestmentTargetDesc(explainItem.getString("investmentTargetDesc"));
			// 风险提示
			explainInfo.setRiskTip(explainItem.getString("riskTip"));
			outputentity.setExplain(explainInfo);
			// The condition object is created before its array is read, but it is only set on the
			// entity at the end, after every one of its fields has been read.
			LoanRecord conditionInfo = new LoanRecord();
			JSONArray condition = obj.getJSONArray("condition");
			JSONObject conditionItem = condition.getJSONObject(0);
			// 理财产品id
			conditionInfo.setFinancialId(conditionItem.getString("financialId"));
			// 托管费
			conditionInfo.setManagementFee(conditionItem.getString("managementFee"));
			// 水单查询方式
			conditionInfo.setBilInquiryWay(conditionItem.getString("bilInquiryWay"));
			// 是否触及自动止损
			conditionInfo.setIsAutoTermination(conditionItem.getString("isAutoTermination"));
			// 自动止损条件
			conditionInfo.setAutoTerminationCondition(conditionItem.getString("autoTerminationCondition"));
			// 是否触及银行止损
			conditionInfo.setIsAutoTerminationByBank(conditionItem.getString("isAutoTerminationByBank"));
			// 银行止损条件
			conditionInfo.setBankTerminationCondition(conditionItem.getString("bankTerminationCondition"));
			// 是否提前赎回
			conditionInfo.setIsEarlyRedemption(conditionItem.getString("isEarlyRedemption"));
			// 提前赎回条件
			conditionInfo.setEarlyRedemptionCondition(conditionItem.getString("earlyRedemptionCondition"));
			// 理财收益发放期限
			conditionInfo.setProfitPayLimitTime(conditionItem.getString("profitPayLimitTime"));
			// When this line is reached all three sections were found and fully read.
			outputentity.setCondition(conditionInfo);
			
		} catch (JSONException ee) {
			// Unlike the earlier parsers, this catch handles only JSONException; the same narrower
			// catch is used by the rest of the parse methods below.
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得行列列表 */
	public static InvestEntity parseInvestList(String s_result) {
		InvestEntity outputentity = new InvestEntity();
		try {
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// Here the list sits at the top level under "contents", while parseInvest below reads
			// it from inside a "result" object and also reads paging data.
			JSONArray re_array = obj.getJSONArray("contents");
			ArrayList<UserAddress> ud_item_list = new ArrayList<UserAddress>();
			for (int i = 0; i < re_array.length(); i++) {
				JSONObject one = re_array.getJSONObject(i);
				UserAddress pInfo = new UserAddress();
				//理财产品id
				pInfo.setFinancialId(one.getString("financialId"));
				//理财产品名称
				pInfo.setFinancialProductName(one.getString("financialProductName"));
				//银行
				pInfo.setBank(one.getString("bank"));
				//销售状态
				pInfo.setSalesStatus(one.getString("salesStatus"));
				//年收益率最小利率
				pInfo.setYearProfitMinRate(one.getString("yearProfitMinRate"));
				//年收益率最大利率
				pInfo.setYearProfitMaxRate(one.getString("yearProfitMaxRate"));
				//投资起点
				pInfo.setStartSalesAmount(one.getString("startSalesAmount"));
				ud_item_list.add(pInfo);
			}
			// The list is set only after every element was read; one element with an absent key
			// throws and the entity gets no list at all.
			outputentity.setInvestList(ud_item_list);
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得行类列表 */
	public static InvestEntity parseInvest(String s_result) {
		InvestEntity outputentity = new InvestEntity();
		try {
			// The paged list response uses result_msg for its error text, so it is checked with
			// checkResultCode.
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			/* 内容列表 */
			JSONArray re_array = obj.getJSONObject("result").getJSONArray("contents");
			// The list items have the same fields as parseInvestList plus "top", which is required
			// here.
			ArrayList<UserAddress> ud_item_list = new ArrayList<UserAddress>();
			for (int i = 0; i < re_array.length(); i++) {
				JSONObject one = re_array.getJSONObject(i);
				UserAddress pInfo = new UserAddress();
				//理财产品id
				pInfo.setFinancialId(one.getString("financialId"));
				//理财产品名称
				pInfo.setFinancialProductName(one.getString("financialProductName"));
				//银行
				pInfo.setBank(one.getString("bank"));
				//销售状态
				pInfo.setSalesStatus(one.getString("salesStatus"));
				//年收益率最小利率
				pInfo.setYearProfitMinRate(one.getString("yearProfitMinRate"));
				//年收益率最大利率
				pInfo.setYearProfitMaxRate(one.getString("yearProfitMaxRate"));
				//投资起点
				pInfo.setStartSalesAmount(one.getString("startSalesAmount"));
				//置顶
				pInfo.setTop(one.getString("top"));
				ud_item_list.add(pInfo);
			}
			outputentity.setInvestList(ud_item_list);

			// Paging data is an array under result.page, and only its first element is read; for
			// example {"totalCount":"42","pageTotal":"5","pageNo":"1","pageSize":"10"} sets those
			// four numbers through AppUtils.parseIntSafe, while isFirstPage and isLastPage stay
			// text.
			JSONArray pages = obj.getJSONObject("result").getJSONArray("page");
			JSONObject page = pages.getJSONObject(0);
			/* 是否最后一页标识 */
			outputentity.setIsLastPage(page.getString("isLastPage"));
			/* 总记录数*/
			outputentity.setTotalCount(AppUtils.parseIntSafe(page.getString("totalCount")));
			/* 总页数*/
			outputentity.setPageTotal(AppUtils.parseIntSafe(page.getString("pageTotal")));
			/* 当前页数 */
			outputentity.setPageNo(AppUtils.parseIntSafe(page.getString("pageNo")));
			/* 每页显示条数 */
			outputentity.setPageSize(AppUtils.parseIntSafe(page.getString("pageSize")));
			/* 是否第一页标识 */
			outputentity.setIsFirstPage(page.getString("isFirstPage"));
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得理财详情 */
	public static FinanceDetailEntity parseFinanceDetail(String s_result) {
		FinanceDetailEntity outputentity = new FinanceDetailEntity();
		try {
			// The detail fields sit in one "content" object, not in an array, and every field is
			// required.
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			JSONObject content = obj.getJSONObject("content");
			/* 标题 id*/
			outputentity.setContentId(content.getString("contentId"));
			/* 标题 */
			outputentity.setTitle(content.getString("title"));
			/* 内容 */
			outputentity.setTxt(content.getString("txt"));
			/* 主题图片 */
			outputentity.setContentImg(content.getString("contentImg"));
			/* 内容描述 */
			outputentity.setDescription(content.getString("description"));
			/* 发布日期 */
			outputentity.setReleaseDate(content.getString("releaseDate"));
			/* 来源 */
			outputentity.setOrigin(content.getString("origin"));
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得理财列表 */
	public static FinanceEntity parseFinance(String s_result) {
		FinanceEntity outputentity = new FinanceEntity();
		try {
			// The same paged layout as parseInvest: items under result.contents, paging under
			// result.page.
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			/* 内容列表 */
			JSONArray re_array = obj.getJSONObject("result").getJSONArray("contents");
			ArrayList<ContactInfo> ud_item_list = new ArrayList<ContactInfo>();
			for (int i = 0; i < re_array.length(); i++) {
				JSONObject one = re_array.getJSONObject(i);
				ContactInfo content = new ContactInfo();
				/* 标题 id*/
				content.setContentId(one.getString("contentId"));
				/* 标题 */
				content.setTitle(one.getString("title"));
				/* 内容描述 */
				content.setDesc(one.getString("desc"));
				/* 标题图片 */
				content.setTitleImg(one.getString("titleImg"));
				ud_item_list.add(content);
			}
			outputentity.setItems(ud_item_list);

			// Same paging rules as parseInvest, except the page number goes to setPageNumber on
			// this entity.
			JSONArray pages = obj.getJSONObject("result").getJSONArray("page");
			JSONObject page = pages.getJSONObject(0);
			/* 是否最后一页标识 */
			outputentity.setIsLastPage(page.getString("isLastPage"));
			/* 总记录数*/
			outputentity.setTotalCount(AppUtils.parseIntSafe(page.getString("totalCount")));
			/* 总页数*/
			outputentity.setPageTotal(AppUtils.parseIntSafe(page.getString("pageTotal")));
			/* 当前页数 */
			outputentity.setPageNumber(AppUtils.parseIntSafe(page.getString("pageNo")));
			/* 每页显示条数 */
			outputentity.setPageSize(AppUtils.parseIntSafe(page.getString("pageSize")));
			/* 是否第一页标识 */
			outputentity.setIsFirstPage(page.getString("isFirstPage"));
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得我申请贷款列表列表 */
	public static MyLoanListEntity parseMyLoanList(String s_result) {
		MyLoanListEntity outputentity = new MyLoanListEntity();
		try {
			// This list is read from the top-level "applyHistorys" array, without a "result"
			// wrapper or paging data.
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);

			JSONArray re_array = obj.getJSONArray("applyHistorys");
			ArrayList<MemberProfile> ud_item_list = new ArrayList<MemberProfile>();
			for (int i = 0; i < re_array.length(); i++) {
				JSONObject item = re_array.getJSONObject(i);
				// Each history entry uses "-" for null or empty text; currTime is only set when
				// present, and currentFlag is true only when current_flag is exactly the text
				// "true", so "-" from an absent key, "false" or "1" all give false.
				MemberProfile loan = new MemberProfile();
				// 申请id
				loan.setApplyId(getStringOrDash(item, "applyId"));
				// 申请金额
				loan.setApplyAmount(getStringOrDash(item, "applyAmount"));
				// 申请时间
				if (!item.isNull("currTime"))
					loan.setCurrTime(getStringOrDash(item, "currTime"));
				// 联系人
				loan.setLinkman(getStringOrDash(item, "linkman"));
				// 联系电话
				loan.setLinkPhone(getStringOrDash(item, "linkPhone"));
				// 贷款类型
				loan.setLoanType(getStringOrDash(item, "loanType"));
				// 当前状态
				loan.setStatusText(getStringOrDash(item, "statusText"));
				// 银行
				loan.setBank(getStringOrDash(item, "bank"));
				// 贷款形式
				loan.setLoanFormName(getStringOrDash(item, "loanFormName"));

				// 当前标识
				if ("true".equals(getStringOrDash(item, "current_flag")))
					loan.setCurrentFlag(true);
				else
					loan.setCurrentFlag(false);
				ud_item_list.add(loan);
			}
			// An empty "applyHistorys" array gives an empty list, which is still set on the
			// entity.
			outputentity.setLoanList(ud_item_list);

		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得贷款产品详情 */
	public static LoanDetailEntity parseLoanDetail(String s_result) {
		LoanDetailEntity outputentity = new LoanDetailEntity();
		try {
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// Every text field falls back to "-" except tableName at the end, which is read with
			// getString, so an absent tableName throws after all other fields are set; material is
			// passed through AppUtils.stripHtmlTags before it is stored.
			JSONObject content = obj.getJSONObject("content");
			//产品id
			outputentity.setProductId(getStringOrDash(content, "productId"));
			//产品名称
			outputentity.setProName(getStringOrDash(content, "proName"));
			//产品图片
			outputentity.setProductTitlePic(getStringOrDash(content, "productTitlePic"));
			//所属地区名称 
			outputentity.setAreaName(getStringOrDash(content, "areaName"));
			//所属地区编码
			outputentity.setAreaId(getStringOrDash(content, "areaId"));
			//模块id
			outputentity.setCategoryId(getStringOrDash(content, "categoryId"));
			//模块名称
			outputentity.setCategoryName(getStringOrDash(content, "categoryName"));
			//父模块id
			outputentity.setParentCategoryId(getStringOrDash(content, "parentCategoryId"));
			//父模块名称
			outputentity.setParentCategoryName(getStringOrDash(content, "parentCategoryName"));
			//贷款机构ID
			outputentity.setLoanInstitutionId(getStringOrDash(content, "loanInstitutionId"));
			//贷款机构名称
			outputentity.setLoanInstitutionName(getStringOrDash(content, "loanInstitutionName"));
			//产品特色
			outputentity.setProPosition(getStringOrDash(content, "proPosition"));
			//还款方式
			outputentity.setPayMethod(getStringOrDash(content, "payMethod"));
			//办理时间
			outputentity.setHandleTime(getStringOrDash(content, "handleTime"));
			//申请条件说明
			outputentity.setEligibilityCriteria(getStringOrDash(content, "eligibilityCriteria"));
			//资料准备
			outputentity.setMaterial(AppUtils.stripHtmlTags(getStringOrDash(content, "material")));
			// 起贷金额
			outputentity.setLoanMinAmount(getStringOrDash(content, "loanMinAmount"));
			// 贷款额度上限
			outputentity.setLoanMaxAmount(getStringOrDash(content, "loanMaxAmount"));
			//贷款期限
			outputentity.setLoanLimitTime(getStringOrDash(content, "loanLimitTime"));
			//额外说明表名
			outputentity.setTableName(content.getString("tableName"));
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得产品列表 */
	public static final ProductEntity parseProduct(String s_result) {
		ProductEntity outputentity = new ProductEntity();
		try {
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			/* 内容列表 */
			JSONArray re_array = obj.getJSONObject("result").getJSONArray("contents");
			// Each element is mapped to an ItemSummary whose id comes from "productId" and whose
			// title comes from "proName"; all of the keys are required.
			ArrayList<ItemSummary> ud_item_list = new ArrayList<ItemSummary>();
			for (int i = 0; i < re_array.length(); i++) {

				ItemSummary product = new ItemSummary();
				JSONObject one = re_array.getJSONObject(i);
				/* 产品id */
				product.setId(one.getString("productId"));
				/* 产品名称 */
				product.setTitle(one.getString("proName"));
				/* 产品特色 */
				product.setProductFeatures(one.getString("productFeatures"));
				/* 产品图片 */
				product.setProductTitlePic(one.getString("productTitlePic"));
				/* 贷款机构名称 */
				product.setLoanInstitutionName(one.getString("loanInstitutionName"));
				/* 贷款额度下限 */
				product.setLoanMinAmount(one.getString("loanMinAmount"));
				// 贷款额度上限
				product.setLoanMaxAmount(one.getString("loanMaxAmount"));
				ud_item_list.add(product);
			}
			outputentity.setProductList(ud_item_list);

			// Paging is read as in parseInvest and goes to setPageNo on this entity.
			JSONArray pages = obj.getJSONObject("result").getJSONArray("page");
			JSONObject page = pages.getJSONObject(0);
			/* 是否最后一页标识 */
			outputentity.setIsLastPage(page.getString("isLastPage"));
			/* 总记录数 */
			outputentity.setTotalCount(AppUtils.parseIntSafe(page.getString("totalCount")));
			/* 总页数 */
			outputentity.setPageTotal(AppUtils.parseIntSafe(page.getString("pageTotal")));
			/* 当前页数 */
			outputentity.setPageNo(AppUtils.parseIntSafe(page.getString("pageNo")));
			/* 每页显示条数 */
			outputentity.setPageSize(AppUtils.parseIntSafe(page.getString("pageSize")));
			/* 是否第一页标识 */
			outputentity.setIsFirstPage(page.getString("isFirstPage"));
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得贷款类型列表 */
	public static final loanTypesEntity parseLoanTypes(String s_result) {
		loanTypesEntity outputentity = new loanTypesEntity();
		try {
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// loanTypes is split into two parallel arrays with one slot per element, so
			// loanTypes[i] and loanNames[i] describe the same entry; for example
			// [{"loanType":"1","loanName":"A"}] gives ["1"] and ["A"].
			JSONArray re_array = obj.getJSONArray("loanTypes");
			outputentity.setLoanTypes(getStringArray(re_array, "loanType"));
			outputentity.setLoanNames(getStringArray(re_array, "loanName"));
		
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 获得区域列表 */
	public static final AreaEntity parseArea(String s_result) {
		AreaEntity outputentity = new AreaEntity();
		try {
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			JSONArray re_array = obj.getJSONArray("main_areas");
			// Three parallel arrays are built from "main_areas", so index i in areaIds, areaNames
			// and parentIds refers to the same area.
			outputentity.setAreaIds(getStringArray(re_array, "areaId"));
			outputentity.setAreaNames(getStringArray(re_array, "areaName"));
			outputentity.setParentIds(getStringArray(re_array, "parentId"));
		
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/**
	 * Reads return_code as text and stores it on the entity; returns true only when it equals "0",
	 * and otherwise stores return_msg and returns false.
	 */
	public static boolean checkReturnCode(String response, BaseEntity outputentity) {
		boolean outValue = false;
		try {
			JSONObject obj = new JSONObject(response);
			// An absent return_code throws and is caught below, so the entity gets no code, only
			// the fallback message, and the method returns false.
			String returnCode = obj.getString("return_code");
			outputentity.setReturnCode(returnCode);
			// The compare is on text, so a code of "00" or " 0" counts as failure; for example
			// {"return_code":"1","return_msg":"x"} returns false with message "x".
			if (!"0".equals(returnCode)) {
				// When the code is not "0" but return_msg is absent, this throws after the code
				// was already stored, so the entity ends up with that code and the fallback
				// message.
				String errormsg = obj.getString("return_msg");
				outputentity.setReturnMessage(errormsg);
			} else {
				outValue = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outValue;
	}
	
	/**
	 * Same success rule as checkReturnCode, but the error text comes from result_msg;
	 * {"return_code":"1","return_msg":"x"} therefore gets the fallback message here, not "x".
	 */
	public static boolean checkResultCode(String response, BaseEntity outputentity) {
		boolean outValue = false;
		try {
			JSONObject obj = new JSONObject(response);
			String returnCode = obj.getString("return_code");
			outputentity.setReturnCode(returnCode);
			if (!"0".equals(returnCode)) {
				// An absent result_msg is handled like an absent return_msg in checkReturnCode:
				// the code stays stored and the fallback message is set.
				String errormsg = obj.getString("result_msg");
				outputentity.setReturnMessage(errormsg);
			} else {
				outValue = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outValue;
	}
	
	/**
	 * Same flow as checkReturnCode, but success is the text "Y"; a "0" code counts as failure
	 * here.
	 */
	public static boolean checkYesReturnCode(String response, BaseEntity outputentity) {
		boolean outValue = false;
		try {
			JSONObject obj = new JSONObject(response);
			String returnCode = obj.getString("return_code");
			outputentity.setReturnCode(returnCode);
			// The compare is case-sensitive, so "y" or "yes" fails and return_msg is read.
			if (!"Y".equals(returnCode)) {
				String errormsg = obj.getString("return_msg");
				outputentity.setReturnMessage(errormsg);
			} else {
				outValue = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outValue;
	}
	/** 获得公共数据 */
	public static PubDataEntity parsePubData(String s_result) {
		// The public data arrays are all under one "publicdata" object, and each is turned into an
		// id array and a name array of the same length.
		PubDataEntity outputentity = new PubDataEntity();
		try {
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);

			// The variable holds the "publicdata" object, not an array; the four arrays below are
			// read from it in order, so a missing one leaves the earlier pairs set on the entity.
			JSONObject re_array = obj.getJSONObject("publicdata");
			JSONArray userTypes = re_array.getJSONArray("userTypes");
			outputentity.setUserTypeIds(getStringArray(userTypes, "id"));
			outputentity.setUserTypeNames(getStringArray(userTypes, "name"));
			
			JSONArray loanTypes = re_array.getJSONArray("loanTypes");
			outputentity.setLoanTypeIds(getStringArray(loanTypes, "id"));
			outputentity.setLoanTypeNames(getStringArray(loanTypes, "name"));
			
			JSONArray payMethods = re_array.getJSONArray("payMethods");
			outputentity.setPayMethodIds(getStringArray(payMethods, "id"));
			outputentity.setPayMethodNames(getStringArray(payMethods, "name"));
			
			JSONArray mechanisms = re_array.getJSONArray("mechanisms");
			outputentity.setMechanismIds(getStringArray(mechanisms, "id"));
			outputentity.setMechanismNames(getStringArray(mechanisms, "name"));
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
	
	/** 取出数组中每个对象的指定字段 */
	public static final String[] getStringArray(JSONArray array, String key) {
		// The result has one slot per array element, in array order, so arrays built from the same
		// JSONArray can be indexed together.
		String[] labels = new String[array.length()];
		for (int i = 0; i < array.length(); i++) {
			// opt returns the element without throwing when the index is in range; the cast
			// assumes each element is a JSON object.
			JSONObject item = (JSONObject) array.opt(i);
			try {
				// When an element lacks the key the exception is logged and this slot stays null,
				// while the remaining elements are still read.
				labels[i] = item.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return labels;
	}
	/**
	 * 获取一个String类型，如果为空则返回字符串"-"
	 */
	public static String getStringOrDash(JSONObject jobj, String label) throws JSONException {
		// "-" is returned both when the key is absent or JSON null and when AppUtils.isEmpty
		// reports the text empty; for example a value of "" gives "-" while "abc" is returned
		// unchanged.
		String strOut = "-";
		// isNull is true both for a missing key and for an explicit JSON null, so both cases skip
		// getString and keep the default.
		if (!jobj.isNull(label)) {
			strOut = jobj.getString(label);
			// An empty string from the server is replaced by "-" as well, so callers never get an
			// empty value from this method.
			if (AppUtils.isEmpty(strOut)) {
				strOut = "-";
			}
		}
		return strOut;
	}
	
	/**
	 * 获取一个String类型，如果为空则返回空字符串
	 */
	public static String getStringOrEmpty(JSONObject jobj, String label) throws JSONException {
		// Same rules as getStringOrDash but with "" as the default; the empty check keeps the
		// result on "" whatever AppUtils.isEmpty treats as empty.
		String strOut = "";
		if (!jobj.isNull(label)) {
			strOut = jobj.getString(label);
			if (AppUtils.isEmpty(strOut)) {
				strOut = "";
			}
		}
		return strOut;
	}
	/**
	 * 获取一个int类型，无值则返回0
	 */
	public static int getIntOrZero(JSONObject jobj, String label) throws JSONException {
		// Returns 0 for an absent, null or empty value and otherwise whatever
		// AppUtils.parseIntSafe gives for the text.
		int intOut = 0;
		if (!jobj.isNull(label)) {
			// The value is read as text first, so a number sent as a string such as "12" goes
			// through the same path as any other value.
			String strValue = jobj.getString(label);
			if (!AppUtils.isEmpty(strValue)) {
				intOut = AppUtils.parseIntSafe(strValue);
			}
		}
		return intOut;
	}
	/**
	 * Reads client update data from a "mobileClient" object after a result_msg-style status check;
	 * every field is required and kept as text, including the force flag and version.
	 */
	public static UpdateEntity parseUpdate(String s_result) {
		UpdateEntity outputentity = new UpdateEntity();
		try {
			if (!checkResultCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// A "0" code without "mobileClient" throws and gives the fallback message with no
			// update fields set.
			JSONObject item = obj.getJSONObject("mobileClient");
			// "更新说明",
			outputentity.setClientComment(item.getString("clientComment"));
			// 更新产品名,
			outputentity.setClientName(item.getString("clientName"));
			// "更新时间",
			outputentity.setClientUpdateDt(item.getString("clientUpdateDt"));
			// "强制更新",
			outputentity.setClientUpdateForce(item.getString("clientUpdateForce"));
			// "客户端版本号",
			outputentity.setClientVer(item.getString("clientVer"));
			// "更新地址
			outputentity.setClientUrl(item.getString("clientUrl"));
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}

	/**
	 * On success the user id and version are read from the nested "mu" object; muserId is stored
	 * as the entity's account.
	 */
	public static RegEntity parseReg(String s_result) {
		RegEntity outputentity = new RegEntity();
		try {
			// Uses the return_msg check, unlike parseUpdate just above, which uses result_msg.
			if (!checkReturnCode(s_result, outputentity))
				return outputentity;
			JSONObject obj = new JSONObject(s_result);
			// Both keys inside "mu" are required, and an absent "mu" or key stops parsing with the
			// fallback message.
			JSONObject mu = obj.getJSONObject("mu");
			// 用户ID
			outputentity.setAccount(mu.getString("muserId"));
			// 版本号
			outputentity.setClientVer(mu.getString("clientVer"));
		} catch (JSONException ee) {
			ee.printStackTrace();
			outputentity.setReturnMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38!");
		}
		return outputentity;
	}
}
