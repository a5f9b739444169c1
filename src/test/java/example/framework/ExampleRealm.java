package example.framework;

import app.auth.filter.CertLoginToken;
import app.auth.filter.LoginMessageException;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.realm.SimpleAccountRealm;

/**
 * The host's realm: one account, and the captcha the login filter put into the token must match.
 */
public class ExampleRealm extends SimpleAccountRealm {

	public ExampleRealm() {
		addAccount("demo", "secret");
	}

	@Override
	protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
		if (token instanceof CertLoginToken && !((CertLoginToken) token).isCaptchaValid())
			throw new LoginMessageException("验证码错误");
		return super.doGetAuthenticationInfo(token);
	}
}
