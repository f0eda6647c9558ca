package cn.ralsavio.common.model;

/**
 * The paging fields of a list request: the page (from 1) and the rows per page.
 */
public class CommonParam {

	private final int page;
	private final int size;

	public CommonParam(int page, int size) {
		// Values below 1 become 1. For example, page 0 and size -5 give page 1, size 1.
		this.page = Math.max(page, 1);
		this.size = Math.max(size, 1);
	}

	public int getPage() {
		return page;
	}

	public int getSize() {
		return size;
	}
}
