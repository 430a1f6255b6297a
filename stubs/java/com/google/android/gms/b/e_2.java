// Stand-in for the Play services Task: an already finished task, holding a result or an exception.
package com.google.android.gms.b;

import android.app.Activity;

public class e_2<T> {
    private final T result;
    private final Exception exception;

    public e_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** addOnCompleteListener: the task is finished, so the listener runs at once. */
    public e_2<T> a(Activity activity, a_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** isSuccessful */
    public boolean b() {
        return exception == null;
    }

    /** getResult */
    public T c() {
        return result;
    }

    /** getException */
    public Exception d() {
        return exception;
    }
}
