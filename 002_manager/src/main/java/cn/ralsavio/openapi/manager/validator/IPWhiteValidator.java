/*
 * Validates an IP whitelist entry: ip must be present and well-formed, memo may be at most 200
 * characters, and errors are returned as JSON.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.framework.utils.StringUtil;
import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

/**
 * IP白名单Validator
 */
public class IPWhiteValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		required("ip", "ip", "IP地址不能为空");
		String ip = PuffContext.getParameter("ip");
		// The format check runs only on a non-empty ip, so a missing value is not also flagged as
		// malformed.
		if (StringUtil.notEmpty(ip) && !VerifyUtil.isIpAddr(ip)) {
			addError("ip", "IP地址不合法");
		}
		string("memo", false, 0, 200, "memo", "说明长度不得大于200");
	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
