/*
 * Static path pieces for the image folders. Each combined path ends with the separator, e.g.
 * "image/small/", and is built once when the class loads.
 */
package cn.com.torvalia.pc.utils;

public class FilePathUtils {
	public static String spriter = "/";
	public static String imageFolder = "image";
	public static String smallFolder = "small";
	public static String middleFolder = "middle";
	public static String bigFolder = "big";
	
	public static String smallImagePath = imageFolder + spriter + smallFolder + spriter;
	public static String middleImagePath = imageFolder + spriter + middleFolder + spriter;
	public static String bigmagePath = imageFolder + spriter + bigFolder + spriter;
}
