/*
 * Declares fetching one message or all messages for a value, either as strings or typed by a
 * reflective Type.
 */
package cn.com.torvalia.pc.community.message;

import java.lang.reflect.Type;
import java.util.List;

public interface IMsgFetcher {
	public String fetchMsg(String value);
	public <T> T fetcheMsg(String value, Type token);
	public List<String> fetchAllMsg(String value);
	public <T> List<T> fetchAllMsg(String value, Type token);
}
