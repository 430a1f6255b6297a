// Stand-in for FirebaseDatabase: hands out references; nothing is read or written through them.
package com.google.firebase.database;

public class e_2 {
    private static final e_2 instance = new e_2();

    /** getInstance */
    public static e_2 a() {
        return instance;
    }

    /** getReference */
    public d_2 b() {
        return new d_2();
    }
}
