/*
 * Runs Runnables on the Swing event dispatch thread and turns the checked exceptions of
 * SwingUtilities.invokeAndWait into unchecked ones.
 */
package cn.com.torvalia.pc.utils;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * 在 Swing 事件线程中执行界面操作，不抛受检异常
 */
public class UIThreadTools {

	private UIThreadTools() {
	}

	/**
	 * 在事件线程中执行并等待结束；已在事件线程中则直接执行
	 */
	public static void invokeAndWait(Runnable runnable) {
		// Running directly here avoids SwingUtilities.invokeAndWait, which throws an Error when
		// called from the event dispatch thread.
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException e) {
			// The interrupt flag is restored before wrapping, so callers can still see that the
			// thread was interrupted.
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			// Unwrapping the cause lets a RuntimeException or Error thrown inside the runnable
			// reach the caller unchanged.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause != null ? cause : e);
		}
	}

	public static void invokeLater(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}
}
