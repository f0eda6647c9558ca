/*
 * Validates an interface form: the number gzzg_inface_no and the name gzzg_inface_name are
 * required, memo length is checked against 0 to 300, and errors are returned through a JSON view.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

public class SysInterFaceGzzgValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		required("gzzg_inface_no", "gzzg_inface_no", "接口编号不能为空");
		required("gzzg_inface_name", "gzzg_inface_name", "接口名称不能为空");
		string("memo", false, 0, 300, "memo", "描述不得大于300");
	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
