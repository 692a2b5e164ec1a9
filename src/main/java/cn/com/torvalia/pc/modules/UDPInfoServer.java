/*
 * Declares UDPInfoServer, an empty class with no fields or methods.
 */
package cn.com.torvalia.pc.modules;

public class UDPInfoServer {
	
}
