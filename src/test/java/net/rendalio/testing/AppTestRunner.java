/*
 * Starts one backend server when the runner class is first loaded and publishes its address as a
 * system property before any test runs. Each test is wrapped around Robolectric's own steps: the
 * app's singleton statics are nulled through the sandbox's loader before Robolectric sets the test
 * up. The app's AppDriver.drain then runs before Robolectric finishes the test.
 */
package net.rendalio.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.rendalio.backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric with the backend replacement running on loopback. ApiService.BASE_URL points at it
 * through the "rendalio.base_url" setting. The server and this runner live outside the sandbox, so
 * tests share one server. Android starts one Application per process, while Robolectric makes one
 * per test: the app's singletons are cleared before each test so each one starts as a fresh process.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /**
     * Built during static initialization, so the address is set before any sandbox exists; a start
     * failure stops the runner class from initializing.
     */
    public static final BackendServer SERVER = startServer();

    private static final String[] SINGLETONS = {"net.rendalio.app.MainApp",
            "net.rendalio.app.utils.CacheStore", "net.rendalio.app.im.ChatManager",
            "net.rendalio.app.im.ConversationManager", "net.rendalio.app.im.UserCache",
            "net.rendalio.app.draft.DraftDao", "net.rendalio.app.draft.DraftDbHelper"};

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    private static BackendServer startServer() {
        BackendServer server;
        try {
            server = new BackendServer(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.start();
        System.setProperty("rendalio.base_url", server.baseUrl());
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes of these packages come from the parent loader, not from each sandbox's
        // instrumented copy, which keeps SERVER one static field for every test.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("net.rendalio.backend")
                .doNotAcquirePackage("net.rendalio.testing")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        // Must come first: super.beforeTest builds the test's Application, which would otherwise
        // find the previous test's singletons.
        clearSingletons(sandbox.getRobolectricClassLoader());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Clears the static fields of the app's singletons, as a new process has them. */
    public static void clearSingletons(ClassLoader loader) throws ReflectiveOperationException {
        for (String name : SINGLETONS) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (ClassNotFoundException e) {
                // A name the sandbox loader cannot find is skipped, not treated as an error.
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // set(null, null) would throw on a final or primitive field, so those are left
                // alone; a static int counter, for example, keeps its value from the last test.
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Lets the replies a test started reach that test, not the next one. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The test class's own loader is the sandbox one, so drain acts on this test's
            // instrumented app state; a missing class or method fails as IllegalStateException.
            Class.forName("net.rendalio.app.AppDriver", true,
                    bootstrappedMethod.getDeclaringClass().getClassLoader()).getMethod("drain").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
