package mx.com.bririria.ms.arquetipo.profile;

/**
 * Holder for profile name constants; each value must match the configured profile name exactly.
 */
public final class NmpProfile {

	/**
	 * Private so this class is never instantiated.
	 */
	private NmpProfile() {
	}

	/**
	 * Profile for development environment
	 */
	public static final String DEV = "dev";

	public static final String ENSAMBLE = "ensamble";

	public static final String TESTING = "testing";
	
	public static final String DR = "dr";
	
	public static final String STAGING = "staging";

	/**
	 * Profile for production environment
	 */
	public static final String PROD = "prod";

	/**
	 * Profile for exposing metrics
	 */
	public static final String METRICS = "metrics";

}
