/*
 * Stand-in for the native AC parse library that MitsubishiDataPasers loads (can't be had here):
 * the two members the app calls, AirConditionStatue and paraseAirCondition, in one 20-byte frame
 * of this stand-in's own, read and written the same way by standin/SimMitsubishiAc:
 *   0: 1 = app to device, 2 = device to app
 *   1: airConditionMode  2: tempeture  3: windSpeed  4: tempSensor
 *   5: errorCode  6: tempOut (signed)  7: humi  8..17: 0
 *   18..19: sum of bytes 0..17, big-endian (the check the app's callers make; the parser leaves it to them)
 * The field values are the app's own packed bytes, kept as they are.
 */
#include <jni.h>
#include <string.h>

#define FRAME 20
#define INFO "com/norvidor/mitsubishidatapasers/data/AirConditioninfo"

static const char *fields[] = {"airConditionMode", "tempeture", "windSpeed", "tempSensor",
                               "errorCode", "tempOut", "humi"};

JNIEXPORT jbyteArray JNICALL
Java_com_norvidor_mitsubishidatapasers_MitsubishiDataPasers_AirConditionStatue(JNIEnv *env, jobject self, jobject info)
{
    jbyte b[FRAME];
    jclass c = (*env)->FindClass(env, INFO);
    int i, sum = 0;
    if (c == NULL || info == NULL)
        return NULL;
    memset(b, 0, sizeof b);
    b[0] = 1;
    for (i = 0; i < 7; i++)
        b[1 + i] = (jbyte) (*env)->GetIntField(env, info, (*env)->GetFieldID(env, c, fields[i], "I"));
    for (i = 0; i < 18; i++)
        sum += (unsigned char) b[i];
    b[18] = (jbyte) (sum >> 8);
    b[19] = (jbyte) sum;
    jbyteArray out = (*env)->NewByteArray(env, FRAME);
    (*env)->SetByteArrayRegion(env, out, 0, FRAME, b);
    return out;
}

/* A frame that is too short gives null; the sum is left to the callers, which check it themselves. */
JNIEXPORT jobject JNICALL
Java_com_norvidor_mitsubishidatapasers_MitsubishiDataPasers_paraseAirCondition(JNIEnv *env, jobject self, jbyteArray data)
{
    jbyte b[FRAME];
    int i;
    if (data == NULL || (*env)->GetArrayLength(env, data) < FRAME)
        return NULL;
    (*env)->GetByteArrayRegion(env, data, 0, FRAME, b);
    jclass c = (*env)->FindClass(env, INFO);
    if (c == NULL)
        return NULL;
    jobject info = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    for (i = 0; i < 7; i++)
        (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, fields[i], "I"),
                            i == 5 ? b[1 + i] : (unsigned char) b[1 + i]);
    return info;
}
