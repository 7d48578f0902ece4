// Stand-in for a remote stack-trace reporter (android-remote-stacktrace style; its server can't be had):
// keeps the trace of the last uncaught exception in memory and in the log, uploads nothing, and hands the
// exception on to the handler that was there before.
package unnamed;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    /** The stack trace of the last uncaught exception, or null. */
    public static volatile String lastTrace;
    final Thread.UncaughtExceptionHandler previous;
    final String reportUrl;

    CrashReporter(Thread.UncaughtExceptionHandler previous, String reportUrl) {
        this.previous = previous;
        this.reportUrl = reportUrl;
    }

    /** Installs the reporter once; later calls keep the one installed. */
    public static synchronized void init(Context context, String reportUrl, String user, String password) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof CrashReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(current, reportUrl));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        lastTrace = trace.toString();
        android.util.Log.e("CrashReporter", "not sent to " + reportUrl + ":\n" + lastTrace);
        if (previous != null) previous.uncaughtException(thread, e);
        else e.printStackTrace();
    }
}
