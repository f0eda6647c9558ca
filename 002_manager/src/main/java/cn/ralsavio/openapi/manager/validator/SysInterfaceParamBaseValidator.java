/*
 * Validates a parameter base form by requiring both param_name and param_name_, which are two
 * separate request parameters; a missing value is reported through a JSON view.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

public class SysInterfaceParamBaseValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		required("param_name", "param_name", "参数编号不能为空");
		required("param_name_", "param_name_", "参数名称关联不能为空");
	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
