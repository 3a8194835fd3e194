// Stand-in for the Virgo kernel's RepositoryFactoryBean.
package org.eclipse.virgo.kernel.services.repository.internal;

public class RepositoryFactoryBean {

    private String name;

    public RepositoryFactoryBean(String name) {
        this.name = name;
    }

    public Object getObject() {
        return createRepository();
    }

    private Object createRepository() {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("Repository name is empty");
        }
        return "repository " + name;
    }
}
