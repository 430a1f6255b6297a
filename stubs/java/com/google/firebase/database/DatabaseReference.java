// Stand-in for Firebase's DatabaseReference.
package com.google.firebase.database;

public class DatabaseReference {
}
