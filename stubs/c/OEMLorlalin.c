/*
 * Stand-in for the native library that LorlalinParse loads (can't be had here): the class
 * declares no native method, so the library only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}
