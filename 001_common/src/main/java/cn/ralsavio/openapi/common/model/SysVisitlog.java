/*
 * Table-bound model of sys_visitlog whose only members are its columns and accessors. The request
 * is stored in two forms, request_param and request_param_encrypt, next to the encrypt and
 * merchant_encrypt values; nothing in the class ties these pairs together, so each one must be set
 * on its own. Timing is held in three separate columns: two Date fields and a Long. Here status is
 * a String, while the parameter models use Integer, so any filter on this column has to compare
 * text.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

import java.util.Date;

/**
 * One request received by the gateway, with its parameters, times and result.
 */
@Table("sys_visitlog")
public class SysVisitlog extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	@Column
	private String request_type;
	@Column
	private String request_param;
	@Column
	private String request_param_encrypt;
	/**
	 * Stored as text next to the two request forms; this class never checks that it agrees with
	 * request_param_encrypt.
	 */
	@Column
	private String encrypt;
	@Column
	private String interface_name;
	@Column
	private String interface_desc;
	/**
	 * Caller address as a plain String; no format is enforced here, and the setter accepts null.
	 */
	@Column
	private String visit_ip;
	@Column
	private String merchant_id;
	@Column
	private String merchant_encrypt;
	@Column
	private String fund_name;
	/**
	 * start_time, end_time and time are set independently; nothing here computes time from the two
	 * dates, so a writer that sets only the dates leaves time null.
	 */
	@Column
	private Date start_time;
	@Column
	private Date end_time;
	/**
	 * Boxed Long, so an unset duration is null rather than 0 and must be checked before unboxing.
	 */
	@Column
	private Long time;
	/**
	 * Text status, so a check written against the Integer codes used elsewhere has to compare
	 * strings here.
	 */
	@Column
	private String status;
	/**
	 * Outcome recorded for the request as text; its length and content depend on whatever the
	 * logging code puts here.
	 */
	@Column
	private String result;
	@Column
	private String memo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRequest_type() {
		return request_type;
	}

	public void setRequest_type(String request_type) {
		this.request_type = request_type;
	}

	public String getRequest_param() {
		return request_param;
	}

	public void setRequest_param(String request_param) {
		this.request_param = request_param;
	}

	public String getRequest_param_encrypt() {
		return request_param_encrypt;
	}

	public void setRequest_param_encrypt(String request_param_encrypt) {
		this.request_param_encrypt = request_param_encrypt;
	}

	public String getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(String encrypt) {
		this.encrypt = encrypt;
	}

	public String getInterface_name() {
		return interface_name;
	}

	public void setInterface_name(String interface_name) {
		this.interface_name = interface_name;
	}

	public String getInterface_desc() {
		return interface_desc;
	}

	public void setInterface_desc(String interface_desc) {
		this.interface_desc = interface_desc;
	}

	public String getVisit_ip() {
		return visit_ip;
	}

	public void setVisit_ip(String visit_ip) {
		this.visit_ip = visit_ip;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getMerchant_encrypt() {
		return merchant_encrypt;
	}

	public void setMerchant_encrypt(String merchant_encrypt) {
		this.merchant_encrypt = merchant_encrypt;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public Date getStart_time() {
		return start_time;
	}

	public void setStart_time(Date start_time) {
		this.start_time = start_time;
	}

	public Date getEnd_time() {
		return end_time;
	}

	public void setEnd_time(Date end_time) {
		this.end_time = end_time;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
