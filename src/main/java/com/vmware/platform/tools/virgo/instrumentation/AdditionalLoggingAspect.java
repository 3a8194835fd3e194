/*
 * Wraps construction of the Virgo kernel's repository factory bean, work-area service factory and
 * bundle bridge, plus selected methods of the two factories, in around advice that logs each call.
 * Every matched execution gets an entry message, then either a completion message with its return
 * value or a failure message with the exception. The exception is then rethrown. All messages go
 * to a logger named after the intercepted class.
 */
package com.vmware.platform.tools.virgo.instrumentation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AdditionalLoggingAspect - An additional logging logic for Medic Eclipse Virgo

 */
@Aspect
public class AdditionalLoggingAspect {

    // *******************************************************************
    // Aspected Methods
    // *******************************************************************

    @Pointcut("execution(org.eclipse.virgo.kernel.services.repository.internal.RepositoryFactoryBean.new(..))")
    void repositoryFactoryBean_constructor() { }

    /**
     * Matches getObject with any return type and any argument list, so overloads are intercepted
     * too.
     */
    @Pointcut("execution(* org.eclipse.virgo.kernel.services.repository.internal.RepositoryFactoryBean.getObject(..))")
    void repositoryFactoryBean_getObject() { }

    @Pointcut("execution(* org.eclipse.virgo.kernel.services.repository.internal.RepositoryFactoryBean.createRepository(..))")
    void repositoryFactoryBean_createRepository() { }
    
    @Pointcut("execution(org.eclipse.virgo.kernel.services.work.WorkAreaServiceFactory.new(..))")
    void workAreaServiceFactory_constructor() { }

    @Pointcut("execution(* org.eclipse.virgo.kernel.services.work.WorkAreaServiceFactory.getService(..))")
    void workAreaServiceFactory_getService() { }

    @Pointcut("execution(org.eclipse.virgo.kernel.artifact.bundle.BundleBridge.new(..))")
    void bundleBridge_constructor() { }

    @Around(
            "repositoryFactoryBean_constructor() || " +
            "repositoryFactoryBean_getObject() || " +
            "repositoryFactoryBean_createRepository() || " +
            "bundleBridge_constructor() || " +
            "workAreaServiceFactory_constructor() || " +
            "workAreaServiceFactory_getService()")
    public Object logAndProceed(ProceedingJoinPoint pjp) throws Throwable {
        // Keying the logger on the declaring type files messages under the intercepted class
        // rather than under this aspect.
        Logger logger = getLogger(pjp);
        String signature = pjp.getSignature().toShortString();
        try {
            // All three messages use error level, so they still appear when lower levels are
            // filtered out.
            logger.error("~~~ Invoking " + signature);
            Object ret = pjp.proceed();
            // SLF4J fills the {} placeholder with ret, while the signature is concatenated
            // directly.
            logger.error("~~~ Invocation of " + signature + " complete. Returning {}", ret);
            return ret;
        } catch (Throwable e) {
            logger.error("~~~ Invocation of " + signature + " failed", e);
            // Rethrowing the same Throwable leaves callers seeing the original failure unchanged;
            // the advice only adds the log entry.
            throw e;
        }
    }

    private Logger getLogger(JoinPoint pjp) {
        return LoggerFactory.getLogger(pjp.getSignature().getDeclaringType());
    }
}
