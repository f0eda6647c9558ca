/*
 * Validates an open interface form: name is required, memo length is checked against 0 to 800, and
 * errors are returned through a JSON view.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

public class OpenInterFaceValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		required("name", "name", "接口名称不能为空");
		string("memo", false, 0, 800, "memo", "描述不得大于800");
	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
