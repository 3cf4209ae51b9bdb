// Stand-in for the game's native side of games.spearmint.triplecrush.JNIHelper: hands each call to the engine stand-in, which records it.
#include <jni.h>
#include <stdio.h>

static void record(JNIEnv *env, const char *call) {
    jclass engine = (*env)->FindClass(env, "org/axmol/lib/AxmolEngine");
    jmethodID onNativeCall = (*env)->GetStaticMethodID(env, engine, "onNativeCall", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, engine, onNativeCall, (*env)->NewStringUTF(env, call));
}

static void record_arg(JNIEnv *env, const char *name, jstring arg, const char *rest) {
    char call[4096];
    const char *s = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
    snprintf(call, sizeof call, "%s(%s%s)", name, s ? s : "null", rest);
    if (s) (*env)->ReleaseStringUTFChars(env, arg, s);
    record(env, call);
}

JNIEXPORT void JNICALL Java_games_spearmint_triplecrush_JNIHelper_handleRemoteConfig(JNIEnv *env, jclass cls, jstring list) {
    record_arg(env, "handleRemoteConfig", list, "");
}

JNIEXPORT void JNICALL Java_games_spearmint_triplecrush_JNIHelper_handleWatchVideoCompleted(JNIEnv *env, jclass cls) {
    record(env, "handleWatchVideoCompleted()");
}

JNIEXPORT void JNICALL Java_games_spearmint_triplecrush_JNIHelper_handlePurchase(JNIEnv *env, jclass cls, jstring productId, jboolean orderComplete) {
    record_arg(env, "handlePurchase", productId, orderComplete ? ", true" : ", false");
}
