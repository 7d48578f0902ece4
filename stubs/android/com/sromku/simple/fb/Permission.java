// Stand-in for the simple-facebook library's Permission (com.sromku.simple.fb): only the permission the app asks for.
package com.sromku.simple.fb;

public enum Permission {
    PUBLISH_ACTION
}
