/*
 * Builds process descriptions for crash reports from the Android runtime. getRunningProcesses asks
 * ActivityManager for running processes, keeps those that share the app's uid and converts each
 * one to a ProcessInfo. getCurrentProcess picks the entry whose pid matches the calling process;
 * if none matches, it builds one from the process name and pid alone. Every single entry built
 * outside that list ends in buildProcessInfo, with buildProcessInfo$default supplying defaults for
 * masked arguments.
 */
package crashlytics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import report.CrashReport;

public final class ProcessInfoProvider {

    /**
     * The single shared instance; the private constructor prevents others, and the class holds no
     * state.
     */
    public static final ProcessInfoProvider INSTANCE = new ProcessInfoProvider();

    private ProcessInfoProvider() {
    }

    // Fills in the arguments whose bits are set in the mask with their defaults.
    public static CrashReport.Session.Event.AppInfo.ProcessInfo buildProcessInfo$default(ProcessInfoProvider processInfoProvider, String processName, int pid, int importance, boolean isDefaultProcess, int mask, Object marker) {
        // Mask bits: 2 zeroes pid, 4 zeroes importance and 8 sets isDefaultProcess to false.
        // processName has no bit, so it is always used as given; for example, mask 12 keeps pid
        // but zeroes importance and clears the default flag.
        if ((mask & 2) != 0) {
            pid = 0;
        }
        if ((mask & 4) != 0) {
            importance = 0;
        }
        if ((mask & 8) != 0) {
            isDefaultProcess = false;
        }
        return processInfoProvider.buildProcessInfo(processName, pid, importance, isDefaultProcess);
    }

    private final String getProcessName() {
        // API 33 and later read the name directly. API 28 to 32 use Application.getProcessName,
        // with null mapped to an empty string, and older versions always get an empty string.
        if (Build.VERSION.SDK_INT >= 33) {
            String myProcessName = android.os.Process.myProcessName();
            Intrinsics.checkNotNullExpressionValue(myProcessName, "{\n      Process.myProcessName()\n    }");
            return myProcessName;
        }
        if (Build.VERSION.SDK_INT < 28) {
            return "";
        }
        String processName = Application.getProcessName();
        return processName == null ? "" : processName;
    }

    public final CrashReport.Session.Event.AppInfo.ProcessInfo buildProcessInfo(String processName, int pid, int importance, boolean isDefaultProcess) {
        Intrinsics.checkNotNullParameter(processName, "processName");
        CrashReport.Session.Event.AppInfo.ProcessInfo processInfo = CrashReport.Session.Event.AppInfo.ProcessInfo.builder().setProcessName(processName).setPid(pid).setImportance(importance).setDefaultProcess(isDefaultProcess).build();
        Intrinsics.checkNotNullExpressionValue(processInfo, "builder()\n      .setProc\u2026ltProcess)\n      .build()");
        return processInfo;
    }

    public final CrashReport.Session.Event.AppInfo.ProcessInfo createProcessInfo(String processName, int pid, int importance) {
        Intrinsics.checkNotNullParameter(processName, "processName");
        // Mask 8 forces isDefaultProcess to false and keeps the given pid and importance.
        return buildProcessInfo$default(this, processName, pid, importance, false, 8, null);
    }

    public final CrashReport.Session.Event.AppInfo.ProcessInfo getCurrentProcess(Context context) {
        Object obj;
        Intrinsics.checkNotNullParameter(context, "context");
        int myPid = android.os.Process.myPid();
        Iterator it = getRunningProcesses(context).iterator();
        // A linear search for the first entry whose pid equals this process's pid; obj stays null
        // if the list runs out.
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((CrashReport.Session.Event.AppInfo.ProcessInfo) obj).getPid() == myPid) {
                break;
            }
        }
        CrashReport.Session.Event.AppInfo.ProcessInfo processInfo = (CrashReport.Session.Event.AppInfo.ProcessInfo) obj;
        // The fallback uses mask 12, so it carries importance 0 and isDefaultProcess false even
        // when this is the app's main process.
        return processInfo == null ? buildProcessInfo$default(this, getProcessName(), myPid, 0, false, 12, null) : processInfo;
    }

    public final List<CrashReport.Session.Event.AppInfo.ProcessInfo> getRunningProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int uid = context.getApplicationInfo().uid;
        String defaultProcessName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        // A missing ActivityManager or a null result becomes an empty list, so the method returns
        // an empty list rather than failing.
        if (runningAppProcesses == null) {
            runningAppProcesses = CollectionsKt.emptyList();
        }
        ArrayList appProcesses = new ArrayList();
        for (Object next : (Iterable) CollectionsKt.o0(runningAppProcesses)) {
            // Only processes running under the app's own uid are kept.
            if (((ActivityManager.RunningAppProcessInfo) next).uid == uid) {
                appProcesses.add(next);
            }
        }
        ArrayList processes = new ArrayList(CollectionsKt.collectionSizeOrDefault(appProcesses, 10));
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : (ArrayList<ActivityManager.RunningAppProcessInfo>) appProcesses) {
            // An entry is the default process when its name equals the app's declared processName;
            // areEqual also treats two nulls as equal.
            processes.add(CrashReport.Session.Event.AppInfo.ProcessInfo.builder().setProcessName(runningAppProcessInfo.processName).setPid(runningAppProcessInfo.pid).setImportance(runningAppProcessInfo.importance).setDefaultProcess(Intrinsics.areEqual(runningAppProcessInfo.processName, defaultProcessName)).build());
        }
        return processes;
    }
}
