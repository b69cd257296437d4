package navigation;

import dagger.internal.Factory;

public final class NavigatorProvider implements Factory {

    public static NavigatorProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static AppNavigatorImpl createNavigator() {
        return new AppNavigatorImpl();
    }

    /**
     * Each call builds a fresh AppNavigatorImpl; only the provider itself is a singleton.
     */
    @Override
    public AppNavigatorImpl get() {
        return createNavigator();
    }

    private static abstract class InstanceHolder {
        static final NavigatorProvider INSTANCE = new NavigatorProvider();
    }

}
