/*
 * Validates a request by requiring only param_id; nothing else is checked, and a missing value is
 * reported through a JSON view.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

public class SysInterFaceGzzgParamValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		required("param_id", "param_id", "接口编号不能为空");
	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
