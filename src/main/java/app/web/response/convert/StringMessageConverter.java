/*
 * Spring HTTP message converter that reads request bodies into plain Java Strings and writes
 * Strings back out. Only the exact String type is handled. The charset comes from the Content-Type
 * header's charset parameter and falls back to UTF-8 when absent. The constructor's charset goes
 * into the default text/plain media type.
 */
package app.web.response.convert;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.util.FileCopyUtils;

// 字符串消息转换器, 未指定编码时使用UTF-8
public class StringMessageConverter extends AbstractHttpMessageConverter<String>{
    
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
    
    private final List<Charset> availableCharsets;
    
    public StringMessageConverter() {
        this( DEFAULT_CHARSET );
    }
    
    public StringMessageConverter( Charset defaultCharset ) {
        super( new MediaType( "text", "plain", defaultCharset ), MediaType.ALL );
        // A snapshot of the charsets the JVM offers at construction time.
        this.availableCharsets = new ArrayList<Charset>( Charset.availableCharsets().values() );
    }
    
    protected List<Charset> getAvailableCharsets() {
        return this.availableCharsets;
    }
    
    protected Long getContentLength( String str, MediaType contentType ) {
        // Returning null leaves the length to Spring. Example: "héllo" with a UTF-8 charset gives
        // 6, because é takes two bytes.
        if ( contentType == null || contentType.getCharSet() == null ) {
            return null;
        }
        Charset charset = contentType.getCharSet();
        try {
            return (long) str.getBytes(charset.name()).length;
        }
        catch (UnsupportedEncodingException ex) {
            // should not occur
            throw new InternalError(ex.getMessage());
        }
    }
    
    
    // 读取, 判断编码: inputMessage.getHeaders()
    protected String readInternal(Class<? extends String> clazz,
            HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
        MediaType contentType = inputMessage.getHeaders().getContentType();
        // Example: "text/plain;charset=GBK" decodes as GBK, while a missing header or parameter
        // decodes as UTF-8.
        Charset charset = contentType != null && contentType.getCharSet() != null ? contentType.getCharSet() : DEFAULT_CHARSET;
        return FileCopyUtils.copyToString( new InputStreamReader(inputMessage.getBody(), charset) );
    }
    
    // 用来判断是否是自己能处理的类型
    protected boolean supports( Class<?> clazz ) {
        // Exact match only, so subclasses or other CharSequence types are not handled.
        return String.class.equals( clazz );
    }
    
    // 写入Stream的时候, 按照指定的方式来写入
    protected void writeInternal(String str, HttpOutputMessage outputMessage)
            throws IOException, HttpMessageNotWritableException {
        MediaType contentType = outputMessage.getHeaders().getContentType();
        Charset charset = contentType.getCharSet() != null ? contentType.getCharSet() : DEFAULT_CHARSET;
        // FileCopyUtils.copy writes the whole string and then closes the writer.
        FileCopyUtils.copy(str, new OutputStreamWriter(outputMessage.getBody(), charset));
    }
    
    
}
