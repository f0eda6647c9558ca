/*
 * Holds one row of sys_interface_gzzg as a mutable bean with eight annotated fields and a getter
 * and setter each; its shape is SysInterfaceJiarui's without version, with gzzg_ prefixed to the
 * number, name and description.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * One Gzzg interface; its parameters are in sys_interface_gzzg_param.
 */
@Table("sys_interface_gzzg")
public class SysInterfaceGzzg extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	/**
	 * interface_type is a String while inface_type is an Integer; the two names differ only in
	 * spelling, so code must pick the field by both name and type with care.
	 */
	@Column
	private String interface_type;
	@Column
	private Integer inface_type;
	/**
	 * Held as text; no format or uniqueness is checked here.
	 */
	@Column
	private String gzzg_inface_no;
	@Column
	private String gzzg_inface_name;
	@Column
	private String gzzg_inface_desc;
	/**
	 * Boxed Integer, null until set.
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

	public String getInterface_type() {
		return interface_type;
	}

	public void setInterface_type(String interface_type) {
		this.interface_type = interface_type;
	}

	public Integer getInface_type() {
		return inface_type;
	}

	public void setInface_type(Integer inface_type) {
		this.inface_type = inface_type;
	}

	public String getGzzg_inface_no() {
		return gzzg_inface_no;
	}

	public void setGzzg_inface_no(String gzzg_inface_no) {
		this.gzzg_inface_no = gzzg_inface_no;
	}

	public String getGzzg_inface_name() {
		return gzzg_inface_name;
	}

	public void setGzzg_inface_name(String gzzg_inface_name) {
		this.gzzg_inface_name = gzzg_inface_name;
	}

	public String getGzzg_inface_desc() {
		return gzzg_inface_desc;
	}

	public void setGzzg_inface_desc(String gzzg_inface_desc) {
		this.gzzg_inface_desc = gzzg_inface_desc;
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
