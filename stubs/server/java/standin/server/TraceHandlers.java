// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.util.Map;

/** Endpoints of scanning and trace v2. */
final class TraceHandlers {

    private TraceHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
    }
}
