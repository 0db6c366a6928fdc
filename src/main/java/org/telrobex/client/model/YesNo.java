/*
 * Two-valued choice in which NO has ordinal 0 and YES has ordinal 1.
 */
package org.telrobex.client.model;

public enum YesNo {
	NO, YES;
}
