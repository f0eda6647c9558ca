/*
 * Holds one SYS_INTERFACE_GZZG_PARAM row, the table named by its @Table annotation: a parameter
 * tied to an interface through gzzg_inface_id that can sit under another parameter through
 * parent_id. Each field has a plain getter and setter with no checks, so any value, null included,
 * is kept as given. Codes and flags are Integer wrappers, so an unset one reads as null rather
 * than 0 and needs a null check before unboxing.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

import java.math.BigDecimal;
import java.util.Date;

@Table("SYS_INTERFACE_GZZG_PARAM")
public class SysInterfaceGzzgParam extends BaseModel {

	/**
	 * Pinned so Java serialization does not derive the version from the class shape; changing it
	 * makes instances serialized earlier fail to read.
	 */
	private static final long serialVersionUID = 4122713436323376122L;
	/**
	 * The key is a String, while create_by and update_by below are BigDecimal, so the two kinds of
	 * id cannot be passed for one another.
	 */
	@Column
	@PrimaryKey.IDWORKER
	private String id;
	//接口主表id
	@Column
	private String gzzg_inface_id;
	@Column //上一级参数id
	private String parent_id;
	@Column //参数类型 1.请求参数 2.返回参数
	private Integer param_type;
	@Column
	private String param_name;
	@Column
	private String param_desc;
	@Column
	private String data_type;
	@Column
	private String date_format;
	/**
	 * No range check: a negative length or degree passes through setData_len or setData_degree
	 * unchanged.
	 */
	@Column
	private Integer data_len;
	@Column
	private Integer data_degree;
	/**
	 * Integer rather than boolean, so it can hold null or any number; the class enforces no value
	 * set.
	 */
	@Column
	private Integer is_null;
	@Column
	private String version;
	@Column //是否向外输出
	private Integer is_out;
	@Column
	private Integer is_in;
	@Column //校验类型 1。身份证 2.邮箱
	private Integer validate_type;
	/**
	 * The listed codes are not enforced; setStatus accepts any Integer, null included.
	 */
	@Column //状态 0.草稿 1.预上线 2.正式上线 3.废止
	private Integer status;
	@Column
	private String memo;
	/**
	 * Typed as Date, unlike the Integer flags around it, so it holds a point in time rather than a
	 * 0 or 1.
	 */
	@Column
	private Date is_del;
	@Column
	private BigDecimal create_by;
	@Column
	private Date create_date;
	@Column
	private BigDecimal update_by;
	@Column
	private Date update_date;
	
	/**
	 * Leaves every field null, id included, until a setter fills it.
	 */
	public SysInterfaceGzzgParam() {}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGzzg_inface_id() {
		return gzzg_inface_id;
	}
	public void setGzzg_inface_id(String gzzg_inface_id) {
		this.gzzg_inface_id = gzzg_inface_id;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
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
	public String getDate_format() {
		return date_format;
	}
	public void setDate_format(String date_format) {
		this.date_format = date_format;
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
	public Integer getIs_out() {
		return is_out;
	}
	public void setIs_out(Integer is_out) {
		this.is_out = is_out;
	}
	public Integer getIs_in() {
		return is_in;
	}
	public void setIs_in(Integer is_in) {
		this.is_in = is_in;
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
	 * Returns the stored Date object itself, so a caller that mutates it also changes this model;
	 * the Date setters likewise keep the caller's object.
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
