<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="app" uri="http://app.web/tags" %><app:masterPage pageNames="/WEB-INF/master.jsp">
<app:content holderName="title">Notes</app:content>
<app:content holderName="body"><ul><% for (java.util.Map<String, Object> row : ((org.springframework.data.domain.Page<java.util.Map<String, Object>>) request.getAttribute("page")).getContent()) { %><li><%= row.get("title") %> (<%= row.get("seats") %>)</li><% } %></ul>
<p>${page.totalElements} notes, ${app:substringWithSuffix('a long timetable footnote', 10, 3, '...')}</p></app:content>
</app:masterPage>
