/*
 * Declares nothing of its own and holds just the state inherited from ModuleDataType.
 */
package cn.com.torvalia.pc.modules.dataType;

public class WaitScreenDataType extends ModuleDataType {

}
