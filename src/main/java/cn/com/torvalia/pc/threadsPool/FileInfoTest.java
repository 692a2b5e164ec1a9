/*
 * Empty class in this package; it declares no fields or methods.
 */
package cn.com.torvalia.pc.threadsPool;

public class FileInfoTest {

}
