// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.util.Map;

/** Endpoints of trace v1 screens. */
final class TraceV1Handlers {

    private TraceV1Handlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
    }
}
