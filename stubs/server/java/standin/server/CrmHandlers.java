// Stand-in server: a small replacement for the app's backend, which can't be had. Not app code.
package standin.server;

import java.util.Map;

/** Endpoints of CRM customers and approvals. */
final class CrmHandlers {

    private CrmHandlers() {
    }

    static void register(Map<String, Handlers.Handler> routes) {
    }
}
