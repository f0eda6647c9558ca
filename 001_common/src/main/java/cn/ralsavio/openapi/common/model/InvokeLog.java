/*
 * Holds one row of sys_invokelog as a mutable bean; eight fields carry @Column, and three more
 * (client_name, interface_name and url) have none and are set only through their setters in this
 * class.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

import java.util.Date;

/**
 * One call of a system interface by a client, with its time, duration and result.
 */
@Table("sys_invokelog")
public class InvokeLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey.IDWORKER
	@Column
	private String id;
	@Column
	private String client_id;
	@Column
	private String target_id;
	/**
	 * java.util.Date is mutable and the getter hands back the stored instance, so changing the
	 * returned Date changes this log entry; the setter likewise keeps the caller's object.
	 */
	@Column
	private Date invoke_time;
	@Column
	private String ip;
	/**
	 * Boxed Long: it is null until set, so a caller summing durations must check for null before
	 * unboxing.
	 */
	@Column
	private Long elapsed;
	@Column
	private String result;
	@Column
	private String error;
	private String client_name;
	private String interface_name;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getTarget_id() {
		return target_id;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}

	public Date getInvoke_time() {
		return invoke_time;
	}

	public void setInvoke_time(Date invoke_time) {
		this.invoke_time = invoke_time;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Long getElapsed() {
		return elapsed;
	}

	public void setElapsed(Long elapsed) {
		this.elapsed = elapsed;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public String getInterface_name() {
		return interface_name;
	}

	public void setInterface_name(String interface_name) {
		this.interface_name = interface_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
