// Stand-in for the app's backend server (not available here): one action of an .ashx handler.
package com.valdaria.dada.server;

public interface Action {
    Reply handle(Req r) throws Exception;
}
