/*
 * Supplies text for a numeric message key by returning the key itself as a decimal string.
 */
package org.eclipse.paho.client.mqttv3.internal;

import java.util.ResourceBundle;

public class ResourceBundleCatalog extends MessageCatalog {
	private ResourceBundle bundle;

	@Override
	protected String getLocalizedMessage(int key) {
		return Integer.toString(key);
	}

}
