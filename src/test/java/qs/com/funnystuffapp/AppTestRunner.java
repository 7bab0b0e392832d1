/*
 * Gives Robolectric a class-loader configuration that leaves every class under org.apache.http. to
 * the normal test class path instead of its own instrumenting loader. Apart from that one package,
 * the configuration is copied unchanged from the default through the Builder.
 */
package qs.com.funnystuffapp;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Loads org.apache.http from httpclient 4.5.14, not from the old classes android-all still holds.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
