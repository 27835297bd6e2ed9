/*
 * Stand-in for the game's native engine (libgame.so, loaded by FishingJoyWrapper), which is not
 * part of this repository. It exports one JNI function for each native method declared in
 * org.cocos2dx.lib.NativeWrapper and does no game work:
 * - feature switches answer on, unless the switch's method name is listed in the Java system
 *   property "engine.off" (so that a test can turn a feature off);
 * - the channel number is fixed (CHANNEL);
 * - each callback from Java is printed as one line on stdout and appended to the system property
 *   "engine.calls", so that a run or a test can read what reached the engine;
 * - nativeExitGame does what the engine's exit does: it calls Cocos2dxActivity.terminateProcess().
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define CHANNEL 1001
#define FN(name) Java_org_cocos2dx_lib_NativeWrapper_##name

static jstring getProperty(JNIEnv *env, const char *key) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, key));
}

static void record(JNIEnv *env, const char *line) {
    char buf[4096];
    jstring old = getProperty(env, "engine.calls");
    const char *o = old ? (*env)->GetStringUTFChars(env, old, NULL) : NULL;
    snprintf(buf, sizeof buf, "%s%s\n", o ? o : "", line);
    if (o) (*env)->ReleaseStringUTFChars(env, old, o);
    printf("engine: %s\n", line);
    fflush(stdout);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallStaticObjectMethod(env, sys, set, (*env)->NewStringUTF(env, "engine.calls"), (*env)->NewStringUTF(env, buf));
}

static void recordString(JNIEnv *env, const char *name, jstring s) {
    char buf[2048];
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    snprintf(buf, sizeof buf, "%s %s", name, c ? c : "null");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
    record(env, buf);
}

static void recordInt(JNIEnv *env, const char *name, int a) {
    char buf[256];
    snprintf(buf, sizeof buf, "%s %d", name, a);
    record(env, buf);
}

static jboolean on(JNIEnv *env, const char *name) {
    jstring off = getProperty(env, "engine.off");
    if (!off) return JNI_TRUE;
    const char *o = (*env)->GetStringUTFChars(env, off, NULL);
    jboolean result = strstr(o, name) ? JNI_FALSE : JNI_TRUE;
    (*env)->ReleaseStringUTFChars(env, off, o);
    return result;
}

#define SWITCH(name) JNIEXPORT jboolean JNICALL FN(name)(JNIEnv *env, jclass c) { return on(env, #name); }
#define CALLBACK(name) JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c) { record(env, #name); }
#define CALLBACK_INT(name) JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c, jint a) { recordInt(env, #name, a); }
#define CALLBACK_BOOL(name) JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c, jboolean a) { record(env, a ? #name " true" : #name " false"); }
#define CALLBACK_STRING(name) JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jclass c, jstring s) { recordString(env, #name, s); }

JNIEXPORT jint JNICALL FN(nativeGetChannalID)(JNIEnv *env, jclass c) { return CHANNEL; }

JNIEXPORT void JNICALL FN(nativeExitGame)(JNIEnv *env, jclass c) {
    record(env, "nativeExitGame");
    jclass activity = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxActivity");
    jmethodID terminate = (*env)->GetStaticMethodID(env, activity, "terminateProcess", "()V");
    (*env)->CallStaticVoidMethod(env, activity, terminate);
}

SWITCH(nativeIsSupportVip)
SWITCH(nativeIsSupportAds)
SWITCH(nativeAutoUpdateEnabled)
SWITCH(nativeDataStatEnabled)
SWITCH(nativeShareEventOpened)
SWITCH(nativeSupportTwitter)
SWITCH(nativeShareKitEnabled)
SWITCH(nativeMoreGameEnabled)
SWITCH(nativeFlurryEnabled)
SWITCH(nativeGameCenterEnabled)
SWITCH(nativeIAPEnabled)
SWITCH(nativeUnlockWeaponEnabled)
SWITCH(nativeNetworkingEnabled)

CALLBACK(nativeResetDownloadState)
CALLBACK(nativeDidLoginSuccess)
CALLBACK(nativeDidLoginFailed)
CALLBACK(nativeDidShareSuccess)
CALLBACK(nativeUpdateVipInfo)
CALLBACK(nativeMoreGameViewClosed)
CALLBACK(nativeAdViewWillHide)
CALLBACK(nativeAdViewWillShow)
CALLBACK(nativeRedeemFailed)
CALLBACK_INT(nativeGiveMoreGameReward)
CALLBACK_INT(nativeRedeemSuccess)
CALLBACK_BOOL(nativeOnWindowFocusChanged)
CALLBACK_BOOL(nativeSetGameActived)
CALLBACK_STRING(nativeDidCompleteTransaction)
CALLBACK_STRING(nativeDidFailedTransaction)
CALLBACK_STRING(nativeDidReceivedProducts)

JNIEXPORT void JNICALL FN(nativeClickedButtonAtIndex)(JNIEnv *env, jclass c, jint serial, jint index) {
    char buf[128];
    snprintf(buf, sizeof buf, "nativeClickedButtonAtIndex %d %d", serial, index);
    record(env, buf);
}

JNIEXPORT void JNICALL FN(nativeAddSpecialDeviceReward)(JNIEnv *env, jclass c, jint amount, jint refills) {
    char buf[128];
    snprintf(buf, sizeof buf, "nativeAddSpecialDeviceReward %d %d", amount, refills);
    record(env, buf);
}

JNIEXPORT void JNICALL FN(nativeSetBackgroundMusicVolume)(JNIEnv *env, jclass c, jfloat volume) {
    char buf[128];
    snprintf(buf, sizeof buf, "nativeSetBackgroundMusicVolume %.2f", volume);
    record(env, buf);
}

JNIEXPORT jstring JNICALL FN(nativeGetAutoFollowUid)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }

/* The engine's product table is not here: a product's info is whatever the engine last handed
 * to Java through sendProductInfoToJava; the stand-in knows none of its own. */
JNIEXPORT jstring JNICALL FN(nativeGetProductInfo)(JNIEnv *env, jclass c, jstring id) { return NULL; }
