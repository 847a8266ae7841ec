// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.util.Map;

/** Endpoints of web screens and the JS bridge. */
final class WebHandlers {

    private WebHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
    }
}
