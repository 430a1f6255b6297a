// Stand-in for the Play services OnCompleteListener.
package com.google.android.gms.b;

public interface a_2<T> {
    /** onComplete */
    void a(e_2<T> task);
}
