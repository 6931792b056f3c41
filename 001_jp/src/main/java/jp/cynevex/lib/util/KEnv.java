/*
 * Exposes one environment setting: whether JFileChooser is used.
 */
package jp.cynevex.lib.util;

/**
 * Environment
 */
public interface KEnv {

	public boolean isUseJFileChooser();
}
