// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.util.Map;

/** Endpoints of messages, favourites, exams, ask an expert. */
final class MsgHandlers {

    private MsgHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
    }
}
