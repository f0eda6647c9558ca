/*
 * Holds one row of sys_interface_mapping as a mutable bean with thirteen annotated fields and a
 * getter and setter each; jiarui_id, parent_id and fund_id hold the ids of other rows as text
 * rather than as object references.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * Maps a system interface to fund interfaces: an m_type 1 row is the parent, each m_type 2 row under
 * it is one fund interface step.
 */
@Table("sys_interface_mapping")
public class SysInterfaceMapping extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	@Column
	private String jiarui_id;
	/**
	 * parent_id points at another row of this same table by id; a row may hold null here, and
	 * nothing in the class checks that the parent exists.
	 */
	@Column
	private String parent_id;
	@Column
	private String fund_id;
	/**
	 * m_type is an Integer while mapping_type is a String; they are separate columns, and neither
	 * setter checks its value.
	 */
	@Column
	private Integer m_type;
	@Column
	private String mapping_type;
	@Column
	private String result_status;
	/**
	 * being_no, is_start, waiting_no and is_end are boxed Integers, each null until set; a test
	 * like getIs_start() == 1 throws NullPointerException on an unset row, so check for null or
	 * use Integer.valueOf(1).equals(...).
	 */
	@Column
	private Integer being_no;
	@Column
	private Integer is_start;
	@Column
	private Integer waiting_no;
	@Column
	private Integer is_end;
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

	public String getJiarui_id() {
		return jiarui_id;
	}

	public void setJiarui_id(String jiarui_id) {
		this.jiarui_id = jiarui_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getFund_id() {
		return fund_id;
	}

	public void setFund_id(String fund_id) {
		this.fund_id = fund_id;
	}

	public Integer getM_type() {
		return m_type;
	}

	public void setM_type(Integer m_type) {
		this.m_type = m_type;
	}

	public String getMapping_type() {
		return mapping_type;
	}

	public void setMapping_type(String mapping_type) {
		this.mapping_type = mapping_type;
	}

	public String getResult_status() {
		return result_status;
	}

	public void setResult_status(String result_status) {
		this.result_status = result_status;
	}

	public Integer getBeing_no() {
		return being_no;
	}

	public void setBeing_no(Integer being_no) {
		this.being_no = being_no;
	}

	public Integer getIs_start() {
		return is_start;
	}

	public void setIs_start(Integer is_start) {
		this.is_start = is_start;
	}

	public Integer getWaiting_no() {
		return waiting_no;
	}

	public void setWaiting_no(Integer waiting_no) {
		this.waiting_no = waiting_no;
	}

	public Integer getIs_end() {
		return is_end;
	}

	public void setIs_end(Integer is_end) {
		this.is_end = is_end;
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
