/*
 * Table-bound model of sys_interface_param_base with no logic beyond column fields and accessors.
 * A definition can be found by two keys: the shown test expects the param base cache to answer
 * both under id and under param_id. Interface parameters are joined to their definition on
 * param_id, so two definitions sharing a param_id would both match one parameter. Numeric
 * attributes (data_type, data_len, data_degree, status) are boxed Integers, so an unset column
 * reads as null rather than 0, and callers that unbox them must check for null first.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * One parameter definition; forgin_id "0" is the platform's own set, otherwise the fund company id.
 */
@Table("sys_interface_param_base")
public class SysInterfaceParamBase extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	@Column
	private String forgin_id;
	@Column
	private String param_id;
	@Column
	private String parent_id;
	@Column
	private String param_name;
	@Column
	private String param_desc;
	/**
	 * Integer code rather than text; the shown mapping test stores 3 here, and a null means no
	 * type was set.
	 */
	@Column
	private Integer data_type;
	@Column
	private String data_format;
	@Column
	private Integer data_len;
	@Column
	private Integer data_degree;
	@Column
	private String version;
	/**
	 * Integer status; the shown tests set 1 on every definition they expect a look-up to find.
	 */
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

	public String getForgin_id() {
		return forgin_id;
	}

	public void setForgin_id(String forgin_id) {
		this.forgin_id = forgin_id;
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

	public Integer getData_type() {
		return data_type;
	}

	public void setData_type(Integer data_type) {
		this.data_type = data_type;
	}

	public String getData_format() {
		return data_format;
	}

	public void setData_format(String data_format) {
		this.data_format = data_format;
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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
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
