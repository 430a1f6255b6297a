// Stand-in for FirebaseTooManyRequestsException.
package com.google.firebase;

public class f_2 extends c_2 {
    public f_2(String message) {
        super(message);
    }
}
