/*
 * Wraps a Runnable and sets the running thread's priority to 10 before delegating to it.
 */
package app.engine;

class PriorityRunnable implements Runnable {
    final Runnable runnable;
    final DefaultThreadFactory factory;

    PriorityRunnable(DefaultThreadFactory factory, Runnable runnable) {
        this.factory = factory;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(10);
        this.runnable.run();
    }
}
