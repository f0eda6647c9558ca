package cn.ralsavio.manager.controller;

import cn.ralsavio.common.model.CommonParam;

import com.puff.web.mvc.PuffContext;
import com.puff.web.view.View;

/**
 * Base of the admin controllers. Handlers a controller does not define answer nothing.
 */
public abstract class CommonController {

	/**
	 * The paging fields of the request: page (from 1, default 1) and size (default 20).
	 */
	protected CommonParam getCommonParam() {
		return new CommonParam(number("page", 1), number("size", 20));
	}

	private static int number(String name, int otherwise) {
		String value = PuffContext.getParameter(name);
		// Blank or non-digit text such as "-1" or "2a" falls back to the default; "0" passes, and
		// digits beyond int range make parseInt throw.
		return value == null || !value.trim().matches("\\d+") ? otherwise : Integer.parseInt(value.trim());
	}

	public abstract View index();

	public abstract View json();

	public abstract View delete();

	/**
	 * Returns null, meaning the handler answers nothing unless a subclass overrides it.
	 */
	public View edit(String id) {
		return null;
	}

	public View update() {
		return null;
	}

	public View add() {
		return null;
	}

	public View insert() {
		return null;
	}

	public View validate() {
		return null;
	}
}
