/*
 * Declares an empty class in the UI frame package with no members.
 */
package cn.com.torvalia.pc.ui.UIFrameInit;

public class UIDialogCreator {
}
