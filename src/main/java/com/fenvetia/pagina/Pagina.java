/*
 * JSP tag handler that keeps paging state in the session under "p_b", turns the request's page and
 * amount parameters into the index range of the current page, and draws a pager bar whose controls
 * reload href. doStartTag must run first: it stores "p_b", "begin" and "end" in the session, the
 * tag body can then read them, and doEndTag renders the bar from the stored "p_b".
 */
package com.fenvetia.pagina;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class Pagina extends TagSupport {

	/**
	 * Target URL that the pager's links and inputs reload with a single page or amount parameter.
	 */
	private String href;// 页面链接地址

	/**
	 * Total record count, passed to the page bean before the current page is checked.
	 */
	private int count;// 总条数

	public void setHref(String href) {
		this.href = href;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int doStartTag() throws JspException {
		ServletRequest request = pageContext.getRequest();
		HttpSession session = pageContext.getSession();
		JspWriter out = pageContext.getOut();
		/* 从session中获取上次点击翻页或数据条数时的状态(很重要) */
		Page_Bean pb = (Page_Bean) session.getAttribute("p_b");
		/* 创建新的翻页 */
		Page_Bean p_b = new Page_Bean();
		/* ======插入上次状态 */
		if (pb != null) {
			// A fresh bean is seeded from the last state, so a request carrying only one parameter
			// keeps the other from the previous view.
			p_b.setAmount(pb.getAmount());
			p_b.setPage(pb.getPage());
		}
		/* =======获取用户点击时的参数 */
		String pa = request.getParameter("page");
		String am = request.getParameter("amount");

		try {
			// 设置总记录数
			p_b.setCount(count);
			// 设置当前页
			if (pa != null) {
				int page = Integer.parseInt(pa);
				// Out-of-range pages are clamped, so the unbounded previous and next links stay
				// valid, e.g. page 0 becomes 1.
				if (page > p_b.getPages()) {
					p_b.setPage(p_b.getPages());
				} else if (page < 1) {
					p_b.setPage(1);
				} else {
					p_b.setPage(page);
				}
			}
			// 设置每页的记录数
			if (am != null) {
				int amount = Integer.parseInt(am);
				if (amount > 0) {
					p_b.setAmount(amount);
				}
			}
			// 若没有定页，定位在首页，防止后面处理时出错
			if (p_b.getPage() == 0) {
				p_b.setPage(1);
			}
			// 防止总页数变小后，当前页大于总页数
			if (p_b.getPage() > p_b.getPages()) {
				p_b.setPage(1);
			}
			// 计算当前页记录的起止下标并存入session
			int begin = (p_b.getPage() - 1) * p_b.getAmount();
			// Inclusive indices, e.g. page 3 with amount 10 gives begin 20 and end 29.
			int end = p_b.getPage() * p_b.getAmount() - 1;
			session.setAttribute("begin", begin);
			session.setAttribute("end", end);

			// 存入Session
			session.setAttribute("p_b", p_b);
		} catch (NumberFormatException e) {

			// On non-numeric input the session attributes are left as they were, once there are some.
			// 首次访问时没有上次状态，存入首页
			if (pb == null) {
				// When earlier state exists, nothing is stored, so any partial change to p_b is
				// dropped.
				p_b.setPage(1);
				session.setAttribute("begin", 0);
				session.setAttribute("end", p_b.getAmount() - 1);
				session.setAttribute("p_b", p_b);
			}
			try {
				out.println("<script type='text/javascript'>alert('请输入数字！！')</script>");
			} catch (IOException e1) {

				e1.printStackTrace();
			}

		}

		// The body is evaluated, so it can read begin and end from the session.
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {

		HttpSession session = pageContext.getSession();
		JspWriter out = pageContext.getOut();
		// Relies on doStartTag having stored the bean in the session.
		Page_Bean pb = (Page_Bean) session.getAttribute("p_b");

		try {
			
			// Each function sends one parameter; doStartTag restores the other from the session.
			out.println("<script type='text/javascript'>"
					+ "function table_setAmount(val,urls){"
					+ "location.href=urls+'?amount='+val;"
					+ "}" + "function table_setPage(val,urls){"
					+ "location.href=urls+'?page='+val;" + "}"
					+ "</script>");
			out.println("<table class='list_table_pageSplitInfo' width='95%' align='center' border='0' cellspacing='0' cellpadding='0'>"
					+ "<tr>"+ "<td nowrap> <div class='list_table_pageSplitInfo'> 每页显示 "
					+ "<input class='tdinput' type=text size=4 maxlength='3' "
					+ "id='zyjs_xczpgl_hcbz_hcxx_list_pagesize' value='"+pb.getAmount()+"' "
					+ "onkeyup=table_setAmount(this.value,'"+href+"')> 条记录&nbsp;&nbsp;"
					+ "共有 <b> "+pb.getCount()+" </b>条记录&nbsp;&nbsp; <b> "+ pb.getPages()+" </b> 页&nbsp;&nbsp;" + "当前是第 <b> "+ pb.getPage()+" </b> 页&nbsp;&nbsp;"
					+ " <a href=javascript:table_setPage("+(pb.getPage()-1)+",'"+href+"')>上页</a>&nbsp;&nbsp;" + "<a href=javascript:table_setPage("+(pb.getPage()+1)+",'"+href+"')>下页</a>&nbsp;&nbsp;" + "翻到第 "
					+ "<input class='tdinput' type=text size=5 id='zyjs_xczpgl_hcbz_hcxx_list_pagenum' "
					+ "onkeyup=table_setPage(this.value,'"+href+"')>页" + "<input style='display:none' type=text size=1>"
					+ "<img src='images/go.gif' onclick=table_setPage(document.getElementById('zyjs_xczpgl_hcbz_hcxx_list_pagenum').value,'"+href+"')>" + "</div></td>"
					+ "</tr>" + "</table>");
		} catch (IOException e) {

			e.printStackTrace();
		}

		return EVAL_PAGE;
	}

}
