/*
 * Stand-in for the face library libbaihe (landmarks, pose, eye, mouth and nose models) behind
 * com.brimero.baihe.LivenessEngine. It answers as a copy past its expiry that refuses every key:
 * nativeClassInit reports "expired" (0), fras_initialize refuses (0), and the model calls find
 * no face (-1). No key is accepted and no model is read.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_brimero_baihe_LivenessEngine_nativeClassInit(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_brimero_baihe_LivenessEngine_fras_1initialize(JNIEnv *env, jobject obj,
		jstring key, jstring asm_dir, jstring lm_dir, jstring eye_dir, jstring mouth_dir, jstring nose_dir,
		jint feature_version, jint compress_version)
{
	return 0;
}

JNIEXPORT void JNICALL Java_com_brimero_baihe_LivenessEngine_fras_1destroy(JNIEnv *env, jobject obj)
{
}

JNIEXPORT jint JNICALL Java_com_brimero_baihe_LivenessEngine_fras_1landmarks(JNIEnv *env, jobject obj,
		jbyteArray data, jint width, jint height, jint angle, jobject landmarks)
{
	return -1;
}

JNIEXPORT jint JNICALL Java_com_brimero_baihe_LivenessEngine_fras_1eye(JNIEnv *env, jobject obj,
		jbyteArray data, jint width, jint height, jint angle,
		jfloat left_0, jfloat left_1, jfloat right_0, jfloat right_1)
{
	return -1;
}

JNIEXPORT jint JNICALL Java_com_brimero_baihe_LivenessEngine_fras_1mouth(JNIEnv *env, jobject obj,
		jbyteArray data, jint width, jint height, jint angle,
		jfloat left_open_0, jfloat left_open_1, jfloat right_open_0, jfloat right_open_1,
		jfloat left_close_0, jfloat left_close_1, jfloat right_close_0, jfloat right_close_1)
{
	return -1;
}

JNIEXPORT jint JNICALL Java_com_brimero_baihe_LivenessEngine_fras_1nose(JNIEnv *env, jobject obj,
		jbyteArray data, jint width, jint height, jint angle, jint mode, jobject landmarks)
{
	return -1;
}
