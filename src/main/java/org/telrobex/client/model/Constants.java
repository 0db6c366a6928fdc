/*
 * Each value is taken from GamePhase, so a comparison with either name matches the same phase
 * number.
 */
package org.telrobex.client.model;

/**
 * The two deployment phases under the names the drag sources use: a unit can be picked up to
 * cancel it (MOVE) or to spawn it (DEPLOY).
 */
public final class Constants {
	public static final int PHASE_DEPLOYMENT_TO_CANCEL = GamePhase.MOVE;
	public static final int PHASE_DEPLOYMENT_TO_SPAWN = GamePhase.DEPLOY;
	protected Constants() {} // Restrict instantiation.
}
