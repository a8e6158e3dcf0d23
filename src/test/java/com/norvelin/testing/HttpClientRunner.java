package com.norvelin.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner for tests that go through the e-sign client's Apache HttpClient. android-all
 * carries a few older org.apache.http classes (HttpConnectionParams, SSLSocketFactory, ...) that the
 * sandbox would take before the served httpclient 4.2.6 / httpcore 4.2.5; here that package comes
 * from the test class path, where the pom puts the served jars ahead of android-all.
 */
public class HttpClientRunner extends RobolectricTestRunner {

    public HttpClientRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
