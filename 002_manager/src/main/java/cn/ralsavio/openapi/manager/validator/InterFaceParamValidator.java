/*
 * Validates an interface parameter definition: eight fields, from names and descriptions to data
 * type, length, precision and validation method, must be present, memo length is checked against 0
 * to 300, and errors are returned as JSON.
 */
package cn.ralsavio.openapi.manager.validator;

import com.puff.web.interceptor.Validator;
import com.puff.web.mvc.DispatcherExecutor;
import com.puff.web.view.View;
import com.puff.web.view.ViewFactory;

public class InterFaceParamValidator extends Validator {
	@Override
	protected boolean isShort() {
		return false;
	}

	@Override
	protected void validate(DispatcherExecutor excutor) {
		required("param_name", "param_name", "参数名称不能为空");
		required("param_desc", "param_desc", "参数中文名称不能为空");
		required("fund_param_name", "fund_param_name", "基金参数名称不能为空");
		required("fund_param_desc", "fund_param_desc", "基金参数中文名称不能为空");
		required("data_type", "data_type", "数据类型不能为空");
		// data_len and data_degree are checked only for presence, not as numbers.
		required("data_len", "data_len", "长度不能为空");
		required("data_degree", "data_degree", "精度不能为空");
		required("validate_type", "validate_type", "数据校验方式不能为空");
		string("memo", false, 0, 300, "memo", "描述不得大于300");
	}

	@Override
	protected View handleError(DispatcherExecutor excutor) {
		return ViewFactory.json();
	}

}
