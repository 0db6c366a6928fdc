/*
 * Int constants compared with == against DeploymentDialog.phase, which derivePhase sets to 0 or
 * one of these.
 */
package org.telrobex.client.model;

/**
 * The turn phases DeploymentDialog.phase takes. Values start at 1, so an unset int field (0)
 * matches no phase.
 */
public final class GamePhase {
	public static final int DEPLOY = 1;
	public static final int MOVE = 2;
	public static final int ATTACK = 3;
	protected GamePhase() {} // Restrict instantiation.
}
