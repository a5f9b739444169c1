/*
 * Wraps a servlet response so that the body a handler writes is captured in memory instead of
 * being sent. getOutputStream and getWriter both feed one ByteCaptureOutputStream, and
 * getBodyBytes and getBodyString read it back. Headers, status, cookies, errors and redirects go
 * straight to the wrapped response. Encoding, content type, locale, buffer size and content length
 * are copied once at construction and afterwards kept only in this wrapper. writeBody is the path
 * that puts bytes onto the wrapped response's real output stream.
 */
package app.web.response;

import com.zy.framework.core.utils.UrlUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

// 响应re/sponse ：服务器应答html页面。
// 请求requ/est ：客户端提交Form表单到web服务器。
// 响应包括:
// 响应行: 协议&状态码(200)&回应描述: HTTP/1.1 200 OK\r\n
// 消息首部: 头信息：Header ... Header ... \r\n...
// 空行: Empty ... 
// 消息正文: html页面的数据...

// 包装响应, 正文写入内存中以便截获
public class HttpResponseWrapper implements HttpServletResponse {

    private HttpServletResponse wrapped = null;//被包裹的
    private String characterEncoding = null;
    private String contentType = null;//内容类型
    private Locale locale = null;//区域
    private int bufferSize = 0;
    private long contentLength = 0L;//Body内容长度
    private boolean committed = false;

    // response-body-stream.
    private ByteCaptureOutputStream outputStream = null;
    private PrintWriter writer = null;

    private byte[] bodyBytes = null;//Body的字节
    private String bodyString = null;//Body的字符串

    public HttpResponseWrapper(ServletResponse response) {
        super();
        // Throws ClassCastException when the given response is not an HttpServletResponse.
        this.wrapped = (HttpServletResponse) response;
        // Must run in the constructor: it creates the capture stream that getOutputStream and
        // getWriter rely on.
        this.cacheDefaults();
    }

    // 缓存在包装器中，以后就无需在包装对象上面调用这些方法了
    private void cacheDefaults() {
        this.characterEncoding = this.wrapped.getCharacterEncoding();
        this.contentType = this.wrapped.getContentType();
        this.locale = this.wrapped.getLocale();
        this.bufferSize = this.wrapped.getBufferSize();
        this.outputStream = new ByteCaptureOutputStream();
    }

    private PrintWriter newWriter() {
        // Example: encoding "UTF-8" gives UTF-8, while null or "" falls back to the JVM default
        // charset.
        Charset charset = (characterEncoding != null && characterEncoding.length() > 0)
                ? Charset.forName(characterEncoding) : Charset.defaultCharset();
        return new PrintWriter(new OutputStreamWriter(outputStream, charset));
    }

    /**
     * Drops the bytes captured so far, and the cached views of them.
     */
    public void resetBuffer() {
        // The writer is flushed first, so that characters it still holds are dropped as well.
        if (writer != null) {
            writer.flush();
        }
        // The caches are cleared as well, so the next getBodyBytes reads the now empty buffer
        // instead of the old bytes.
        outputStream.reset();
        bodyBytes = null;
        bodyString = null;
    }

    public void sendError(int sc) throws IOException {
        // Errors go directly to the wrapped response and are not captured.
        wrapped.sendError(sc);
    }

    public void sendError(int sc, String msg) throws IOException {
        wrapped.sendError(sc, msg);
    }

    public void sendRedirect(String location) throws IOException {
        wrapped.sendRedirect(location);
    }

    public void setBufferSize(int size) {
        // Kept only here. The wrapped response's buffer size is not changed.
        bufferSize = size;
    }

    public void setCharacterEncoding(String charset) {
        // Affects how getBodyString decodes and which charset a writer created later uses. A
        // writer that already exists keeps its charset.
        characterEncoding = charset;
    }

    public void setContentLength(int len) {
        // Stored only. Unlike setContentLengthLong, this does not pass the length on to the
        // wrapped response.
        contentLength = len;
    }

    public void setContentLengthLong(long len) {
        contentLength = len;
        wrapped.setContentLengthLong(len);
    }

    public void setContentType(String type) {
        // Only the local copy changes, which getBodyString uses when no encoding is set. The
        // wrapped response's content type is left alone.
        contentType = type;
    }

    public void setDateHeader(String name, long date) {
        wrapped.setDateHeader(name, date);
    }

    public void setHeader(String name, String value) {
        wrapped.setHeader(name, value);
    }

    public void setIntHeader(String name, int value) {
        wrapped.setIntHeader(name, value);
    }

