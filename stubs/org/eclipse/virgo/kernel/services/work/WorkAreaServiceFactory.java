// Stand-in for the Virgo kernel's WorkAreaServiceFactory.
package org.eclipse.virgo.kernel.services.work;

public class WorkAreaServiceFactory {

    public Object getService(String bundleName) {
        return "work area of " + bundleName;
    }
}
