/*
 * Remembers when a LoggerChange appender was last added or removed, or the logger status reset,
 * and hands that time to getStatusLogger when its argument is negative. The before advice writes
 * the shared threshold field and the around advice reads it.
 */
package mx.com.bririria.ms.arquetipo.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class UseThresholdTimeAspect {

	/**
	 * Stays 0 until the first matched change call.
	 */
	private long threshold = 0;

	@Pointcut("execution (public * mx.com.bririria.ms.arquetipo.logger.strategy.LoggerChange.addAppenderToLogger(..))")
	public void addAppenderToLogger() {
		// No impl
	}

	@Pointcut("execution (public * mx.com.bririria.ms.arquetipo.logger.strategy.LoggerChange.removeAppenderToLogger(..))")
	public void removeAppenderToLogger() {
		// No impl
	}

	@Pointcut("execution (public * mx.com.bririria.ms.arquetipo.logger.strategy.LoggerChange.resetStatusLogger(..))")
	public void resetStatusLogger() {
		// No impl
	}

	@Before("addAppenderToLogger() || removeAppenderToLogger() || resetStatusLogger()")
	public void registerThreshold() {
		threshold = System.currentTimeMillis();
	}

	@Around("execution (public * mx.com.bririria.ms.arquetipo.logger.strategy.LoggerChange.getStatusLogger(long))")
	public Object injectThreshold(ProceedingJoinPoint jp) throws Throwable { //NOSONAR
		// The argument is parsed from its string form, so a boxed -1 gives -1.
		long argValue = Long.parseLong(jp.getArgs()[0].toString());
		// A negative argument is replaced by the last recorded change time.
		if (argValue < 0) {
			argValue = threshold;
		}
		return jp.proceed(new Object[] { argValue });
	}

}
