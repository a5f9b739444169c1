/*
 * Wraps a single Velocity engine and renders named templates into strings, writers or servlet
 * responses. Static factories build engines that load from the classpath, from MapResourceLoader's
 * in-memory map, or from a resolved file path, each passing Properties to init. The no-argument
 * constructor builds nothing, so init or setEngine must be called before any method that uses the
 * engine.
 */
package velocity;

import com.zy.framework.core.utils.CommonUtils;
import com.zy.framework.core.utils.PropertiesFile;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateEngine2 {

    /**
     * Per-instance logger named after the runtime class; used when writing to a response fails.
     */
    private Logger log= LoggerFactory.getLogger(this.getClass());

    private  VelocityEngine engine;

    /**
     * Loads properties from the given location via PropertiesFile; on IOException the stack trace
     * is printed and no engine is created.
     */
    public TemplateEngine2(String propertyLocation){
        try {
            Properties configProperties= PropertiesFile.loadProperties(propertyLocation);
            init(configProperties);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public TemplateEngine2(Properties configProperties){
        init(configProperties);
    }

    public TemplateEngine2() {
    }

    /**
     * Template names resolve through Velocity's ClasspathResourceLoader, with caching turned off.
     */
    public static TemplateEngine2 createClasspathEngine() {
        Properties configProperties = new Properties();
        //这个地方是指明你所使用的模板加载策略
        configProperties.setProperty("resource.loader", "classpath");
        //这是你自己指定的一个名字
        configProperties.setProperty("classpath.resource.loader.description", "Velocity ClassPath Resource Loader");
        //这里是指使用velocity默认的classpath模板加载器
        configProperties.setProperty("classpath.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        //设置模板文件的根目录，因为使用的是classpath的方式，所以这里就要用到classpath了
        configProperties.setProperty("classpath.resource.loader.path", ".");
        //是否开启缓存
        configProperties.setProperty("classpath.resource.loader.cache", "false");
        //多久检查一次模板文件是否有改动
        configProperties.setProperty("classpath.resource.loader.modificationCheckInterval", "2");
        return new TemplateEngine2(configProperties);
    }

    /**
     * Builds a context holding one entry; callers can put more before rendering.
     */
    public static VelocityContext newContext(String key,Object value){
        VelocityContext context=new VelocityContext();
        context.put(key, value);
        return  context;
    }

    /**
     * Names MapResourceLoader by class, so templates must be registered with
     * MapResourceLoader.addStringResource or putResource under the same name later passed to
     * render or getTemplate.
     */
    public static TemplateEngine2 createStringEngine() {
        Properties configProperties = new Properties();
        //这个地方是指明你所使用的模板加载策略
        configProperties.setProperty("resource.loader", "string");
        //这是你自己指定的一个名字
        configProperties.setProperty("string.resource.loader.description", "Velocity String Resource Loader");
        //这里是指使用基于Map的字符串模板加载器
        configProperties.setProperty("string.resource.loader.class", "velocity.MapResourceLoader");
        //设置模板的根目录
        configProperties.setProperty("string.resource.loader.path", ".");
        //是否开启缓存
        configProperties.setProperty("string.resource.loader.cache", "false");
        //多久检查一次模板文件是否有改动
        configProperties.setProperty("string.resource.loader.modificationCheckInterval", "2");
        return new TemplateEngine2(configProperties);
    }

    /**
     * Only the file loader path is set, so Velocity's default file resource loader reads templates
     * below the directory returned by CommonUtils.resolvePath("").
     */
    public static TemplateEngine2 createFileEngine() {
        Properties configProperties = new Properties();
        configProperties.setProperty("file.resource.loader.path", CommonUtils.resolvePath(""));
        return new TemplateEngine2(configProperties);
    }

    /**
     * Same as createFileEngine, but rooted at CommonUtils.resolveAltPath("").
     */
    public static TemplateEngine2 createFileEngineAlt() {
        Properties configProperties = new Properties();
        configProperties.setProperty("file.resource.loader.path", CommonUtils.resolveAltPath(""));
        return new TemplateEngine2(configProperties);
    }


    /**
     * Buffers the whole output in memory before returning it as one string.
     */
    public static String mergeToString(Template template, VelocityContext context) {
        CharArrayWriter writer = new CharArrayWriter();
        template.merge(context, writer);
        return writer.toString();
    }

    /**
     * 获得模板资源
     */
    public Template getTemplate(String templateName){
        return engine.getTemplate(templateName);
    }

    public VelocityEngine getEngine() {
        return engine;
    }

    public boolean resourceExists(String templateName){
        return engine.resourceExists(templateName);
    }

    /**
     * Replaces any previous engine with one built from these properties.
     */
    public void init(Properties configProperties){
        engine = new VelocityEngine(configProperties);
    }
    /**
     * 根据模板文件生成字符串
     * @param templateName 模板名称
     * @param context  上下文数据
     * @return 输出字符串
     */
    public String render(String templateName,VelocityContext context){
        // Velocity's getTemplate throws ResourceNotFoundException for unknown names;
        // resourceExists can be checked first.
        Template template = this.engine.getTemplate(templateName);
        return mergeToString(template,context);
    }

    /**
     * Output goes straight to the writer, which is neither flushed nor closed here, so the caller
     * owns it.
     */
    public void merge2(String templateName,VelocityContext context,Writer writer){
        Template template = this.engine.getTemplate(templateName);
        template.merge(context, writer);
    }

    /**
     * Renders into the response's writer; an IOException from obtaining that writer is logged
     * rather than propagated.
     */
    public void mergeToResponse(String templateName,VelocityContext context,HttpServletResponse response){
        try {
            merge2(templateName, context, response.getWriter());
        } catch (IOException e) {
            log.error("merge template error",e);
        }
    }

    /**
     * Lets a preconfigured VelocityEngine take the place of init, as needed after the no-argument
     * constructor.
     */
    public void setEngine(VelocityEngine engine) {
        this.engine = engine;
    }
}
