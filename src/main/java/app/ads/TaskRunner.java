/*
 * Runnable whose behaviour is chosen by kind. Kind 0, which the one-argument constructor selects,
 * runs the wrapped Runnable on the first call to run and ignores later calls. Kind 1 stores flag
 * on an object reached from the target and makes a further call with the new value only when the
 * stored value differs.
 */
package app.ads;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public boolean flag;

    public TaskRunner(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * flag keeps its default of false, so the first run executes the task.
     */
    public TaskRunner(Runnable target) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0:
                // Runs the wrapped task only once
                if (!this.flag) {
                    ((Runnable) target).run();
                    // flag is set only after the task returns, so if the task throws, a later run
                    // tries the task again.
                    this.flag = true;
                }

                return;
            case 1:
                c5.h_2 owner = (c5.h_2) target;
                boolean flag = this.flag;
                o7.m_2.a();
                a2.g0_2 monitor = (a2.g0_2) owner.b;
                boolean previous = monitor.c;
                monitor.c = flag;
                // Comparing with the old value means that setting true twice notifies only once.
                if (previous != flag) {
                    ((i7.a_2) monitor.d).a(flag);
                }

                return;
            default:
                com.mbridge.msdk.video.signal.communication.b_2.v(target);
                throw null;
        }
    }
}
