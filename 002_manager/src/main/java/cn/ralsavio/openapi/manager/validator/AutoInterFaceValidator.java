/*
 * Validates request parameters for one form: fund_code and fund_name are required, memo length is
 * checked against 0 to 800, and any error is reported through a JSON view.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

public class AutoInterFaceValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		required("fund_code", "fund_code", "基金系统简码不能为空");
		required("fund_name", "fund_name", "基金系统名称不能为空");
		string("memo", false, 0, 800, "memo", "描述不得大于300");
	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
