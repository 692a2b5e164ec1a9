package cn.com.torvalia.pc.ui.commonActivities;

/**
 * define some activities should be executed by specified widget whether it is
 * koupleLabel or koupleButton when effect of module back is need. generic is
 * the object of result
 */
public interface BackActivities<T> {
	/**
	 * Implemented for each widget type T; a true result means the back action should return to
	 * home.
	 */
	public boolean isBackHome(T t);
}
