/*
 * Stand-in for the Windows CapsLock.dll that cn.com.torvalia.pc.utils.dll.CapsLock loads
 * (no such library exists off Windows). It implements CapsLock.get() and always answers 0:
 * caps lock is "off". The build compiles it into bin/include/CapsLock.dll.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_cn_com_torvalia_pc_utils_dll_CapsLock_get(JNIEnv *env, jobject self)
{
	return 0;
}
