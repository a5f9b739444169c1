/*
 * Wraps a FreeMarker Configuration that loads templates from one base directory, plus static
 * helpers that parse a template from a string and render it to a string or a Writer. The
 * configuration registers three shared directives. Two include another template and resolve
 * relative paths against the calling template's name. The third calls a Java method by reflection
 * and writes its result. Named file templates go through the Configuration's own loader. Templates
 * added with addTemplate are kept separately in a HashMap and rendered through renderTemporary.
 */
package app.template;

import com.zy.framework.core.utils.ReflectUtil;
import com.zy.framework.core.utils.NumberUtils;
import com.zy.framework.core.utils.CommonUtils;

import freemarker.core.Configurable;
import freemarker.core.Environment;
import freemarker.core.ParseException;
import freemarker.ext.beans.BeanModel;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateBooleanModel;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateHashModelEx;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateNumberModel;
import freemarker.template.TemplateScalarModel;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Freemarker模板引擎的简单封装
 */
public class TemplateEngine2 {

    private static Logger logger = LoggerFactory.getLogger(TemplateEngine2.class);

    /**
     * Only addTemplate fills this map, and only getTemporaryTemplate reads it. getTemplate and
     * renderTemplate never consult it.
     */
    protected Map<String, Template> templateCache = new HashMap<>();

    protected Configuration configuration = null;

    protected String baseDir = null;

    public static final String CALL_TEMPLATE = "calltemplate";

    public static final String CALL_TEMPLATE2 = "calltemplate2";

    public static final String CALL_METHOD = "callmethod";

    /**
     * If the directory cannot be set, the error is only logged and the engine is still created,
     * without the base directory applied to the configuration.
     */
    public TemplateEngine2(String baseDir) {
        this.baseDir = baseDir;
        this.configuration = createConfiguration();
        try {
            this.configuration.setDirectoryForTemplateLoading(new File(baseDir));
        } catch (IOException e) {
            logger.error("Create FreeMarkerUtil fail:{}", e.getMessage(), e);
        }
    }

    /**
     * forDirectory, fromPath and fromUri differ only in the CommonUtils conversion applied to the
     * argument before it becomes the base directory.
     */
    public static TemplateEngine2 forDirectory(String dir) {
        return new TemplateEngine2(CommonUtils.toDirectoryPath(dir));
    }

    public static Template parseString(String str) {
        // No Configuration is passed, so this engine's shared directives and angle-bracket tag
        // syntax are not part of the template's setup.
        return createTemplate(null, str, null);
    }

