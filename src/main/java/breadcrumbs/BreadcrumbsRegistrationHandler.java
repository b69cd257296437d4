package breadcrumbs;

import com.google.firebase.crashlytics.internal.Logger;

/**
 * Fallback listener that only logs that no handler for breadcrumbs events could be registered.
 */
public class BreadcrumbsRegistrationHandler implements BreadcrumbsListener {

    @Override
    public void registerHandler(BreadcrumbsEvent breadcrumbsEvent) {
        // The event argument is ignored; every call logs the same message.
        Logger.getLogger().d("Could not register handler for breadcrumbs events.");
    }
}
