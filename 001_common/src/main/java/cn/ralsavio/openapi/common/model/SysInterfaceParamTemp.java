/*
 * Table-bound model of sys_interface_param_temp with accessors only. Except for row_num, every
 * column is a String, so flags and types stay as the sheet's text until some later step converts
 * them. Rows of one import share a temp_inface_id and collection members link to their head
 * through parent_id, so removing or re-keying a head row orphans its children.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * Staging row for one parameter of an imported interface sheet, kept as the sheet's text; children of a
 * collection have temp_inface_id "-1" and point to it through parent_id.
 */
@Table("sys_interface_param_temp")
public class SysInterfaceParamTemp extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	/**
	 * Sheet row the parameter came from; as a primitive int it reads 0 when never set, so 0 cannot
	 * tell an unset row from a real row 0.
	 */
	@Column
	private int row_num;
	@Column
	private String temp_inface_id;
	@Column
	private String parent_id;
	/**
	 * Kept exactly as typed in the sheet; no check here limits it to known values.
	 */
	@Column
	private String pub_type;
	@Column
	private String param_type;
	@Column
	private String param_name;
	@Column
	private String param_id;
	/**
	 * Flag text, not a Boolean; is_null, is_in and is_out must be compared as strings by whatever
	 * code reads them.
	 */
	@Column
	private String is_null;
	@Column
	private String is_in;
	@Column
	private String is_out;
	/**
	 * Free text from the sheet's last column; it may be null when the cell was empty.
	 */
	@Column
	private String memo;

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

	public String getTemp_inface_id() {
		return temp_inface_id;
	}

	public void setTemp_inface_id(String temp_inface_id) {
		this.temp_inface_id = temp_inface_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getPub_type() {
		return pub_type;
	}

	public void setPub_type(String pub_type) {
		this.pub_type = pub_type;
	}

	public String getParam_type() {
		return param_type;
	}

	public void setParam_type(String param_type) {
		this.param_type = param_type;
	}

	public String getParam_name() {
		return param_name;
	}

	public void setParam_name(String param_name) {
		this.param_name = param_name;
	}

	public String getParam_id() {
		return param_id;
	}

	public void setParam_id(String param_id) {
		this.param_id = param_id;
	}

	public String getIs_null() {
		return is_null;
	}

	public void setIs_null(String is_null) {
		this.is_null = is_null;
	}

	public String getIs_in() {
		return is_in;
	}

	public void setIs_in(String is_in) {
		this.is_in = is_in;
	}

	public String getIs_out() {
		return is_out;
	}

	public void setIs_out(String is_out) {
		this.is_out = is_out;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
