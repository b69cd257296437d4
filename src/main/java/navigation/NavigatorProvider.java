package navigation;

import gd.d_2;

public final class NavigatorProvider implements d_2 {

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
