/*
 * Callback for progress on a path; isFinished marks completion, and what the return value means is
 * up to the implementer.
 */
package cn.com.torvalia.pc.modules.update;

public interface IFileNotify {
    public boolean notify(String path, boolean isFinished);
}
