/*
 * Validates a fund company form by requiring fund_code and fund_name; no length or format checks
 * are made, and errors are returned through a JSON view.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

public class SysFundCompanyValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		required("fund_code", "fund_code", "基金公司代码不能为空");
		required("fund_name", "fund_name", "基金公司名称名称不能为空");
	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
