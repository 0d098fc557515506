package org.bukkit.configuration;

/**
 * Stand-in for the Bukkit server API: a file that is not YAML keys and values.
 */
public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message) {
		super(message);
	}
}
