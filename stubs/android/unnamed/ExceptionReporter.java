// Stand-in for Google Analytics v2's ExceptionReporter: sends an uncaught exception to the tracker as an
// "exception" hit, then hands it on to the handler that was there before.
package unnamed;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    final Tracker tracker;
    final Dispatcher dispatcher;
    final Thread.UncaughtExceptionHandler previous;
    final Context context;

    public ExceptionReporter(Tracker tracker, Dispatcher dispatcher, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.dispatcher = dispatcher;
        this.previous = previous;
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        tracker.send("exception", e + " (@" + thread.getName() + ")", "fatal");
        if (previous != null) previous.uncaughtException(thread, e);
        else e.printStackTrace();
    }
}
