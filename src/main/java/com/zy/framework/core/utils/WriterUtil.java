/*
 * Provides writers that tee character output. CaptureWriter forwards each write to the wrapped
 * writer and also appends it to an in-memory buffer that can be read, or read and cleared.
 * SwitchableWriter adds a flag that, when off, drops writes for both targets. The factory methods
 * just wrap a given writer.
 */
package com.zy.framework.core.utils;

import java.io.IOException;
import java.io.Writer;

public class WriterUtil {

	public static class CaptureWriter extends Writer {
		protected Writer out = null;
		protected StringBuilder buffer = null;

		public CaptureWriter(Writer out) {
			this.out = out;
			this.buffer = new StringBuilder(1024);
		}

		/**
		 * Only the captured text is discarded; the wrapped writer is not touched.
		 */
		public void reset() {
			buffer=null;
			buffer = new StringBuilder(1024);
		}

		@Override
		public void close() throws IOException {
			// The wrapped writer is closed first, then the captured text is dropped.
			out.close();
			reset();
		}

		@Override
		public void flush() throws IOException {
			out.flush();
		}

		public String getContent() {
			return buffer.toString();
		}

		/**
		 * Example: after "ab" is written, this returns "ab" and a following getContent returns "".
		 */
		public String takeContent() {
			String content = getContent();
			reset();
			return content;
		}

		@Override
		public void write(char[] cbuf, int off, int len) throws IOException {
			// 写到目标输出
			out.write(cbuf, off, len);
			// 写到本地输出
			buffer.append(cbuf, off, len);
		}
	}

	public static class SwitchableWriter extends CaptureWriter {
		protected boolean enabled = true;

		public SwitchableWriter(Writer out) {
			super(out);
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		/**
		 * While disabled, nothing is forwarded or captured. The other write methods of
		 * java.io.Writer funnel into this overload by default, so they are suppressed as well.
		 */
		public void write(char[] cbuf, int off, int len) throws IOException {
			if (enabled)
				super.write(cbuf, off, len);
		}
	}

	public static SwitchableWriter newSwitchableWriter(Writer out){
		return new SwitchableWriter(out);
	}
	public static CaptureWriter newCaptureWriter(Writer out){
		return new CaptureWriter(out);
	}
	
}
