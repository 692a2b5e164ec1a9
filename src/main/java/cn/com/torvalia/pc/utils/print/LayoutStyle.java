/*
 * Horizontal alignment for printed text or images, where LEFT keeps the current start position.
 */
package cn.com.torvalia.pc.utils.print;

public enum LayoutStyle{
	LEFT,CENTER,RIGHT;
}
