/*
 * Validates an open client form. Core fields are required and length-checked, and notify_mobile
 * and notify_email take comma-separated lists that are checked entry by entry. FTP and callback
 * fields are checked only when ftp_ip or callback_url is present. Errors are returned as JSON.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.framework.utils.StringUtil;
import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

/**
 * OpenClient验证器
 */
public class OpenClientValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		required("client_id", "client_id", "CODE不能为空");
		// client_id is both required and held to 5 to 15 characters, so a 3-character code that is
		// present fails only this length rule.
		string("client_id", true, 5, 15, "client_id", "CODE长度为5-15");
		required("code", "code", "代码不能为空");
		required("name", "name", "名称不能为空");
		required("join_time", "join_time", "加入时间不能为空");
		required("encrypt", "encrypt", "是否加密不能为空");

		string("name", true, 1, 80, "name", "名称长度不能大于80");
		custom(new CustomValidate() {
			@Override
			public boolean error(String value) {
				if (StringUtil.notBlank(value)) {
					String[] arr = value.split(",");
					// split drops trailing empty strings, so "," gives an empty array and is
					// accepted, while any one entry that fails isMobile rejects the whole list;
					// entries are not trimmed before checking.
					if (null != arr && arr.length > 0) {
						for (String str : arr) {
							if (!VerifyUtil.isMobile(str)) {
								return true;
							}
						}
						return false;
					}
				}
				return false;
			}
		}, "notify_mobile", "notify_mobile", "联系人号码不合法");
		custom(new CustomValidate() {
			@Override
			public boolean error(String value) {
				if (StringUtil.notBlank(value)) {
					String[] arr = value.split(",");
					if (null != arr && arr.length > 0) {
						for (String str : arr) {
							if (!VerifyUtil.isEmail(str)) {
								return true;
							}
						}
						return false;
					}
				}
				return false;
			}
		}, "notify_email", "notify_email", "联系人email不合法");
		String ftp_ip = PuffContext.getParameter("ftp_ip");
		if (StringUtil.notEmpty(ftp_ip)) {
			if (!VerifyUtil.isIpAddr(ftp_ip)) {
				addError("ftp_ip", "IP地址不合法");
			}
			// FTP user and password become mandatory, each 1 to 50 characters, only once an FTP
			// address is given.
			required("ftp_user", "ftp_user", "FTP用户名不能为空");
			string("ftp_user", true, 1, 50, "ftp_user", "FTP用户名长度不得大于50");
			required("ftp_pwd", "ftp_pwd", "FTP密码不能为空");
			string("ftp_pwd", true, 1, 50, "ftp_pwd", "FTP密码长度不得大于50");
		}

		String callback_url = PuffContext.getParameter("callback_url");
		if (StringUtil.notEmpty(callback_url)) {
			if (!VerifyUtil.isUrl(callback_url)) {
				addError("callback_url", "回调接口不合法");
			}
			// A callback address makes reply_count mandatory as an integer from 1 to 10.
			required("reply_count", "reply_count", "重试次数不能为空");
			integer("reply_count", 1, 10, "reply_count", "重试次数位于1-10");
		}

	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
