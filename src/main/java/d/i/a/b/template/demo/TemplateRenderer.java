/*
 * Renders tinygroup templates to strings or streams. The constructor builds one engine with a
 * string resource loader registered on it. Templates are either found by resource path through the
 * engine or built from their source text by that loader. templateCache keeps the built ones keyed
 * by that text, so repeated renders of the same text build it only once. The string-returning
 * methods render into a memory buffer and decode it with a charset name, which is the platform
 * default unless one is given.
 */
package d.i.a.b.template.demo;

import com.zy.framework.core.utils.ArrayTool;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.tinygroup.template.ResourceLoader;
import org.tinygroup.template.Template;
import org.tinygroup.template.TemplateContext;
import org.tinygroup.template.TemplateEngine;
import org.tinygroup.template.TemplateException;
import org.tinygroup.template.impl.TemplateContextDefault;
import org.tinygroup.template.impl.TemplateEngineDefault;
import org.tinygroup.template.loader.StringResourceLoader;

public class TemplateRenderer {
    private TemplateEngine engine = null;
    private Map<String, Template> templateCache = null;
    private StringResourceLoader resourceLoader = null;

    public TemplateRenderer() {
        engine = new TemplateEngineDefault();
        engine.setSafeVariable(true);

        // The loader is told its engine here and is added to the engine's loaders through
        // addResourceLoader below.
        resourceLoader = new StringResourceLoader();
        resourceLoader.setTemplateEngine(engine);
        templateCache = new ConcurrentHashMap<>();
        addResourceLoader(resourceLoader);
    }

    /**
     * Static, so it needs no renderer; args become a default context, and the platform default
     * charset decodes the output.
     */
    public static String renderTemplate(Template template, Map args) throws TemplateException {
        TemplateContext ctxt = new TemplateContextDefault(args);
        return renderTemplateToString(template, ctxt, Charset.defaultCharset().name());

    }


    /**
     * If the charset name is unsupported, the stack trace is printed and an empty string is
     * returned instead of an exception.
     */
    public static String renderTemplateToString(Template template, TemplateContext ctxt, String charset) throws TemplateException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        template.render(ctxt, bout);

        try {
            return bout.toString(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void addResourceLoader(ResourceLoader<String> loader) {
        engine.addResourceLoader(loader);
    }


    /**
     * Double-checked lookup: the first get needs no lock, and the second get inside the lock stops
     * two threads that missed at the same time from both building the same text. The name is the
     * template source, as in the demo, where "HelloWorld:${name}" is both key and content.
     */
    public Template getCachedTemplate(String name) throws org.tinygroup.template.TemplateException {
        Template ret = templateCache.get(name);

        if (ret == null) {
            synchronized (templateCache) {
                ret = templateCache.get(name);
                if (ret == null) {
                    ret = resourceLoader.createTemplate(name);
                    templateCache.put(name, ret);
                }
            }
        }

        return ret;
    }

    /**
     * Builds a new template from content on each call without touching templateCache.
     */
    public Template createTemplate(String content) throws org.tinygroup.template.TemplateException {
        return resourceLoader.createTemplate(content);
    }

    public TemplateEngine getEngine() {
        return engine;
    }

    public StringResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Looks the path up through the engine's registered loaders, not through templateCache.
     */
    public Template findTemplate(String templateResourcePath) throws org.tinygroup.template.TemplateException {
        return engine.findTemplate(templateResourcePath);
    }

    /**
     * The renderFoundWith methods chain downward: a map becomes a context, a context gets the
     * default charset, and renderFoundWithCharset does the work.
     */
    public String renderFoundWithMap(String templateResourcePath, Map args) throws org.tinygroup.template.TemplateException {
        TemplateContext ctxt = new TemplateContextDefault(args);
        return renderFoundWithContext(templateResourcePath, ctxt);
    }

    public String renderFoundWithContext(String templateResourcePath, TemplateContext ctxt) throws org.tinygroup.template.TemplateException {
        return renderFoundWithCharset(templateResourcePath, ctxt, Charset.defaultCharset().name());
    }

    public String renderFoundWithCharset(String templateResourcePath, TemplateContext ctxt, String charset) throws org.tinygroup.template.TemplateException {
        Template template = findTemplate(templateResourcePath);

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        template.render(ctxt, bout);

        try {
            return bout.toString(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void renderFoundToStream(String templateResourcePath, TemplateContext ctxt, OutputStream ostream) throws org.tinygroup.template.TemplateException {
        findTemplate(templateResourcePath).render(ctxt, ostream);
    }

    /**
     * Same chain as the renderFound methods, but each template comes from getCachedTemplate, keyed
     * by its source text.
     */
    public String renderCachedWithMap(String template, Map args) throws org.tinygroup.template.TemplateException {
        TemplateContext ctxt = new TemplateContextDefault(args);
        return renderCachedWithContext(template, ctxt);
    }

    public String renderCachedWithContext(String template, TemplateContext ctxt) throws org.tinygroup.template.TemplateException {
        return renderCachedWithCharset(template, ctxt, Charset.defaultCharset().name());
    }

    public String renderCachedWithCharset(String template, TemplateContext ctxt, String charset) throws org.tinygroup.template.TemplateException {
        Template t = getCachedTemplate(template);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        t.render(ctxt, bout);

        try {
            return bout.toString(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void renderCachedToStream(String template, TemplateContext ctxt, OutputStream ostream) throws org.tinygroup.template.TemplateException {
        getCachedTemplate(template).render(ctxt, ostream);
    }

    /**
     * Replacing the engine does not register the loader with the new one, and templateCache keeps
     * the templates built before.
     */
    public void setEngine(TemplateEngine engine) {
        this.engine = engine;
    }

    public void setResourceLoader(StringResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    /**
     * Renders a source string through the cache and prints the result; any exception is printed
     * rather than failing the test.
     */
    @Test
    public void testRender() {
        try {
            TemplateRenderer renderer = new TemplateRenderer();
            String ret = renderer.renderCachedWithMap("HelloWorld:${name}", ArrayTool.asMap("name", "demo-user"));
            Template cachedTemplate = renderer.getCachedTemplate("aaaaaaaaa");
            System.out.println(cachedTemplate);
            System.out.println(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
