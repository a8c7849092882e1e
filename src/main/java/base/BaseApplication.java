package base;

import android.app.Application;

import inject.Injector;

/**
 * Injects the application from applicationInjector() when it is created, and hands out the
 * injector that activities and fragments take their dependencies from.
 */
public abstract class BaseApplication extends Application {

    private volatile Injector<Object> androidInjector;

    private volatile boolean injected = false;

    protected abstract Injector<? extends BaseApplication> applicationInjector();

    @Override
    public void onCreate() {
        super.onCreate();
        injectIfNecessary();
    }

    /**
     * Set by the application's injector while it injects the application.
     */
    public void setAndroidInjector(Injector<Object> androidInjector) {
        this.androidInjector = androidInjector;
    }

    public Injector<Object> androidInjector() {
        // A content provider can be created before onCreate, so the first caller injects.
        injectIfNecessary();
        return androidInjector;
    }

    @SuppressWarnings("unchecked")
    private void injectIfNecessary() {
        if (!injected) {
            synchronized (this) {
                if (!injected) {
                    ((Injector<BaseApplication>) applicationInjector()).inject(this);
                    if (androidInjector == null) {
                        throw new IllegalStateException("The application's injector did not set its androidInjector");
                    }
                    injected = true;
                }
            }
        }
    }
}
