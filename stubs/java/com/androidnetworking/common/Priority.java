// Stand-in for Fast Android Networking's Priority (not served): the levels OkHttpUtil passes.
// okhttp's dispatcher has no priorities, so the level is only kept on the request.
package com.androidnetworking.common;

public enum Priority {
    HIGH,
    IMMEDIATE
}
