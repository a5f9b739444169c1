/*
 * Renders template files from one directory using a custom placeholder opener in place of
 * FreeMarker's "$", and can write the result to a file as UTF-8. render rewrites the raw source
 * text before parsing and restores literal dollar signs afterwards. renderToFile builds on render
 * and reports any failure as false.
 */
package app.template;

import com.zy.framework.core.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 模板文件构建器
 */
public class TemplateFileWriter {
    private String openMarker = "@@";
    private String closeMarker = "#@";
    private String baseDir = null;

    private TemplateEngine2 engine = null;

    public TemplateFileWriter(String dir) {
        this.baseDir = dir;
        engine = new TemplateEngine2(dir);
    }

    public String getCloseMarker() {
        return closeMarker;
    }

    public String getOpenMarker() {
        return openMarker;
    }

    public String render(String name, Object data) {
        // When the opener is "$", no text rewriting is needed, so the engine renders the file
        // directly.
        if ("$".equals(openMarker)) {
            return engine.renderTemplate(name, data);
        }
        try {
            // 先把原有的 $ 转义, 再把自定义标记替换成 $ 交给模板引擎, 最后还原 $
            return TemplateEngine2.processToString(TemplateEngine2.createTemplate(name, engine.readFile(name).replace("$", closeMarker)
                    .replace(openMarker, "$"), engine.getConfiguration()), data).replace(closeMarker, "$");
        } catch (Exception e) {
            // Errors are printed and the method returns null, which renderToFile treats as
            // failure.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 渲染模板并输出到文件
     *
     * @param name        模板名称
     * @param data        数据
     * @param outputDir   输出路径
     * @param newFileName 新文件名称
     */
    public boolean renderToFile(String name, Object data, String outputDir,
                                String newFileName) {
        String out = this.render(name, data);
        if (out == null) {
            return false;
        }

        File file = new File(outputDir, newFileName);
        try {
            // The rendered text is encoded as UTF-8 whatever the platform's default charset is.
            CommonUtils.writeFile(file.getPath(), out.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCloseMarker(String closeMarker) {
        this.closeMarker = closeMarker;
    }

    public void setOpenMarker(String openMarker) {
        this.openMarker = openMarker;
    }
}
