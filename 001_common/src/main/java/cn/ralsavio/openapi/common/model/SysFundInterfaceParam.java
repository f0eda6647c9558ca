/*
 * Holds one row of sys_fund_interface_param as a mutable bean with twelve annotated fields, using
 * the same field names and types as SysInterfaceJiaruiParam, each with a plain getter and setter.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * One parameter of a fund interface; a collection row has param_id "-1" and its children point to
 * it through parent_id.
 */
@Table("sys_fund_interface_param")
public class SysFundInterfaceParam extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	/**
	 * inface_id holds the id of the owning interface row as text; no object reference is kept.
	 */
	@Column
	private String inface_id;
	/**
	 * parent_id is a plain String, so the tree of parameters exists only as ids; building it from
	 * a list of rows is left to the caller, and a null parent_id is accepted.
	 */
	@Column
	private String parent_id;
	@Column
	private String param_id;
	@Column
	private String param_name;
	@Column
	private Integer pub_type;
	@Column
	private Integer param_type;
	/**
	 * is_null, is_in and is_out are boxed Integers, so a flag may be absent (null) as well as set;
	 * a test like getIs_in() == 1 throws NullPointerException when the flag is null.
	 */
	@Column
	private Integer is_null;
	@Column
	private Integer is_in;
	@Column
	private Integer is_out;
	@Column
	private Integer status;
	@Column
	private String memo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInface_id() {
		return inface_id;
	}

	public void setInface_id(String inface_id) {
		this.inface_id = inface_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getParam_id() {
		return param_id;
	}

	public void setParam_id(String param_id) {
		this.param_id = param_id;
	}

	public String getParam_name() {
		return param_name;
	}

	public void setParam_name(String param_name) {
		this.param_name = param_name;
	}

	public Integer getPub_type() {
		return pub_type;
	}

	public void setPub_type(Integer pub_type) {
		this.pub_type = pub_type;
	}

	public Integer getParam_type() {
		return param_type;
	}

	public void setParam_type(Integer param_type) {
		this.param_type = param_type;
	}

	public Integer getIs_null() {
		return is_null;
	}

	public void setIs_null(Integer is_null) {
		this.is_null = is_null;
	}

	public Integer getIs_in() {
		return is_in;
	}

	public void setIs_in(Integer is_in) {
		this.is_in = is_in;
	}

	public Integer getIs_out() {
		return is_out;
	}

	public void setIs_out(Integer is_out) {
		this.is_out = is_out;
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
}
