// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.util.Map;

/** Endpoints of find tab, circles, farmers, trials, activation. */
final class FindHandlers {

    private FindHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
    }
}
