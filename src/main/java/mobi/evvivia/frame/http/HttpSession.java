/*
 * Performs blocking HTTP GET requests with five-second connect and read timeouts. getByteArray
 * returns the whole response body, while sendRequest only reports whether the server answered 200;
 * both report failures as null or false rather than throwing.
 */
package mobi.evvivia.frame.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpSession {
	/**
	 * Returns null for a malformed URL, a failed connection, any status other than 200, or an I/O
	 * or runtime error while reading; once the connection is made, it is disconnected whether the
	 * read succeeds or fails.
	 */
	public static byte[] getByteArray(String url){
		URL urlPath;
		
    	// 字节数组输出流
		ByteArrayOutputStream bytesOS = null;
    	// 字节输入流
		InputStream inputStream = null;
		// 建立连接
		HttpURLConnection conn = null;
		try {
			urlPath = new URL(url);
			// 获取URL的连接
			conn = (HttpURLConnection) urlPath.openConnection();
			// 设置读取超时为
			conn.setReadTimeout(5 * 1000);
			// 设定连接超时为
			conn.setConnectTimeout(5 * 1000);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (null == conn) {
			return null;
		}
		try {
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			// 判断服务器返回结果
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {			
				conn.disconnect();
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			conn.disconnect();
			return null;
		}

		// 接收用户响应的信息并存放在一个byte型数组里
		try {
			inputStream = conn.getInputStream();
			byte[] buffer = new byte[512];
			int len = 0;
			bytesOS = new ByteArrayOutputStream();
			// Reads at most 512 bytes per call until -1 marks the end; a 1300-byte body, for
			// example, could arrive as 512, 512 and 276 bytes, all appended in order.
			while ((len = inputStream.read(buffer)) != -1) {
				bytesOS.write(buffer, 0, len);
			}
			byte[] byteArray = bytesOS.toByteArray();
			bytesOS.close();
			inputStream.close();
			return byteArray;
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (RuntimeException e) {
			// runtime failures are silently turned into a null result
		} finally {
			// Runs on success too, after byteArray is built, so the connection is disconnected
			// before the caller gets the bytes.
			try {
				if (inputStream != null)
					inputStream.close();
				if (bytesOS != null)
					bytesOS.close();
				if (conn != null)
					conn.disconnect();
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Sends a GET and returns true only for a 200 response; the body is never read, and the
	 * finally block disconnects on both the true and the false returns.
	 */
	public static boolean sendRequest(String url) {
		URL urlPath;
		// 建立连接
		HttpURLConnection conn = null;
		try {
			urlPath = new URL(url);
			// 获取URL的连接
			conn = (HttpURLConnection) urlPath.openConnection();
			// 设置读取超时为
			conn.setReadTimeout(5 * 1000);
			// 设定连接超时为
			conn.setConnectTimeout(5 * 1000);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if (null == conn) {
			return false;
		}
		try {
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			// 判断服务器返回结果
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			} else {
				return true;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			conn.disconnect();
		}
		return false;
	}
}
