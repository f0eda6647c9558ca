/*
 * Holds one sys_interface_temp row, the table named by its @Table annotation: an interface entry
 * with number, name, description, two type columns, being_type, status and memo, linked to a fund
 * by sys_fund_id. Unlike the parameter models it has no create or update columns, and status is a
 * String rather than an Integer.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

@Table("sys_interface_temp")
public class SysInterfaceTemp extends BaseModel {

	/**
	 * Set to 1L; changing it breaks reading instances serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;
	@PrimaryKey.IDWORKER
	@Column
	private String id;
	/**
	 * Primitive int, so an unset row_num reads as 0 and cannot be told apart from an explicit 0.
	 */
	@Column
	private int row_num;
	@Column
	private String sys_fund_id;
	/**
	 * Also a primitive int: a missing fund_type is 0, never null.
	 */
	@Column
	private int fund_type;
	@Column
	private String inface_no;
	@Column
	private String inface_name;
	@Column
	private String inface_desc;
	/**
	 * inface_type and interface_type are separate columns; each setter writes only its own field.
	 */
	@Column
	private String inface_type;
	@Column
	private String interface_type;
	@Column
	private String being_type;
	@Column
	private String status;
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

	public String getSys_fund_id() {
		return sys_fund_id;
	}

	public void setSys_fund_id(String sys_fund_id) {
		this.sys_fund_id = sys_fund_id;
	}

	public int getFund_type() {
		return fund_type;
	}

	public void setFund_type(int fund_type) {
		this.fund_type = fund_type;
	}

	public String getInface_no() {
		return inface_no;
	}

	public void setInface_no(String inface_no) {
		this.inface_no = inface_no;
	}

	public String getInface_name() {
		return inface_name;
	}

	public void setInface_name(String inface_name) {
		this.inface_name = inface_name;
	}

	public String getInface_desc() {
		return inface_desc;
	}

	public void setInface_desc(String inface_desc) {
		this.inface_desc = inface_desc;
	}

	public String getInface_type() {
		return inface_type;
	}

	public void setInface_type(String inface_type) {
		this.inface_type = inface_type;
	}

	public String getInterface_type() {
		return interface_type;
	}

	public void setInterface_type(String interface_type) {
		this.interface_type = interface_type;
	}

	public String getBeing_type() {
		return being_type;
	}

	public void setBeing_type(String being_type) {
		this.being_type = being_type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
