<%@ page contentType="text/html;charset=UTF-8" %><html><body><form method="post" action="login.jsp">
<p>${shiroLoginFailureMessage}</p><input name="username"/><input name="password" type="password"/><img src="captcha"/><input name="captcha"/><button>Log in</button></form></body></html>
