/*
 * Immutable pair of a success flag and a message, built only through the two factories; the fields
 * are final and have no setters.
 */
package cn.ralsavio.common.model;

/**
 * The answer of a form handler, written as JSON: {"success":true|false,"msg":"..."}.
 */
public class RetMsg {

	private final boolean success;
	private final String msg;

	private RetMsg(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public static RetMsg success(String msg) {
		return new RetMsg(true, msg);
	}

	public static RetMsg error(String msg) {
		return new RetMsg(false, msg);
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
