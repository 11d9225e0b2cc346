/*
 * Stand-in for the app's native library libsign-jni, which App loads and whose getSign() gives the
 * prefix of the article signatures. It recovers no secret and holds none: getSign() returns the
 * Java system property "money.sign" (empty when unset). The stand-in server reads the same
 * setting to check the signatures.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_jr_money_application_App_getSign(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "money.sign"), (*env)->NewStringUTF(env, ""));
}
