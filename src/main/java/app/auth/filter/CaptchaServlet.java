/*
 * Serves captcha images and keeps the answer in the HTTP session for later checking. doGet draws a
 * random code onto a JPEG with drawCaptcha, stores the returned string under CAPTCHA_SESSION_KEY
 * and writes the image. The login side reads the code back with getCaptcha or takeCaptcha;
 * takeCaptcha also removes it, so one image serves one check. Image size, font size and character
 * count are servlet fields set once in init. drawCaptcha and randomColor share one static Random,
 * while randomCode creates a fresh one per call.
 */
package app.auth.filter;

import com.zy.framework.core.utils.NumberUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 验证码管理类
 */
public class CaptchaServlet extends HttpServlet{
    private static final long serialVersionUID = -8700015649926356398L;
    /** 用于保存验证码的Session名  */
    public static final String CAPTCHA_SESSION_KEY = "session_captcha";
    private static Random random = new Random();

    /**
     * 验证码字符集
     */
    private static final char[] CAPTCHA_CHARS = new char[] {
            'A', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
            'Y', 'Z', '2', '3', '4', '5', '6', '7', '9' };
    
    private static final String[] FONT_NAMES = new String[]{"Times New Roman","Verdana","Arial"};
    private static final int[] FONT_STYLES = new int[]{Font.PLAIN,Font.BOLD,Font.ITALIC,Font.BOLD|Font.ITALIC};
    
    /**
     * Defaults, each passed to init as the fallback for its init parameter: a 100x40 image with
     * four 16-point characters.
     */
    private int fontSize = 16;
    private int width = 100;
    private int height = 40;
    private int charCount = 4;

    /**
     * 校验Captcha,
     * @param request
     * @param captcha 前台所传的验证码
     * @return boolean
     */
    public static boolean checkCaptcha(HttpServletRequest request, String captcha) {
        // Compares against the session value without removing it, so the same code can be checked
        // again.
        return NumberUtils.isEqual(captcha, getCaptcha(request));
    }
    /**
     * Like checkCaptcha but reads through takeCaptcha, so the stored code is removed from the
     * session whether or not it matched.
     */
    public static boolean verifyAndClear(HttpServletRequest request, String userCaptcha) {
        return NumberUtils.isEqual(userCaptcha, takeCaptcha(request));
    }

    /**
     * 画出验证码, 并返回验证码字符串 , 可输出验证码到其他地方
     * @param image 输出到的图像
     * @param width 图像宽度
     * @param height 图像高度
     * @param fontSize 字体大小
     * @param count 字符个数
     * @param drawBorder 是否绘制边框
     * @return String 原始验证码串
     */
    public static String drawCaptcha(Image image, int width, int height, int fontSize, int count, boolean drawBorder) {
        Graphics g = image.getGraphics();
        // Background channels come from 200–254, noise lines from 160–199 and characters from
        // 15–94, so the text is darker than the clutter behind it.
        g.setColor(randomColor(200, 255));
        g.fillRect(0, 0, width, height);
        String fontName = FONT_NAMES[random.nextInt(FONT_NAMES.length)];
        int fontStyle = FONT_STYLES[random.nextInt(FONT_STYLES.length)];
        g.setFont(new Font(fontName, fontStyle, fontSize));
        // 绘制干扰线
        for (int i = 0; i < 155; i++) {
            // Each of the 155 noise lines starts at a random point inside the image and runs up to
            // fontSize-1 pixels right and down.
            g.setColor(randomColor(160, 200));
            int x = random.nextInt(width);
            int y = random.nextInt(height);
            int xl = random.nextInt(fontSize);
            int yl = random.nextInt(fontSize);
            g.drawLine(x, y, x + xl, y + yl);
        }
        // 绘制边框
        if (drawBorder) {
            g.setColor(new Color(0, 0, 0));
            g.drawRect(0, 0, width - 1, height - 1);
        }
        // 绘制验证码
        char[] chars = randomCode(count);
        // All code characters share one freshly picked font name, while each character gets its
        // own random style.
        fontName = FONT_NAMES[random.nextInt(FONT_NAMES.length)];
        String randomChar = "";
        for (int i = 0; i < count; i++) {
            fontStyle = FONT_STYLES[random.nextInt(FONT_STYLES.length)];
            g.setFont(new Font(fontName, fontStyle, fontSize));
            String rand = String.valueOf(chars[i]);
            randomChar += rand;
            // 设置随机色彩
            g.setColor(randomColor(15, 95));
            // Characters advance by fontSize pixels from x=3 on baseline (height+fontSize)/2; with
            // the defaults 16 and 40 that gives x = 3, 19, 35, 51 and y = 28, so four characters
            // fit in 100 pixels.
            g.drawString(rand, fontSize * i + 3, (height + fontSize) / 2);
        }
        g.dispose();
        return randomChar;
    }

