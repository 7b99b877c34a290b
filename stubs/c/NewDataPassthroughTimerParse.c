/*
 * Stand-in for the native timer parse library that ModuleTimerParse loads (can't be had here):
 * builds the timer requests the app sends through "dev_passthrough" and reads the device's
 * answer, in a byte layout of this stand-in's own that standin/SimMitsubishiAc uses too.
 * Requests: [1] query all, [2, entry] add, [3, entry] edit, [4, a, b, c] delete.
 * Answer to each request: [0x80 | request byte, count, count entries].
 * Entry, 12 bytes: index, enable, hour, minute, weekdays (bit i = week[i]), onOrOff (4 bytes,
 * big-endian), then conditionInfo's airConditionMode, tempeture and windSpeed.
 * Times are kept as the app gives them, so parseAllTimerList's isDST flag changes nothing.
 */
#include <jni.h>
#include <string.h>

#define ENTRY 12
#define PERIOD "com/norvidor/datapassthroughtimerparse/PeriodInfo"
#define COND "com/norvidor/datapassthroughtimerparse/AirConditioninfo"
#define RESULT "com/norvidor/datapassthroughtimerparse/AllTimerListResult"

static const char *condFields[] = {"airConditionMode", "tempeture", "windSpeed"};

static jbyteArray bytes(JNIEnv *env, const jbyte *b, int n)
{
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, b);
    return out;
}

static int getInt(JNIEnv *env, jclass c, jobject o, const char *name)
{
    return (*env)->CallIntMethod(env, o, (*env)->GetMethodID(env, c, name, "()I"));
}

static void setInt(JNIEnv *env, jclass c, jobject o, const char *name, int v)
{
    (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, c, name, "(I)V"), v);
}

static jbyteArray request(JNIEnv *env, int op, jobject info)
{
    jbyte b[1 + ENTRY];
    jclass pc = (*env)->FindClass(env, PERIOD), cc = (*env)->FindClass(env, COND);
    int i, week = 0, onOrOff;
    if (pc == NULL || cc == NULL || info == NULL)
        return NULL;
    memset(b, 0, sizeof b);
    b[0] = (jbyte) op;
    b[1] = (jbyte) getInt(env, pc, info, "getIndex");
    b[2] = (jbyte) getInt(env, pc, info, "getEnable");
    b[3] = (jbyte) getInt(env, pc, info, "getHour");
    b[4] = (jbyte) getInt(env, pc, info, "getMinute");
    jintArray days = (*env)->CallObjectMethod(env, info, (*env)->GetMethodID(env, pc, "getWeek", "()[I"));
    if (days != NULL) {
        jint d[7] = {0};
        int n = (*env)->GetArrayLength(env, days);
        (*env)->GetIntArrayRegion(env, days, 0, n < 7 ? n : 7, d);
        for (i = 0; i < 7; i++)
            if (d[i] != 0)
                week |= 1 << i;
    }
    b[5] = (jbyte) week;
    onOrOff = getInt(env, pc, info, "getOnOrOff");
    for (i = 0; i < 4; i++)
        b[6 + i] = (jbyte) (onOrOff >> (24 - 8 * i));
    jobject cond = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, pc, "conditionInfo", "L" COND ";"));
    if (cond != NULL)
        for (i = 0; i < 3; i++)
            b[10 + i] = (jbyte) (*env)->GetIntField(env, cond, (*env)->GetFieldID(env, cc, condFields[i], "I"));
    return bytes(env, b, sizeof b);
}

JNIEXPORT jbyteArray JNICALL
Java_com_norvidor_datapassthroughtimerparse_ModuleTimerParse_queryAllTimerList(JNIEnv *env, jobject self)
{
    jbyte b[1] = {1};
    return bytes(env, b, 1);
}

JNIEXPORT jbyteArray JNICALL
Java_com_norvidor_datapassthroughtimerparse_ModuleTimerParse_addPeriodTask(JNIEnv *env, jobject self, jobject info)
{
    return request(env, 2, info);
}

