/*
 * Holds one row of sys_interface_jiarui as a mutable bean with nine annotated fields and a getter
 * and setter each.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * One system interface that clients call; interface_type is "ds" or "as", inface_type 1 (sync) or
 * 2 (async).
 */
@Table("sys_interface_jiarui")
public class SysInterfaceJiarui extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * String key, matching BaseService's String ids.
	 */
	@PrimaryKey.IDWORKER
	@Column
	private String id;
	/**
	 * interface_type is free text; the setter does not limit it to any set of values, so a value
	 * is stored exactly as given, with no check against a fixed list.
	 */
	@Column
	private String interface_type;
	/**
	 * inface_type is a boxed Integer beside the String interface_type; it is null until set, so
	 * unboxing it without a check can throw NullPointerException.
	 */
	@Column
	private Integer inface_type;
	@Column
	private String inface_no;
	@Column
	private String inface_name;
	@Column
	private String inface_desc;
	@Column
	private Integer status;
	/**
	 * version is text; ordering versions as strings puts "10" before "9".
	 */
	@Column
	private String version;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
