<%@ page contentType="text/html;charset=UTF-8" import="java.util.*" %>
<%@ taglib prefix="p" uri="/pagina" %>
<%
	List<String> rows = new ArrayList<String>();// 示例数据
	for (int i = 1; i <= 23; i++) {
		rows.add("row " + i);
	}
%>
<html>
<body>
<p:pagina href="index.jsp" count="<%= rows.size() %>">
<ul>
<%
	int begin = (Integer) session.getAttribute("begin");
	int end = (Integer) session.getAttribute("end");
	for (int i = begin; i <= end && i < rows.size(); i++) {
%>
<li><%= rows.get(i) %></li>
<%
	}
%>
</ul>
</p:pagina>
</body>
</html>
