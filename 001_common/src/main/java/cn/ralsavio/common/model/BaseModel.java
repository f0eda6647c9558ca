package cn.ralsavio.common.model;

import java.io.Serializable;

/**
 * Base of every model; it adds no columns.
 */
public class BaseModel implements Serializable {
	/**
	 * Fixed so serialized models stay readable after recompiles that keep the fields.
	 */
	private static final long serialVersionUID = 1L;
}
