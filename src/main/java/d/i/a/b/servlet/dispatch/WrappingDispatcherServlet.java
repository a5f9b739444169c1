/*
 * Spring's dispatcher servlet with each incoming request first wrapped in PathStrippingRequest, so
 * everything past service sees the path info, URI and URL without a trailing extension such as
 * ".html".
 */
package d.i.a.b.servlet.dispatch;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.DispatcherServlet;

// 用 PathStrippingRequest 包装请求后交给 DispatcherServlet 处理
public class WrappingDispatcherServlet extends DispatcherServlet {
    private static final long serialVersionUID = 6018645416132392593L;

    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        super.service(new PathStrippingRequest(request), response);
    }
}