    /**
     * 从字符串创建模板对象
     */
    public static Template createTemplate(String name, String source, Configuration conf) {
        try {
            StringReader sr = new StringReader(source);
            return new Template(name, sr, conf);
        } catch (IOException e) {
            // IOException from parsing, including template syntax errors, reaches the caller as an
            // unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static TemplateEngine2 fromPath(String path) {
        return new TemplateEngine2(CommonUtils.toFilePath(path));
    }

    public static TemplateEngine2 fromUri(String uri) {
        return new TemplateEngine2(CommonUtils.toUriPath(uri));
    }

    /**
     * Checks run in a fixed order. Objects outside freemarker packages are returned as they are. A
     * BeanModel yields its wrapped object. An Environment yields its data model's object when that
     * model is a BeanModel. A scalar yields its string, so a scalar "abc" gives "abc". A hash
     * model is unwrapped through reflective fields. Anything else throws.
     */
    public static Object unwrapModel(Object model) {
        if (model == null) {
            return null;
        }

        // 不属于freemarker的用户数据模型类,无法获取原始数据
        if (!model.getClass().getName().startsWith("freemarker")) {
            return model;
        }
        if (model instanceof BeanModel) {
            return ((BeanModel) model).getWrappedObject();
        }
        if (model instanceof Environment) {
            // An Environment whose data model is not a BeanModel falls through to the later
            // checks.
            TemplateHashModel m = ((Environment) model).getDataModel();
            if (m instanceof BeanModel) {
                return ((BeanModel) m).getWrappedObject();
            }
        }
        if (model instanceof TemplateScalarModel) {
            try {
                return ((TemplateScalarModel) model).getAsString();
            } catch (TemplateModelException e) {
                // 忽略, 继续尝试其他类型
            }
        }
        if (model instanceof TemplateHashModelEx) {
            // Reads a field named this$0 by reflection, then that object's rootDataModel. This
            // succeeds only when both fields exist and the root is a BeanModel.
            Object s = ReflectUtil.getFieldValue(model, "this$0");
            if (s != null) {
                Object r = ReflectUtil.getFieldValue(s, "rootDataModel");
                if (r instanceof BeanModel) {
                    return ((BeanModel) r).getWrappedObject();
                }
            }
        }
        // 未知数据类型
        throw new RuntimeException("尝试获取模版对象的原始对象失败:" + model);
    }

    public static String processToString(Template tpl, Object data) throws TemplateException, IOException {
        // The whole output is buffered in memory before it is returned as a String.
        CharArrayWriter out = new CharArrayWriter();
        tpl.process(data, out);
        return out.toString();
    }

    public static void processTo(Template tpl, Object data, Writer out) throws TemplateException, IOException {
        // Unlike processStringTo and renderTemplateTo, this does not flush the writer.
        tpl.process(data, out);
    }

    public static String processString(String template, Object data) throws TemplateException, IOException {
        return processToString(parseString(template), data);
    }

    public static void processStringTo(String template, Object data, Writer out) throws TemplateException, IOException {
        // The caller's writer is flushed but left open.
        parseString(template).process(data, out);
        out.flush();
    }


    /**
     * 创建freemarker配置
     */
    public Configuration createConfiguration() {
        Configuration conf = new Configuration();
        // The CHINA locale governs FreeMarker's locale-sensitive formatting, such as numbers, for
        // every template loaded through this configuration.
        conf.setLocale(Locale.CHINA);

        // calltemplate takes a required "file" and an optional "data". The included template
        // receives only the "data" value as its data model, not the caller's variables.
        conf.setSharedVariable(CALL_TEMPLATE, new TemplateDirectiveModel() {
            @SuppressWarnings("unchecked")
            public void execute(Environment env,
                                Map params,
                                TemplateModel[] loopVars,
                                TemplateDirectiveBody body)
                    throws TemplateException, IOException {

                String tpl = NumberUtils.asString(params.get("file"), null);
                if (tpl == null) {
                    throw new TemplateException("calltemplate模板路径未找到", env);
                }
                // Paths starting with "/" are used as given. Other paths are prefixed with the
                // directory CommonUtils.getParentDir derives from the calling template's name,
                // with backslashes turned into slashes.
                if (!tpl.startsWith("/")) {
                    Configurable par = env.getParent();
                    // When the Environment's parent is not a Template, the relative path is passed
                    // to getTemplate unchanged.
                    if (par instanceof Template) {
                        String src = ((Template) par).getName();
                        tpl = CommonUtils.getParentDir(src).replace('\\', '/') + "/" + tpl;
                    }
                }
                // getTemplate returns null for a missing or unreadable file, which becomes
                // FileNotFoundException here. Syntax errors surface as RuntimeException instead.
                Template t = getTemplate(tpl);
                if (t == null) {
                    throw new FileNotFoundException("Call template file not found:" + tpl);
                }
                processTo(t, params.get("data"), env.getOut());
            }
        });

        // Same path rules as calltemplate, but the whole parameter map becomes the data model. The
        // included template therefore sees "file" and every other parameter as top-level
        // variables.
        conf.setSharedVariable(CALL_TEMPLATE2, new TemplateDirectiveModel() {
            @SuppressWarnings("unchecked")
            public void execute(Environment env,
                                Map params,
                                TemplateModel[] loopVars,
                                TemplateDirectiveBody body)
                    throws TemplateException, IOException {

                String tpl = NumberUtils.asString(params.get("file"), null);
                if (tpl == null) {
                    throw new TemplateException("calltemplate模板路径未找到", env);
                }
                if (!tpl.startsWith("/")) {
                    Configurable par = env.getParent();
                    if (par instanceof Template) {
                        String src = ((Template) par).getName();
                        tpl = CommonUtils.getParentDir(src).replace('\\', '/') + "/" + tpl;
                    }
                }
                Template t = getTemplate(tpl);
                if (t == null) {
                    throw new FileNotFoundException("Call template file not found:" + tpl);
                }
                processTo(t, params, env.getOut());
            }
        });

        // callmethod needs "method" plus at least one of "clazz" or "object", and takes positional
        // arguments p1, p2, and so on.
        conf.setSharedVariable(CALL_METHOD, new TemplateDirectiveModel() {
            @SuppressWarnings("unchecked")
            public void execute(Environment env,
                                Map params,
                                TemplateModel[] loopVars,
                                TemplateDirectiveBody body)
                    throws TemplateException, IOException {

                String clazz = NumberUtils.asString(params.get("clazz"), null);
                String method = NumberUtils.asString(params.get("method"), null);
                Object object = params.get("object");
                // Template models are turned back into Java objects, so the class lookup and the
                // invocation use the real object.
                if (object != null && object instanceof TemplateModel) {
                    object = unwrapModel(object);
                }

                if (clazz == null) {
                    if (object == null) {
                        throw new TemplateException("callmethod调用的类和对象都未配置", env);
                    }
                    // Without clazz, the class comes from the unwrapped object's runtime class.
                    clazz = object.getClass().getName();
                }

                if (method == null) {
                    throw new TemplateException("callmethod调用的方法未配置", env);
                }

                Class cls = ReflectUtil.loadClass(clazz);
                // The lookup uses the method name alone. The collected arguments are not passed to
                // it.
                Method m = ReflectUtil.findMethod(cls, method);
                if (m == null) {
                    throw new TemplateException(String.format("callmethod调用的类(%s).(%s)方法未找到", cls.getName(), method), env);
                }
                if (object == null) {
                    // With no object, the Class itself becomes the invocation target.
                    // Method.invoke ignores the target for static methods, so this path serves
                    // static calls.
                    object = cls;
                }


                // 按 p1, p2, ... 的顺序收集调用参数
                List args = new ArrayList();
                // Collection stops at the first missing name. With p1, p2 and p4 given, only p1
                // and p2 are passed. params.size() bounds the loop because there cannot be more pN
                // entries than parameters.
                for (int i = 1; i <= params.size(); i++) {
                    String name = "p" + i;
                    if (!params.containsKey(name)) {
                        break;
                    }
                    Object obj = params.get(name);
                    // Numbers and booleans become Number and Boolean. Everything else goes through
                    // unwrapModel, which throws for model types it does not recognise.
                    if (obj instanceof TemplateNumberModel) {
                        obj = ((TemplateNumberModel) obj).getAsNumber();
                    } else if (obj instanceof TemplateBooleanModel) {
                        obj = ((TemplateBooleanModel) obj).getAsBoolean();
                    } else {
                        obj = unwrapModel(obj);
                    }
                    args.add(obj);
                }

                try {
                    Object o = m.invoke(object, args.toArray());
                    // The return value is written through NumberUtils.asString with "" as the
                    // fallback, which covers void methods returning null.
                    env.getOut().write(NumberUtils.asString(o, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including an exception thrown by the called method, is reported
                    // as a TemplateException carrying its message.
                    throw new TemplateException("调用方法错误:" + e.getMessage(), env);
                }
            }
        });
        // 标签分割符号
        conf.setTagSyntax(Configuration.ANGLE_BRACKET_TAG_SYNTAX);
        return conf;
    }

    /**
     * 添加一个自定义模板， 以临时名字方式
     *
     * @param name   模板名字
     * @param source 模板内容
     */
    public Template addTemplate(String name, String source) {
        try {
            // The source is parsed at once, and syntax errors arrive wrapped in RuntimeException.
            // Reusing a name replaces the earlier cached template.
            Template temp = new Template(name, source, configuration);
            templateCache.put(name, temp);
            return temp;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 添加一个新模板，但不保存到模板缓存集合中
     *
     * @param source 模板源代码
     * @return 模板对象
     */
    public Template newTemplate(String source) {
        try {
            return new Template(null, source, configuration);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * 从临时名字获取模板, 方便缓存使用
     *
     * @param name 模板名字
     */
    public Template getTemporaryTemplate(String name) {
        // A miss is logged and returns null, with no fallback to the template directory.
        Template temp = templateCache.get(name);
        if (temp == null) {
            logger.error("Get temporary template error:{}", name);
        }
        return temp;
    }

    /**
     * 获取一个模板实例
     */
    public Template getTemplate(String name) {
        try {
            // The Configuration's loader resolves the name relative to the base directory and
            // keeps its own cache, separate from templateCache.
            return configuration.getTemplate(name);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 读取模板文件
     *
     * @param file 文件名
     * @return 文本内容
     * @throws IOException
     */
    public String readFile(String file) throws IOException {
        // The file is read as UTF-8 text relative to baseDir, bypassing the Configuration's loader
        // and cache.
        return CommonUtils.readFileText(new File(baseDir, file).getPath(), "utf-8");
    }

    /**
     * 模板文件是否存在
     *
     * @param name      模板文件
     */
    public boolean hasTemplate(String name) {
        try {
            // A file that exists but fails to parse also yields false, since the parse error
            // arrives as an IOException.
            return this.configuration.getTemplate(name) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 解析模板并生成源代码
     *
     * @param name 模板名称
     * @param data 模板数据
     */
    public String renderTemplate(String name, Object data) {
        try {
            // Unlike getTemplate, a missing template here throws instead of returning null.
            return processToString(configuration.getTemplate(name), data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void renderTemplateTo(String name, Object data, Writer out) {
        try {
            Template tpl = configuration.getTemplate(name);
            tpl.process(data, out);
            // The writer is flushed but not closed.
            out.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解析临时存放的模板并生成源代码
     *
     * @param name 模板名称
     * @param data 模板数据
     */
    public String renderTemporary(String name, Object data) throws TemplateException, IOException {
        Template temp = getTemporaryTemplate(name);
        if (temp == null) {
            // An unknown name returns null instead of throwing, after getTemporaryTemplate has
            // logged it.
            return null;
        }
        return processToString(temp, data);
    }

    public void renderTemporaryTo(String name, Object data, Writer out) throws TemplateException, IOException {
        Template temp = getTemporaryTemplate(name);
        // An unknown name writes nothing and does not flush.
        if (temp != null)
            temp.process(data, out);
    }
}