JNIEXPORT jbyteArray JNICALL
Java_com_norvidor_datapassthroughtimerparse_ModuleTimerParse_editPeriodTask(JNIEnv *env, jobject self, jobject info)
{
    return request(env, 3, info);
}

/* The three values go out in the order given; the device takes the second as the timer's index,
 * which is where the app's caller passes it. */
JNIEXPORT jbyteArray JNICALL
Java_com_norvidor_datapassthroughtimerparse_ModuleTimerParse_deleteTimerTask(JNIEnv *env, jobject self,
                                                                           jint taskId, jint timerType, jint indexType)
{
    jbyte b[4] = {4, (jbyte) taskId, (jbyte) timerType, (jbyte) indexType};
    return bytes(env, b, 4);
}

/* Anything that is not a device answer gives an empty result, never null. */
JNIEXPORT jobject JNICALL
Java_com_norvidor_datapassthroughtimerparse_ModuleTimerParse_parseAllTimerList(JNIEnv *env, jobject self,
                                                                             jbyteArray data, jint isDST)
{
    jclass rc = (*env)->FindClass(env, RESULT), pc = (*env)->FindClass(env, PERIOD), cc = (*env)->FindClass(env, COND);
    if (rc == NULL || pc == NULL || cc == NULL)
        return NULL;
    jobject result = (*env)->NewObject(env, rc, (*env)->GetMethodID(env, rc, "<init>", "()V"));
    int len = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    if (len < 2)
        return result;
    jbyte b[2 + 255 * ENTRY];
    (*env)->GetByteArrayRegion(env, data, 0, len < (int) sizeof b ? len : (int) sizeof b, b);
    if (((unsigned char) b[0] & 0x80) == 0)
        return result;
    jobject list = (*env)->CallObjectMethod(env, result, (*env)->GetMethodID(env, rc, "getPeriodList", "()Ljava/util/ArrayList;"));
    jmethodID add = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/ArrayList"), "add", "(Ljava/lang/Object;)Z");
    int n = (unsigned char) b[1], k, i;
    for (k = 0; k < n && 2 + (k + 1) * ENTRY <= len; k++) {
        const jbyte *e = b + 2 + k * ENTRY;
        jobject p = (*env)->NewObject(env, pc, (*env)->GetMethodID(env, pc, "<init>", "()V"));
        jint week[7];
        setInt(env, pc, p, "setIndex", (unsigned char) e[0]);
        setInt(env, pc, p, "setEnable", (unsigned char) e[1]);
        setInt(env, pc, p, "setHour", (unsigned char) e[2]);
        setInt(env, pc, p, "setMinute", (unsigned char) e[3]);
        for (i = 0; i < 7; i++)
            week[i] = (e[4] >> i) & 1;
        jintArray days = (*env)->NewIntArray(env, 7);
        (*env)->SetIntArrayRegion(env, days, 0, 7, week);
        (*env)->CallVoidMethod(env, p, (*env)->GetMethodID(env, pc, "setWeek", "([I)V"), days);
        setInt(env, pc, p, "setOnOrOff", (int) ((unsigned) (unsigned char) e[5] << 24 | (unsigned char) e[6] << 16
                                                | (unsigned char) e[7] << 8 | (unsigned char) e[8]));
        jobject cond = (*env)->NewObject(env, cc, (*env)->GetMethodID(env, cc, "<init>", "()V"));
        for (i = 0; i < 3; i++)
            (*env)->SetIntField(env, cond, (*env)->GetFieldID(env, cc, condFields[i], "I"), (unsigned char) e[9 + i]);
        (*env)->SetObjectField(env, p, (*env)->GetFieldID(env, pc, "conditionInfo", "L" COND ";"), cond);
        (*env)->CallBooleanMethod(env, list, add, p);
        (*env)->DeleteLocalRef(env, p);
        (*env)->DeleteLocalRef(env, days);
        (*env)->DeleteLocalRef(env, cond);
    }
    return result;
}
