package breadcrumbs;

import Yb.g_2;

/**
 * Fallback listener that only logs that no handler for breadcrumbs events could be registered.
 */
public class BreadcrumbsRegistrationHandler implements BreadcrumbsListener {

    @Override
    public void registerHandler(BreadcrumbsEvent breadcrumbsEvent) {
        // The event argument is ignored; every call logs the same message.
        g_2.f().b("Could not register handler for breadcrumbs events.");
    }
}
