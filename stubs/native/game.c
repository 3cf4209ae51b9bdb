/* Stand-in for the game's native side: implements seltetec.JniManager's natives and hands each call to dev.axmol.lib.AxmolEngine, which records it. */
#include <jni.h>

static jboolean forward(JNIEnv *env, const char *name, jstring arg) {
    jclass engine = (*env)->FindClass(env, "dev/axmol/lib/AxmolEngine");
    jmethodID call = (*env)->GetStaticMethodID(env, engine, "onNativeCall", "(Ljava/lang/String;Ljava/lang/String;)Z");
    return (*env)->CallStaticBooleanMethod(env, engine, call, (*env)->NewStringUTF(env, name), arg);
}

JNIEXPORT void JNICALL Java_seltetec_JniManager_onRewardEarned(JNIEnv *env, jclass cls, jstring s) { forward(env, "onRewardEarned", s); }
JNIEXPORT void JNICALL Java_seltetec_JniManager_onRemoteConfig(JNIEnv *env, jclass cls, jstring s) { forward(env, "onRemoteConfig", s); }
JNIEXPORT void JNICALL Java_seltetec_JniManager_onAttributionChanged(JNIEnv *env, jclass cls, jstring s) { forward(env, "onAttributionChanged", s); }
JNIEXPORT void JNICALL Java_seltetec_JniManager_onCloudDataRestored(JNIEnv *env, jclass cls, jstring s) { forward(env, "onCloudDataRestored", s); }
JNIEXPORT jboolean JNICALL Java_seltetec_JniManager_hasRvDemand(JNIEnv *env, jclass cls) { return forward(env, "hasRvDemand", NULL); }
