/*
 * Stand-in for the app's native metronome library "mkit" (libmkit.so), which
 * com.obraria.musiciankit.metronome.NativeMetronome loads. The real library plays the click
 * samples through the device's low-latency audio output. This stand-in keeps the click samples it
 * is given and runs the beat clock on its own thread: at each beat it calls the registered
 * MetronomeCallback.onBeat(beat in bar, the beat's monotonic time in ns) and, when the clock
 * stops, onMetronomeDeath(). No sound device is opened.
 * Built by build/app/pom.xml into target/native/libmkit.so (the tests' java.library.path).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef struct {
    JavaVM *vm;
    jobject callback;
    jshort *click; jint clickLength;
    jshort *accented; jint accentedLength;
    int samplingRate, bufferSize;
    volatile int tempo, beatsPerBar, running, stopAtBar;
    pthread_t thread;
    pthread_mutex_t lock;
} Metronome;

static Metronome *get(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jfieldID f = (*env)->GetFieldID(env, cls, "nativeHandle64", "J");
    return (Metronome *) (intptr_t) (*env)->GetLongField(env, self, f);
}

JNIEXPORT void JNICALL Java_com_obraria_musiciankit_metronome_NativeMetronome_create(JNIEnv *env, jobject self, jint samplingRate, jint bufferSize) {
    Metronome *m = calloc(1, sizeof(Metronome));
    (*env)->GetJavaVM(env, &m->vm);
    m->samplingRate = samplingRate;
    m->bufferSize = bufferSize;
    pthread_mutex_init(&m->lock, NULL);
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "nativeHandle64", "J"), (jlong) (intptr_t) m);
}

static void stopAndJoin(Metronome *m) {
    if (m->running) {
        m->running = 0;
        pthread_join(m->thread, NULL);
    }
}

JNIEXPORT void JNICALL Java_com_obraria_musiciankit_metronome_NativeMetronome_destroyMetronome(JNIEnv *env, jobject self) {
    Metronome *m = get(env, self);
    if (m == NULL) return;
    stopAndJoin(m);
    if (m->callback) (*env)->DeleteGlobalRef(env, m->callback);
    free(m->click); free(m->accented); free(m);
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "nativeHandle64", "J"), 0);
}

JNIEXPORT void JNICALL Java_com_obraria_musiciankit_metronome_NativeMetronome_setCallbackInternal(JNIEnv *env, jobject self, jobject callback) {
    Metronome *m = get(env, self);
    pthread_mutex_lock(&m->lock);
    if (m->callback) (*env)->DeleteGlobalRef(env, m->callback);
    m->callback = callback ? (*env)->NewGlobalRef(env, callback) : NULL;
    pthread_mutex_unlock(&m->lock);
}

static void copySamples(JNIEnv *env, jshortArray data, jint length, jshort **dst, jint *dstLength) {
    jshort *copy = malloc(sizeof(jshort) * (length > 0 ? length : 1));
    (*env)->GetShortArrayRegion(env, data, 0, length, copy);
    free(*dst);
    *dst = copy;
    *dstLength = length;
}

JNIEXPORT void JNICALL Java_com_obraria_musiciankit_metronome_NativeMetronome_setMetronomeClickData(JNIEnv *env, jobject self, jshortArray data, jint length) {
    Metronome *m = get(env, self);
    copySamples(env, data, length, &m->click, &m->clickLength);
}

JNIEXPORT void JNICALL Java_com_obraria_musiciankit_metronome_NativeMetronome_setMetronomeClickDataAccented(JNIEnv *env, jobject self, jshortArray data, jint length) {
    Metronome *m = get(env, self);
    copySamples(env, data, length, &m->accented, &m->accentedLength);
}

static void *beatLoop(void *arg) {
    Metronome *m = arg;
    JNIEnv *env;
    (*m->vm)->AttachCurrentThreadAsDaemon(m->vm, (void **) &env, NULL);
    jlong total = 0;
    struct timespec next;
    clock_gettime(CLOCK_MONOTONIC, &next);
    while (m->running) {
        int beat = (int) (total % m->beatsPerBar);
        if (m->stopAtBar && beat == 0 && total > 0) break;
        pthread_mutex_lock(&m->lock);
        if (m->callback) {
            jclass cls = (*env)->GetObjectClass(env, m->callback);
            jmethodID onBeat = (*env)->GetMethodID(env, cls, "onBeat", "(IJ)V");
            /* The beat's time on the monotonic clock in ns (the clock of SystemClock.uptimeMillis,
               which taps' MotionEvent times use): the app lays the bar out from it. */
            jlong when = (jlong) next.tv_sec * 1000000000LL + next.tv_nsec;
            (*env)->CallVoidMethod(env, m->callback, onBeat, beat, when);
            if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, cls);
        }
        pthread_mutex_unlock(&m->lock);
        total++;
        long long period = 60000000000LL / m->tempo;
        long long ns = next.tv_nsec + period;
        next.tv_sec += ns / 1000000000LL;
        next.tv_nsec = ns % 1000000000LL;
        clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &next, NULL);
    }
    m->running = 0;
    /* The beat clock has ended (stopped now or at the bar's end): the app is told, as the real
       library does when its output stops, and assesses the taps then. */
    pthread_mutex_lock(&m->lock);
    if (m->callback) {
        jclass cls = (*env)->GetObjectClass(env, m->callback);
        jmethodID onDeath = (*env)->GetMethodID(env, cls, "onMetronomeDeath", "()V");
        (*env)->CallVoidMethod(env, m->callback, onDeath);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, cls);
    }
    pthread_mutex_unlock(&m->lock);
    (*m->vm)->DetachCurrentThread(m->vm);
    return NULL;
}

JNIEXPORT void JNICALL Java_com_obraria_musiciankit_metronome_NativeMetronome_start(JNIEnv *env, jobject self, jint tempo, jint beatsPerBar, jint subdivision) {
    Metronome *m = get(env, self);
    stopAndJoin(m);
    m->tempo = tempo > 0 ? tempo : 1;
    m->beatsPerBar = beatsPerBar > 0 ? beatsPerBar : 1;
    m->stopAtBar = 0;
    m->running = 1;
    pthread_create(&m->thread, NULL, beatLoop, m);
}

/* immediate stops now; otherwise the current bar is played to its end. */
JNIEXPORT void JNICALL Java_com_obraria_musiciankit_metronome_NativeMetronome_stop(JNIEnv *env, jobject self, jboolean immediate) {
    Metronome *m = get(env, self);
    if (immediate) stopAndJoin(m); else m->stopAtBar = 1;
}

JNIEXPORT jint JNICALL Java_com_obraria_musiciankit_metronome_NativeMetronome_getTempo(JNIEnv *env, jobject self) {
    return get(env, self)->tempo;
}

JNIEXPORT jboolean JNICALL Java_com_obraria_musiciankit_metronome_NativeMetronome_isRunning(JNIEnv *env, jobject self) {
    return get(env, self)->running ? JNI_TRUE : JNI_FALSE;
}
