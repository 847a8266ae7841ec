// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.util.Map;

/** Endpoints of the older version's screens. */
final class OldHandlers {

    private OldHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
    }
}
