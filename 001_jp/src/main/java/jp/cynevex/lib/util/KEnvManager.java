package jp.cynevex.lib.util;

/**
 * KEnv Manager
 */
public class KEnvManager {

	/**
	 * KEnv implementation
	 */
	private static KEnv env = null;

	/**
	 * Set an instance of KEnv
	 * @param envInstance instance of KEnv implementation
	 */
	public static void setEnv(KEnv envInstance) {
		KEnvManager.env = envInstance;
	}

	/**
	 * Get the current KEnv implementation
	 * @return KEnv implementation
	 */
	public static KEnv getEnv() {
		return KEnvManager.env;
	}

}
