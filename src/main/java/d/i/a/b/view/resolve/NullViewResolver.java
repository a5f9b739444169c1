/*
 * Resolves no view: resolveViewName returns null for every name, which Spring's dispatcher takes
 * as "not handled here" before moving on to the next resolver. viewNameOf also returns null.
 */
package d.i.a.b.view.resolve;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

public class NullViewResolver implements ViewResolver {

    public String viewNameOf(String viewName,Locale locale){
        new View() {
            @Override
            public String getContentType() {
                return null;
            }

            @Override
            public void render(Map<String, ?> model, HttpServletRequest request, HttpServletResponse response) throws Exception {

            }
        };
        return null;
    }

    public View resolveViewName(String viewName, Locale locale) throws Exception {
        return null;
    }

}
