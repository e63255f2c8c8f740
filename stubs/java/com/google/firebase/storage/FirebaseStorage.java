/*
 * Stand-in for com.google.firebase:firebase-storage, which no registry here serves. The app only
 * declares a field of this type and never calls it, so the class has no members.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
}
