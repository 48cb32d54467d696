/*
 * Drives the Pagina tag through mock requests that share one session, asserting the zero-based
 * inclusive row bounds it leaves in the session attributes begin and end, and the pager HTML it
 * writes.
 */
package com.fenvetia.pagina;

import static org.junit.Assert.*;

import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;

public class PaginaTest {

	/**
	 * JUnit builds a new instance per test, so each test starts with an empty session that all of
	 * its visits then share.
	 */
	private HttpSession session = new MockHttpSession();

	// 以23条记录请求一次，返回标签输出
	private String visit(String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(session);
		// Arguments are read as name/value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		Pagina tag = new Pagina();
		tag.setPageContext(new MockPageContext(null, request, response));
		tag.setHref("list.jsp");
		tag.setCount(23);
		tag.doStartTag();
		tag.doEndTag();
		return response.getContentAsString();
	}

	private void assertRows(int begin, int end) {
		assertEquals(begin, session.getAttribute("begin"));
		assertEquals(end, session.getAttribute("end"));
	}

	@Test
	public void firstVisitShowsFirstPage() throws Exception {
		String out = visit();
		assertRows(0, 9);
		assertTrue(out.contains("共有 <b> 23 </b>条记录&nbsp;&nbsp; <b> 3 </b> 页&nbsp;&nbsp;当前是第 <b> 1 </b> 页"));
		assertTrue(out.contains("table_setPage(0,'list.jsp')>上页"));
		assertTrue(out.contains("table_setPage(2,'list.jsp')>下页"));
		assertTrue(out.contains("onclick=table_setPage(document.getElementById('zyjs_xczpgl_hcbz_hcxx_list_pagenum').value,'list.jsp')"));
	}

	@Test
	public void pageIsKeptInRange() throws Exception {
		visit("page", "2");
		assertRows(10, 19);
		// With 23 records at 10 per page there are 3 pages, so page 9 is expected to clamp to page
		// 3, rows 20 to 29.
		visit("page", "9");
		assertRows(20, 29);
		visit("page", "0");
		assertRows(0, 9);
	}

	@Test
	public void amountIsKeptAcrossRequests() throws Exception {
		visit("amount", "5");
		assertRows(0, 4);
		visit("page", "3");
		assertRows(10, 14);
		// An amount of 0 is expected to be ignored, keeping amount 5 and page 3 from the earlier
		// visits.
		visit("amount", "0");
		assertRows(10, 14);
		visit("page", "5");
		// Switching to 20 per page after moving to page 5 is expected to land on page 1, rows 0 to
		// 19.
		visit("amount", "20");
		assertRows(0, 19);
	}

	@Test
	public void nonNumericInputLeavesStateAlone() throws Exception {
		// 首次访问即输入非数字，显示首页
		assertTrue(visit("page", "abc").contains("当前是第 <b> 1 </b> 页"));
		assertRows(0, 9);
		visit("page", "2");
		Object bean = session.getAttribute("p_b");
		for (String name : new String[] { "page", "amount" }) {
			assertTrue(visit(name, "abc").contains("alert('请输入数字！！')"));
			assertRows(10, 19);
			// Bad input must not replace the paging bean stored under p_b.
			assertSame(bean, session.getAttribute("p_b"));
		}
	}

}
