// Stand-in for the Virgo kernel's BundleBridge.
package org.eclipse.virgo.kernel.artifact.bundle;

public class BundleBridge {
}
