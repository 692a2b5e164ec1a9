/*
 * Callback that takes an integer status and reports a boolean outcome.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

public interface IDialogOperation {
	public boolean operation(int status);
}