    /**
     * 获取用户的验证码序列值
     * @param request
     * @return Sting 用户验证码序列值
     */
    public static String getCaptcha(HttpServletRequest request) {
        // getSession(false) avoids creating a session just to read the captcha.
        return getCaptchaFromSession(request.getSession(false));
    }

    /**
     * 如果session中为空,则返回当前时间戳
     * @param current
     * @return
     */
    public static String getCaptchaFromSession(HttpSession current){
        if (current != null) {
            // With no session the result is the current time in milliseconds as a decimal string,
            // and the same timestamp is the default for the attribute lookup, instead of null.
            return NumberUtils.toStringOrDefault(current.getAttribute(CAPTCHA_SESSION_KEY), System.currentTimeMillis() + "");
        } else {
            return System.currentTimeMillis() + "";
        }
    }

    /**
     * 清空并获取Captcha Session的值
     * @param request
     * @return String 用户验证码
     */
    public static String takeCaptcha(HttpServletRequest request) {
        HttpSession current = request.getSession(false);
        String captcha = getCaptchaFromSession(current);
        // Reads first, then removes, so the caller still gets the value; with no session nothing
        // is removed.
        removeCaptchaFromSession(current);
        return captcha;
    }

    /**
     * 给定范围获得随机颜色
     */
    public static Color randomColor(int fc, int bc) {

        if (fc > 255) {
            fc = 255;
        }
        if (bc > 255) {
            bc = 255;
        }
        // nextInt(bc - fc) yields 0 to bc-fc-1, so each channel lies in [fc, bc); after capping
        // both at 255, fc must stay below bc or nextInt throws IllegalArgumentException. Example:
        // (200, 255) gives 200–254.
        int r = fc + random.nextInt(bc - fc);
        int g = fc + random.nextInt(bc - fc);
        int b = fc + random.nextInt(bc - fc);
        return new Color(r, g, b);

    }

    /**
     * 生成随机字符
     * @param count 字符个数
     * @return char[]数组
     */
    public static char[] randomCode(int count) {
        char[] chars = new char[count];
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            int randomIndex = random.nextInt(CAPTCHA_CHARS.length);
            chars[i] = CAPTCHA_CHARS[randomIndex];
        }
        return chars;
    }

    /**
     * 清除当前Session保存的验证码
     */
    public static void removeCaptcha(HttpServletRequest request) {
        removeCaptchaFromSession(request.getSession(false));
    }
    public static void removeCaptchaFromSession(HttpSession current) {
        if (current != null) {
            current.removeAttribute(CAPTCHA_SESSION_KEY);
        }
    }

    @Override
    public void init(ServletConfig config) throws ServletException{
        super.init(config);// 初始化部分参数
        // Each current field value is passed as the default to toIntOrDefault; init runs before
        // any doGet, so requests see these settled values.
        fontSize = NumberUtils.toIntOrDefault(this.getInitParameter("fontSize"), fontSize);
        width = NumberUtils.toIntOrDefault(this.getInitParameter("width"), width);
        height = NumberUtils.toIntOrDefault(this.getInitParameter("height"), height);
        charCount = NumberUtils.toIntOrDefault(this.getInitParameter("count"), charCount);
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException{
        resp.setContentType("image/jpeg");
        try {
            BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            String captchaStr = drawCaptcha(bufferedImage, width, height, fontSize, charCount, false);
            // getSession() creates a session if none exists, so the code is stored before the
            // image bytes are written; each request overwrites the previous code.
            req.getSession().setAttribute(CAPTCHA_SESSION_KEY, captchaStr);
            ImageIO.write(bufferedImage, "jpg", resp.getOutputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
