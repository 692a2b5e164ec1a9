/*
 * Stand-in for the Windows CapsLock.dll that cn.com.torvalia.pc.utils.dll.CapsLock loads
 * (no such library exists off Windows). It implements CapsLock.get() from the caps-lock
 * keyboard indicator of the X display the client runs on (DISPLAY): 1 when on, 0 when off,
 * and 0 ("off") when there is no display or no libX11. libX11 is loaded at run time, so the
 * build needs only gcc and the JDK headers. The build compiles it into bin/include/CapsLock.dll.
 */
#include <jni.h>
#include <dlfcn.h>
#include <unistd.h>

/* the few libX11 functions used (Xlib.h, XKBlib.h), declared here */
typedef void *(*XOpenDisplayFn)(const char *name);
typedef int (*XCloseDisplayFn)(void *display);
typedef int (*XkbGetIndicatorStateFn)(void *display, unsigned int device, unsigned int *state);
typedef unsigned char (*XKeysymToKeycodeFn)(void *display, unsigned long keysym);
typedef int (*XQueryKeymapFn)(void *display, char keys[32]);
#define XKB_USE_CORE_KBD 0x0100
#define XK_CAPS_LOCK 0xffe5
#define CAPS_LOCK_INDICATOR 1 /* bit 0 of the core keyboard's indicators: the "Caps Lock" LED */

JNIEXPORT jint JNICALL Java_cn_com_torvalia_pc_utils_dll_CapsLock_get(JNIEnv *env, jobject self)
{
	static void *x11;
	XOpenDisplayFn openDisplay;
	XCloseDisplayFn closeDisplay;
	XkbGetIndicatorStateFn getIndicatorState;
	XKeysymToKeycodeFn keysymToKeycode;
	XQueryKeymapFn queryKeymap;
	void *display;
	unsigned char key;
	char keys[32];
	unsigned int state = 0;
	int wait;

	if (!x11 && !(x11 = dlopen("libX11.so.6", RTLD_LAZY)))
		return 0;
	openDisplay = (XOpenDisplayFn) dlsym(x11, "XOpenDisplay");
	closeDisplay = (XCloseDisplayFn) dlsym(x11, "XCloseDisplay");
	getIndicatorState = (XkbGetIndicatorStateFn) dlsym(x11, "XkbGetIndicatorState");
	keysymToKeycode = (XKeysymToKeycodeFn) dlsym(x11, "XKeysymToKeycode");
	queryKeymap = (XQueryKeymapFn) dlsym(x11, "XQueryKeymap");
	if (!openDisplay || !closeDisplay || !getIndicatorState || !keysymToKeycode || !queryKeymap
			|| !(display = openDisplay(NULL)))
		return 0;
	/* X turns caps lock off when its key comes up, Windows when it goes down, and the login asks
	 * on the key press: so while the key is down, wait for it to come up (at most half a second). */
	key = keysymToKeycode(display, XK_CAPS_LOCK);
	for (wait = 0; key && wait < 50 && queryKeymap(display, keys) && (keys[key / 8] & (1 << (key % 8))); wait++)
		usleep(10000);
	if (getIndicatorState(display, XKB_USE_CORE_KBD, &state) != 0)
		state = 0;
	closeDisplay(display);
	return (state & CAPS_LOCK_INDICATOR) ? 1 : 0;
}
