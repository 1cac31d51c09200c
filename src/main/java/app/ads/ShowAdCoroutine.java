/*
 * Coroutine body for a two-argument suspend lambda that captures an application, an activity and a
 * completion action. invoke builds a fresh instance through create and runs invokeSuspend at once,
 * returning the unit value without suspending. invokeSuspend wraps a task built from the activity
 * and onDone in a TaskRunner, which runs that task at most once per runner, and hands the
 * application and the runner to a static call.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;

public final class ShowAdCoroutine extends dl.h_2 implements kl.c_2 {
    public final Application application;
    public final Activity activity;
    public final Runnable onDone;

    public ShowAdCoroutine(Application application, Activity activity, Runnable onDone, bl.f_2 continuation) {
        super(2, continuation);
        this.application = application;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final bl.f_2 create(Object value, bl.f_2 continuation) {
        Activity activity = this.activity;
        Runnable onDone = this.onDone;
        // Each call copies the captured values into a new instance bound to the given
        // continuation.
        return new ShowAdCoroutine(application, activity, onDone, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowAdCoroutine coroutine = (ShowAdCoroutine) this.create((zn.b0_2) scope, (bl.f_2) continuation);
        xk.x_2 unit = xk.x_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        cl.a_2 suspended = cl.a_2.COROUTINE_SUSPENDED;
        ie.a_2.e0(result);
        TaskRunner task = new TaskRunner(new com.applovin.impl.adview.q_2(16, activity, onDone));
        com.facebook.applinks.b_2.c(application, task);
        return xk.x_2.a;
    }
}
