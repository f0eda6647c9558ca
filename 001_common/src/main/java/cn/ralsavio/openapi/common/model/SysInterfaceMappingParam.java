/*
 * Table-bound model of sys_interface_mapping_param whose every column is an id, so each row is
 * only a link: it ties one mapping step (mapping_id) to one jiarui_param_id and one fund_param_id,
 * and its methods are plain accessors.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

/**
 * Pairs one system interface parameter with one fund interface parameter within a mapping step.
 */
@Table("sys_interface_mapping_param")
public class SysInterfaceMappingParam extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	/**
	 * Id of the mapping step; in the shown test this is a sys_interface_mapping row with m_type 2
	 * whose parent_id points at an m_type 1 row, and findmappinglist reaches both parameters
	 * through this link.
	 */
	@Column
	private String mapping_id;
	@Column
	private String jiarui_param_id;
	@Column
	private String fund_param_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMapping_id() {
		return mapping_id;
	}

	public void setMapping_id(String mapping_id) {
		this.mapping_id = mapping_id;
	}

	public String getJiarui_param_id() {
		return jiarui_param_id;
	}

	public void setJiarui_param_id(String jiarui_param_id) {
		this.jiarui_param_id = jiarui_param_id;
	}

	public String getFund_param_id() {
		return fund_param_id;
	}

	public void setFund_param_id(String fund_param_id) {
		this.fund_param_id = fund_param_id;
	}
}
