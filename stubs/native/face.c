/*
 * Stand-in for libface behind com.valritor.bioassay.utils.JNIUtils, which hands out the face
 * library's licence key. It holds no key and makes none: faceToSt returns null.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_valritor_bioassay_utils_JNIUtils_faceToSt(JNIEnv *env, jobject obj)
{
	return NULL;
}
