/*
 * Creates a Koin application, applies an optional configuration function to it, and optionally
 * builds eager instances; start always asks for eager creation.
 */
package app.di;

import kotlin.jvm.functions.Function1;

import org.koin.core.KoinApplication;

public abstract class KoinStarter {
    public static final KoinApplication start(Function1 declaration) {
        return startWith(true, declaration);
    }

    public static final KoinApplication startWith(boolean createEagerInstances, Function1 declaration) {
        KoinApplication application = KoinApplication.Companion.init();
        // A null declaration is allowed and leaves the freshly initialized application
        // unconfigured.
        if (declaration != null) {
            declaration.invoke(application);
        }
        // application.createEagerInstances() runs only after the declaration has been applied.
        if (createEagerInstances) {
            application.createEagerInstances();
        }
        return application;
    }

    // Bits in mask select which arguments take their default values
    public static KoinApplication startWith$default(boolean createEagerInstances, Function1 declaration, int mask, Object marker) {
        // Mask 3 ignores both passed values, giving startWith(true, null); mask 0 passes them
        // through unchanged.
        return startWith((mask & 1) != 0 ? true : createEagerInstances, (mask & 2) != 0 ? null : declaration);
    }
}
