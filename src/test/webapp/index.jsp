<%@ page contentType="text/html;charset=UTF-8" %><html><body><a href="login.jsp">Log in</a> to see the timetable notes.</body></html>
