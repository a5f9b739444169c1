<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="app" uri="http://app.web/tags" %><html><head><title><app:placeholder name="title"/></title></head>
<body><h1><app:placeholder name="title"/></h1><app:placeholder name="body"/><footer><app:placeholder name="footer"/></footer></body></html>
