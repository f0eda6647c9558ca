/*
 * Holds one row of sys_inter_param_base_temp as a mutable bean with twelve annotated fields and a
 * getter and setter each; every field except row_num is a String.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * Staging row for one line of a parameter definition import, kept as the sheet's text until it is
 * checked and copied into sys_interface_param_base.
 */
@Table("sys_inter_param_base_temp")
public class SysInterParamBaseTemp extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	/**
	 * A primitive int, so it is 0 until set and can never be null; a row left unset cannot be told
	 * apart from one numbered 0.
	 */
	@Column
	private int row_num;
	@Column
	private String param_id;
	/**
	 * parent_id is text, as in the other parameter models, so this class checks no link to a
	 * parent row.
	 */
	@Column
	private String parent_id;
	@Column
	private String param_name;
	@Column
	private String param_desc;
	@Column
	private String data_type;
	@Column
	private String data_format;
	/**
	 * data_len and data_degree are text, so a value such as "10" is not checked to be a number
	 * here; converting it, and rejecting "abc", is left to whoever reads this row.
	 */
	@Column
	private String data_len;
	@Column
	private String data_degree;
	@Column
	private String version;
	/**
	 * status is a String, unlike the Integer status of SysFundInterfaceParam.
	 */
	@Column
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getRow_num() {
		return row_num;
	}

	public void setRow_num(int row_num) {
		this.row_num = row_num;
	}

	public String getParam_id() {
		return param_id;
	}

	public void setParam_id(String param_id) {
		this.param_id = param_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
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

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public String getData_format() {
		return data_format;
	}

	public void setData_format(String data_format) {
		this.data_format = data_format;
	}

	public String getData_len() {
		return data_len;
	}

	public void setData_len(String data_len) {
		this.data_len = data_len;
	}

	public String getData_degree() {
		return data_degree;
	}

	public void setData_degree(String data_degree) {
		this.data_degree = data_degree;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
