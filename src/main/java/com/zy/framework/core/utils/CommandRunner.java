/*
 * Launches an external command with Runtime.exec and starts two pumps from CommonUtils that copy
 * the process's stdout and stderr into in-memory buffers, echoing each chunk to System.out as it
 * arrives. Callers start the process with run, start or runShell, then drain output with
 * readStdout and readStderr, which lock the same buffer the pump writes under. waitFor and close
 * use the process field, so they must come after one of the start methods.
 */
package com.zy.framework.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class CommandRunner {
	
	/**
	 * Used only when the buffers are read; the echo to System.out decodes each chunk with the
	 * platform default charset instead.
	 */
	private Charset charset = null;
	private Process process = null;
	private InputStream stdout = null;
	private InputStream stderr = null;
	private ByteArrayOutputStream stdoutBuffer = new ByteArrayOutputStream();
	private ByteArrayOutputStream stderrBuffer = new ByteArrayOutputStream();
	private CommonUtils.StreamPump stdoutPump = null;
	private CommonUtils.StreamPump stderrPump = null;
	
	public void run(String cmd) throws IOException{
		start(cmd);
	}
	
	public void start(String cmd) throws IOException{
		this.process = Runtime.getRuntime().exec(cmd);
		this.stdout = this.process.getInputStream();
		this.stderr = this.process.getErrorStream();
		this.stdoutPump = CommonUtils.startPump(this.stdout, new CommonUtils.DataHandler() {
			public void onData(byte[] buffer) {
				// Locking the buffer keeps a pump's write from interleaving with the
				// read-and-reset in readStdout.
				synchronized (CommandRunner.this.stdoutBuffer) {
					try {
						System.out.println(new String(buffer));
						CommandRunner.this.stdoutBuffer.write(buffer);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		this.stderrPump = CommonUtils.startPump(this.stderr, new CommonUtils.DataHandler() {
			public void onData(byte[] buffer) {
				synchronized (CommandRunner.this.stderrBuffer) {
					try {
						System.out.println(new String(buffer));
						CommandRunner.this.stderrBuffer.write(buffer);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		});
	}
	
	public void runShell(String cmd) throws IOException{
		// Runs the command through the Windows command interpreter, so "dir" becomes "cmd /C dir".
		String str = String.format("cmd /C %s", new Object[] { cmd });
		start(str);
	}
	
	public String readStderr(){
		synchronized (this.stderrBuffer) {
			// Reset after copying, so each call returns only output collected since the previous
			// read.
			String msg = new String(this.stderrBuffer.toByteArray(), this.charset);
			this.stderrBuffer.reset();
			return msg;
		}
	}
	
	public String readStdout(){
		synchronized (this.stdoutBuffer) {
		      String msg = new String(this.stdoutBuffer.toByteArray(), this.charset);
		      this.stdoutBuffer.reset();
		      return msg;
		    }
	}
	
	public void close(){
		// Pumps are stopped before the process is destroyed, and the null checks allow close even
		// if a pump was never started.
		if (this.stdoutPump != null) this.stdoutPump.stop();
		if (this.stderrPump != null) this.stderrPump.stop();
	    this.process.destroy();
	}
	
	public int waitFor(){
		// Stays -1 when the wait is interrupted, so callers cannot tell that case from a process
		// that really exited with -1.
		int code = -1;
		try {
			code = this.process.waitFor();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The 10 ms pause gives the pump threads time to copy output still pending after exit
		// before the caller reads the buffers.
		ThreadUtils.sleep(10L);
		return code;
	}

	
	public CommandRunner(){
		this.charset = Charset.defaultCharset();
	}
	
	/**
	 * Charset.forName throws for an unknown or unsupported name, so a bad name fails here rather
	 * than at read time.
	 */
	public CommandRunner(String charsetName){
		this.charset = Charset.forName(charsetName);
	}
}
