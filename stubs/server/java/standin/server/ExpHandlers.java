// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.util.Map;

/** Endpoints of the older version's trial screens (new trial, its observations and visits, my trials). */
final class ExpHandlers {

    private ExpHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
    }
}
