/*
 * Holds one client row of sys_client as a mutable bean with a getter and setter per field; the
 * annotated fields are the columns, and one list field sits beside them without a column
 * annotation.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.PrimaryKey;
import com.puff.framework.annotation.Table;

import java.util.List;

/**
 * One client allowed to call the gateway; its interface ids are kept in sys_client_permission, not in
 * this row.
 */
@Table("sys_client")
public class ClientInvoker extends BaseModel {

	private static final long serialVersionUID = 1L;

	@PrimaryKey
	@Column
	private String client_id;
	@Column
	private String code;
	@Column
	private String name;
	/**
	 * Held as text, not as a Date like InvokeLog's invoke_time, so no date parsing happens in this
	 * class.
	 */
	@Column
	private String join_time;
	@Column
	private String encrypt;
	@Column
	private String notify_mobile;
	@Column
	private String notify_email;
	@Column
	private String ftp_ip;
	@Column
	private String ftp_user;
	@Column
	private String ftp_pwd;
	@Column
	private String callback_url;
	/**
	 * Boxed Integer: it stays null until set, and unboxing a null getter result into an int throws
	 * NullPointerException.
	 */
	@Column
	private Integer reply_count;
	@Column
	private String client_secret;
	/**
	 * A String status, as in AuthIp, while most other models here hold status as an Integer.
	 */
	@Column
	private String status;
	@Column
	private String fund_id;
	private List<String> interfaceIds;

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJoin_time() {
		return join_time;
	}

	public void setJoin_time(String join_time) {
		this.join_time = join_time;
	}

	public String getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(String encrypt) {
		this.encrypt = encrypt;
	}

	public String getNotify_mobile() {
		return notify_mobile;
	}

	public void setNotify_mobile(String notify_mobile) {
		this.notify_mobile = notify_mobile;
	}

	public String getNotify_email() {
		return notify_email;
	}

	public void setNotify_email(String notify_email) {
		this.notify_email = notify_email;
	}

	public String getFtp_ip() {
		return ftp_ip;
	}

	public void setFtp_ip(String ftp_ip) {
		this.ftp_ip = ftp_ip;
	}

	public String getFtp_user() {
		return ftp_user;
	}

	public void setFtp_user(String ftp_user) {
		this.ftp_user = ftp_user;
	}

	public String getFtp_pwd() {
		return ftp_pwd;
	}

	public void setFtp_pwd(String ftp_pwd) {
		this.ftp_pwd = ftp_pwd;
	}

	public String getCallback_url() {
		return callback_url;
	}

	public void setCallback_url(String callback_url) {
		this.callback_url = callback_url;
	}

	public Integer getReply_count() {
		return reply_count;
	}

	public void setReply_count(Integer reply_count) {
		this.reply_count = reply_count;
	}

	public String getClient_secret() {
		return client_secret;
	}

	public void setClient_secret(String client_secret) {
		this.client_secret = client_secret;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFund_id() {
		return fund_id;
	}

	public void setFund_id(String fund_id) {
		this.fund_id = fund_id;
	}

	public List<String> getInterfaceIds() {
		return interfaceIds;
	}

	public void setInterfaceIds(List<String> interfaceIds) {
		this.interfaceIds = interfaceIds;
	}
}
