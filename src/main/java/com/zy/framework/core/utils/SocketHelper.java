/*
 * Sends optional bytes over a socket and returns whatever a single read delivers, at most
 * bufferSize bytes, which is 10240 by default and is a mutable static. The host and port overload
 * opens a socket for one exchange and closes it afterwards.
 */
package com.zy.framework.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class SocketHelper {
	public static int bufferSize=1024*10;
	
	public static byte[] exchange(Socket socket, byte[] message) throws IOException {
		if(message!=null && message.length>0){
			OutputStream out=socket.getOutputStream();
			out.write(message);			
		}
		InputStream in=socket.getInputStream();
		byte[] buffer=new byte[SocketHelper.bufferSize];
		// Only one read is made, and it blocks until data arrives; at end of stream it returns -1,
		// which Math.max turns into an empty array.
		int length=in.read(buffer);
		return Arrays.copyOfRange(buffer, 0, Math.max(length, 0));
	} 
	public static byte[] exchange(String ip, int port, byte[] message) throws IOException{
		try (Socket skt=new Socket(ip, port)) {
			return exchange(skt, message);
		}
	}	
	
}
