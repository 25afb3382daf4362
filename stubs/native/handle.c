/*
 * Stand-in for the face detector library libhandle behind com.brimero.baihe.LivenessHandle. It
 * answers as a copy past its expiry that refuses every key: nativeClassInit reports "expired" (0),
 * handle_initialize refuses (0), and detection finds no face (-1).
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_brimero_baihe_LivenessHandle_nativeClassInit(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_brimero_baihe_LivenessHandle_handle_1initialize(JNIEnv *env, jobject obj,
		jstring key, jstring model_dir, jint feature_version, jint compress_version)
{
	return 0;
}

JNIEXPORT void JNICALL Java_com_brimero_baihe_LivenessHandle_handle_1destroy(JNIEnv *env, jobject obj)
{
}

JNIEXPORT jint JNICALL Java_com_brimero_baihe_LivenessHandle_handle_1detect(JNIEnv *env, jobject obj,
		jbyteArray data, jint width, jint height, jint img_version, jobject faces)
{
	return -1;
}
