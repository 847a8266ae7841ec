// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.util.Map;

/** Endpoints of the older version's screens, part 2 (trials, products, games, navigation, storage, visits). */
final class Old2Handlers {

    private Old2Handlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
    }
}
