/*
 * Lists thirteen ranks in order, from RECRUIT up to GRAND_STRATEGIST.
 */
package org.telrobex.client.model;

public enum Rank {
	RECRUIT, APPRENTICE, CADET, PRIVATE, CORPORAL, SERGEANT, LIEUTENANT,
	CAPTAIN, MAJOR, COMMANDER, COLONEL, GENERAL, GRAND_STRATEGIST;
}
