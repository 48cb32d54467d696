/*
 * Holds paging state (records per page, current page, total records) and derives the number of
 * pages from it.
 */
package com.fenvetia.pagina;

public class Page_Bean {

	private int amount = 10;// 每页的记录数

	private int page;// 当前页

	private int count;// 总条数

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	// 总页数
	public int getPages() {
		// Ceiling division: 23 records at 10 per page gives (23 + 9) / 10 = 3 pages.
		return (count + amount - 1) / amount;
	}

}
