// Example host for the stand-ins.
package com.vmware.platform.tools.virgo.instrumentation;

import org.eclipse.virgo.kernel.artifact.bundle.BundleBridge;
import org.eclipse.virgo.kernel.services.repository.internal.RepositoryFactoryBean;
import org.eclipse.virgo.kernel.services.work.WorkAreaServiceFactory;

public class Example {

    public static void main(String[] bundles) {
        new RepositoryFactoryBean(System.getProperty("repository")).getObject();
        new BundleBridge();
        WorkAreaServiceFactory workAreas = new WorkAreaServiceFactory();
        for (String bundle : bundles) {
            workAreas.getService(bundle);
        }
    }
}
