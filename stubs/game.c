/*
 * Stand-in for the game's C++ side: the native callbacks that the Java layer calls. Each one logs
 * its name and arguments through android.util.Log (tag "game"), so a run shows what the game got.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

static void say_string(JNIEnv *env, const char *format, jstring value, int number)
{
    char text[512];
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(text, sizeof text, format, chars, number);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    say(env, text);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_buyItemOk(JNIEnv *env, jclass c, jstring key)
{
    say_string(env, "buyItemOk %s", key, 0);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_buyItemFail(JNIEnv *env, jclass c, jstring key)
{
    say_string(env, "buyItemFail %s", key, 0);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_onVideoCompleteCallBack(JNIEnv *env, jclass c,
        jstring reward, jboolean complete)
{
    say_string(env, "onVideoCompleteCallBack %s %d", reward, complete);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_updateLeaderBoard(JNIEnv *env, jclass c)
{
    say(env, "updateLeaderBoard");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FacebookHelperActivity_loginCallBack(JNIEnv *env, jclass c,
        jint code, jstring message)
{
    say_string(env, "loginCallBack %2$d %1$s", message, code);
}
