/*
 * Validates an interface mapping form: being_no and waiting_no must be integers from 1 to 10, memo
 * length is checked against 0 to 300, and errors are returned as JSON.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

public class SysInterfaceMappingValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		integer("being_no", 1, 10, "处理编号数值不正确");
		integer("waiting_no", 1, 10, "待处理编号数值不正确");
		string("memo", false, 0, 300, "memo", "描述不得大于300");
	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
