package app.web.response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

// 所有请求的返回数据, 通过本类的自定义流, 进行截获
public class ByteCaptureOutputStream extends ServletOutputStream {
    /**
     * Holds every byte written since the last reset. Nothing here reaches the client; callers read
     * the bytes back with getContent.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public boolean isReady() {
        return false;
    }

    public void setWriteListener(WriteListener listener) {
    }

    // 返回截获的正文内容
    public byte[] getContent() {
        // Returns a new array on each call, so later writes do not change an array already
        // returned.
        return buffer.toByteArray();
    }

    // 清空截获的内容
    public void reset() {
        buffer.reset();
    }

    public void write(int b) throws IOException {
        // 先输入到buffer中去.
        buffer.write(b);
    }

}