    public void setLocale(Locale loc) {
        locale = loc;
    }

    public void setStatus(int sc) {
        wrapped.setStatus(sc);
    }

    public void setStatus(int sc, String sm) {
        wrapped.setStatus(sc, sm);
    }

    public void addCookie(Cookie cookie) {
        wrapped.addCookie(cookie);
    }

    public void addDateHeader(String name, long date) {
        wrapped.addDateHeader(name, date);
    }

    public void addHeader(String name, String value) {
        wrapped.addHeader(name, value);
    }

    public void addIntHeader(String name, int value) {
        wrapped.addIntHeader(name, value);
    }

    public boolean containsHeader(String name) {
        return wrapped.containsHeader(name);
    }

    public String encodeRedirectURL(String url) {
        return wrapped.encodeRedirectURL(url);
    }

    public String encodeRedirectUrl(String url) {
        return wrapped.encodeRedirectUrl(url);
    }

    public String encodeURL(String url) {
        return wrapped.encodeURL(url);
    }

    public String encodeUrl(String url) {
        return wrapped.encodeUrl(url);
    }

    public void flushBuffer() throws IOException {
        // Flushes the capture stream but not the writer, and sends nothing to the client. Clearing
        // the caches makes the next read rebuild them from the buffer.
        outputStream.flush();
        bodyBytes = null;
        bodyString = null;
    }

    // 直接写入字节数据
    public void writeBody(byte[] array) throws IOException {
        // Bypasses the capture buffer: these bytes go to the wrapped response's own stream.
        OutputStream os = wrapped.getOutputStream();
        os.write(array);
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public String getCharacterEncoding() {
        return characterEncoding;
    }

    public String getContentType() {
        return contentType;
    }

    public String getHeader(String name) {
        return wrapped.getHeader(name);
    }

    public Collection<String> getHeaderNames() {
        return wrapped.getHeaderNames();
    }

    public Collection<String> getHeaders(String name) {
        return wrapped.getHeaders(name);
    }

    public Locale getLocale() {
        return locale;
    }

    public ServletOutputStream getOutputStream() throws IOException {
        // Returns the same capture stream on every call, so writes accumulate until reset or
        // resetBuffer.
        return outputStream;
    }

    // 截获Body正文内容:{}或}}: 可以转为 String 或item对象
    public byte[] getBodyBytes() {
        // 返回Body-byte01, 一次返回就缓存该内容
        if (this.bodyBytes == null) {
            try {
                // flush 之后才会读取到正确的数据
                if (writer != null) {
                    // Without this flush, characters still held in the PrintWriter's buffer would
                    // be missing from the captured bytes.
                    writer.flush();
                }
                outputStream.flush();
            } catch (IOException e) {
                // An IOException is only printed, and whatever the buffer holds is still returned.
                e.printStackTrace();
            }
            // 返回正文内容: byte[]类型
            // Cached until reset, resetBuffer or flushBuffer clears it. Writes after this point
            // are not seen before then.
            bodyBytes = outputStream.getContent();
        }
        return bodyBytes;
    }

    // 截获Body正文内容:{}或}}: 可以转为 String
    public String getBodyString() {
        if (bodyString == null) {
            // 1. 获取到字节的内容数据
            byte[] bytes = getBodyBytes();

            // 2. 字符编码.
            String encode = characterEncoding;
            if (encode != null && encode.length() > 0) {
                Charset charset = Charset.forName(characterEncoding);
                // An explicit encoding wins over anything the content type might say.
                bodyString = new String(bytes, charset);
            } else {
                // The content type and bytes are handed to UrlUtils.decodeText, whose result is
                // used as the body text.
                bodyString = UrlUtils.decodeText(contentType, bytes);
            }

            // 3. 使用默认编码
            if (bodyString == null) {
                // When decodeText gives null, the JVM default charset is used.
                bodyString = new String(bytes);
            }

        }
        return bodyString;
    }

    public int getStatus() {
        return wrapped.getStatus();
    }

    public PrintWriter getWriter() throws IOException {
        // The writer and the byte stream share one capture buffer. The writer keeps characters in
        // its own buffer until it is flushed. It is made on first use, in the encoding set by then.
        if (writer == null) {
            writer = newWriter();
        }
        return writer;
    }

    public boolean isCommitted() {
        // Reports this wrapper's own field rather than asking the wrapped response.
        return committed;
    }

    public void reset() {
        // Only the captured body is cleared. Headers and status already passed to the wrapped
        // response stay.
        resetBuffer();
    }
}
