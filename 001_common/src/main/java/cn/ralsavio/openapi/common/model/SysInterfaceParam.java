/*
 * Holds one SYS_INTERFACE_PARAM row, the table named by its @Table annotation: a parameter tied to
 * an interface through interface_id. Next to param_name and param_desc it keeps a second pair,
 * fund_param_name and fund_param_desc, and it has no parent or date_format column, so these rows
 * carry no nesting of their own. All accessors store and return values unchanged, with no
 * validation.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

import java.math.BigDecimal;
import java.util.Date;

@Table("SYS_INTERFACE_PARAM")
public class SysInterfaceParam extends BaseModel {
	
	/**
	 * Fixed serialization version; if it changes, instances serialized under the old number can no
	 * longer be read back.
	 */
	private static final long serialVersionUID = 5122716436383376122L;
	@Column
	@PrimaryKey.IDWORKER
	private String id;
	/**
	 * A String like id; nothing in this class checks that it names an existing interface row.
	 */
	@Column
	private String interface_id;
	@Column //参数类型 1.请求参数 2.返回参数
	private Integer param_type;
	@Column
	private String param_name;
	@Column
	private String param_desc;
	/**
	 * Independent of param_name: setting one never updates the other, so the two can drift apart.
	 */
	@Column
	private String fund_param_name;
	@Column
	private String fund_param_desc;
	@Column
	private String data_type;
	/**
	 * Integer wrappers: null when unset, and negative values are accepted as given.
	 */
	@Column
	private Integer data_len;
	@Column
	private Integer data_degree;
	@Column
	private Integer is_null;
	@Column
	private String version;
	/**
	 * One Integer flag, where SysInterfaceGzzgParam has the is_out and is_in pair.
	 */
	@Column
	private Integer is_return;
	@Column //校验类型 1。身份证 2.邮箱
	private Integer validate_type;
	/**
	 * These codes differ from the status codes of SysInterfaceGzzgParam although both are Integer,
	 * so a value copied between the two models changes meaning.
	 */
	@Column //状态 0.禁用  1.默认 2.失败
	private Integer status;
	@Column
	private String memo;
	@Column
	private Date is_del;
	/**
	 * The audit user fields are BigDecimal while the row id is a String.
	 */
	@Column
	private BigDecimal create_by;
	@Column
	private Date create_date;
	@Column
	private BigDecimal update_by;
	@Column
	private Date update_date;
	
	/**
	 * Every field starts null, so a new instance has no key until setId is called.
	 */
	public SysInterfaceParam() {}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInterface_id() {
		return interface_id;
	}
	public void setInterface_id(String interface_id) {
		this.interface_id = interface_id;
	}
	public Integer getParam_type() {
		return param_type;
	}
	public void setParam_type(Integer param_type) {
		this.param_type = param_type;
	}
	public String getParam_name() {
		return param_name;
	}
	public void setParam_name(String param_name) {
		this.param_name = param_name;
	}
	public String getParam_desc() {
		return param_desc;
	}
	public void setParam_desc(String param_desc) {
		this.param_desc = param_desc;
	}
	public String getFund_param_name() {
		return fund_param_name;
	}
	public void setFund_param_name(String fund_param_name) {
		this.fund_param_name = fund_param_name;
	}
	public String getFund_param_desc() {
		return fund_param_desc;
	}
	public void setFund_param_desc(String fund_param_desc) {
		this.fund_param_desc = fund_param_desc;
	}
	public String getData_type() {
		return data_type;
	}
	public void setData_type(String data_type) {
		this.data_type = data_type;
	}
	public Integer getData_len() {
		return data_len;
	}
	public void setData_len(Integer data_len) {
		this.data_len = data_len;
	}
	public Integer getData_degree() {
		return data_degree;
	}
	public void setData_degree(Integer data_degree) {
		this.data_degree = data_degree;
	}
	public Integer getIs_null() {
		return is_null;
	}
	public void setIs_null(Integer is_null) {
		this.is_null = is_null;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public Integer getIs_return() {
		return is_return;
	}
	public void setIs_return(Integer is_return) {
		this.is_return = is_return;
	}
	public Integer getValidate_type() {
		return validate_type;
	}
	public void setValidate_type(Integer validate_type) {
		this.validate_type = validate_type;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	/**
	 * Hands back the stored Date object, not a copy; mutating it alters this model, and setIs_del
	 * keeps the caller's object the same way.
	 */
	public Date getIs_del() {
		return is_del;
	}
	public void setIs_del(Date is_del) {
		this.is_del = is_del;
	}
	public BigDecimal getCreate_by() {
		return create_by;
	}
	public void setCreate_by(BigDecimal create_by) {
		this.create_by = create_by;
	}
	public Date getCreate_date() {
		return create_date;
	}
	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
	public BigDecimal getUpdate_by() {
		return update_by;
	}
	public void setUpdate_by(BigDecimal update_by) {
		this.update_by = update_by;
	}
	public Date getUpdate_date() {
		return update_date;
	}
	public void setUpdate_date(Date update_date) {
		this.update_date = update_date;
	}
	
	
}
